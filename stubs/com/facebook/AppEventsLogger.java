// Stand-in for the Facebook SDK 3 (a sign-in service, not served here): app activation events,
// which go nowhere.
package com.facebook;

import android.content.Context;

public class AppEventsLogger {

    /**
     * Both calls do nothing here; the SDK logs app activation and deactivation events.
     */
    public static void activateApp(Context context) {
    }

    public static void deactivateApp(Context context) {
    }
}
