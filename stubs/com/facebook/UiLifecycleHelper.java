// Stand-in for the Facebook SDK 3 (a sign-in service, not served here): passes session changes
// to the activity's callback while the activity is resumed.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {

    private final Session.StatusCallback callback;

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
        this.callback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
        if (callback != null) {
            Session.addCallback(callback);
        }
    }

    public void onPause() {
        if (callback != null) {
            Session.removeCallback(callback);
        }
    }

    public void onStop() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    /**
     * Ignored here; the SDK hands the result on to the active session.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
