package com.brivovex.toury.ui.activity;

import android.os.Bundle;

import com.brivovex.toury.R;
import com.brivovex.toury.app.AppConstants;
import com.brivovex.toury.ui.fragments.RegisterFormFragment;

/**
 * Hosts the registration form; a saved profile returns to StartActivity's request, which goes on
 * to the main screen.
 */
public class RegisterActivity extends BaseActivity implements RegisterFormFragment.RegisterFormListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new RegisterFormFragment()).commit();
        }
    }

    @Override
    public String getTrackingPageName() {
        return AppConstants.GA_REGISTRATION_VIEW;
    }

    @Override
    public void onRegisterSuccess() {
        setResult(RESULT_OK);
        finish();
    }
}
