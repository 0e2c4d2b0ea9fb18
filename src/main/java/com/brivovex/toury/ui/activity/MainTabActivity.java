package com.brivovex.toury.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brivovex.toury.R;
import com.brivovex.toury.adapter.IntroductionAdapter;
import com.brivovex.toury.api.APIController;
import com.brivovex.toury.api.listener.PushRegisterListener;
import com.brivovex.toury.api.response.PushRegisterResponse;
import com.brivovex.toury.app.AppConstants;
import com.brivovex.toury.service.GCMManager;
import com.brivovex.toury.session.SettingsManager;
import com.brivovex.toury.ui.adapters.SectionsPagerAdapter;
import com.brivovex.toury.ui.fragments.OnFragmentClickListener;
import com.brivovex.toury.ui.fragments.ProfileFragment;

/**
 * The main screen: a pager with the six tabs, and the first time the introduction over them.
 * Back first closes the introduction, then pops the current tab's own pages. With
 * the player logged in, the device's push registration is sent to the backend when it is not
 * registered there.
 */
public class MainTabActivity extends BaseActivity implements OnFragmentClickListener, ProfileFragment.ChangeProfileListener {

    private static final int TEAM_TAB = 3;

    private ViewPager mViewPager;
    private ViewPager mIntroPager;
    private SectionsPagerAdapter mSectionsPagerAdapter;

    private PushRegisterListener mPushRegisterListener = new PushRegisterListener() {
        @Override
        public void onRequestSuccess(PushRegisterResponse response) {
            GCMManager.setRegisteredOnServer(getApplicationContext(), response != null && response.isResult());
        }

        @Override
        public void onRequestFailure(Exception exception) {
            GCMManager.setRegisteredOnServer(getApplicationContext(), false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);

        mSectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager());
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        // The introduction shows over the tabs the first time, until back closes it.
        if (!SettingsManager.getAppsettingBoolean(this, AppConstants.APPSETTINGS_SHOWED_APP_INTRODUCTION)) {
            mIntroPager = (ViewPager) findViewById(R.id.introPager);
            mIntroPager.setAdapter(new IntroductionAdapter(getSupportFragmentManager()));
            mIntroPager.setVisibility(View.VISIBLE);
            SettingsManager.setAppsetting(this, AppConstants.APPSETTINGS_SHOWED_APP_INTRODUCTION, true);
        }

        if (!GCMManager.isRegisteredOnServer(this)) {
            APIController.getInstance().addListener(PushRegisterListener.class, mPushRegisterListener);
            APIController.getInstance().requestPushRegisterFromAPI(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        APIController.getInstance().removeListener(PushRegisterListener.class, mPushRegisterListener);
    }

    @Override
    public String getTrackingPageName() {
        return AppConstants.GA_HOME_VIEW;
    }

    /**
     * A team that was left shows the team tab again, where its controller shows the create-team
     * page.
     */
    @Override
    public void onFragmentClick(int viewId, Bundle bundle) {
        if (viewId == R.id.btnVerlaatPloeg) {
            mViewPager.setCurrentItem(TEAM_TAB);
        }
    }

    /**
     * The session already holds the saved player (TRSession listens to the same answer); the
     * pages read it when they show again.
     */
    @Override
    public void onUpdateProfile() {
    }

    @Override
    public void onBackPressed() {
        if (mIntroPager != null && mIntroPager.getVisibility() == View.VISIBLE) {
            mIntroPager.setVisibility(View.GONE);
            return;
        }
        Fragment tab = mSectionsPagerAdapter.getCurrentFragment();
        FragmentManager pages = tab != null ? tab.getChildFragmentManager() : null;
        if (pages != null && pages.getBackStackEntryCount() > 1) {
            pages.popBackStack();
        } else {
            super.onBackPressed();
        }
    }
}
