package com.brivovex.toury.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.brivovex.toury.R;
import com.brivovex.toury.app.AppConstants;
import com.brivovex.toury.service.GCMManager;
import com.brivovex.toury.session.TRSession;

/**
 * The launcher: starts the session (restoring the stored player and logging in again with its
 * key), registers the device for push in the background when it has no registration id yet, and
 * opens StartActivity once the session is initialized.
 */
public class SplashScreenActivity extends BaseActivity implements TRSession.SessionEvents {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);

        if (GCMManager.checkPlayServices(this, this) && GCMManager.getRegistrationId(this).isEmpty()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    new GCMManager(getApplicationContext()).register();
                }
            }).start();
        }

        TRSession.getInstance().addListeners(this);
        TRSession.getInstance().initSession();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TRSession.getInstance().removeListeners(this);
    }

    @Override
    public void onSessionInitialized() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashScreenActivity.this, StartActivity.class));
                finish();
            }
        }, AppConstants.SPLASH_DURATION);
    }
}
