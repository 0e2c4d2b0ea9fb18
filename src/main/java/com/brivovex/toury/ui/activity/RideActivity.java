package com.brivovex.toury.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.brivovex.toury.R;
import com.brivovex.toury.app.AppConstants;
import com.brivovex.toury.share.ShareController;
import com.brivovex.toury.ui.fragments.PrepareRideFragment;
import com.brivovex.toury.ui.fragments.RideFragment;

/**
 * Rides a stage: prepares the ride for the stage in EXTRA_RETRY_STAGE (the current stage when
 * there is none), or, opened from the ongoing-ride notification with EXTRA_RESUME_RIDE, shows the
 * ride in progress. It holds the share controller of the finished ride.
 */
public class RideActivity extends BaseActivity {

    private ShareController mShareController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        mShareController = new ShareController(this);
        if (savedInstanceState == null) {
            Fragment fragment;
            if (getIntent().getBooleanExtra(AppConstants.EXTRA_RESUME_RIDE, false)) {
                fragment = new RideFragment();
                fragment.setArguments(getIntent().getExtras());
            } else {
                fragment = PrepareRideFragment.newInstance(getIntent().getIntExtra(AppConstants.EXTRA_RETRY_STAGE, 0));
            }
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    public ShareController getShareController() {
        return mShareController;
    }
}
