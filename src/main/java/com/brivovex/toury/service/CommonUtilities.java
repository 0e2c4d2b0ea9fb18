package com.brivovex.toury.service;

import android.content.Context;
import android.content.Intent;

/**
 * Helper class used to communicate data between activity and service.
 */
public final class CommonUtilities {

    // give your server registration url here
    public static final String SERVER_URL = "https://server.example";

    // Google project id
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * Tag used on log messages.
     */
    public static final String TAG = "Toury GCM";

    /**
     * Action of the broadcast sent by displayMessage; receivers must register for this exact
     * string.
     */
    public static final String DISPLAY_MESSAGE_ACTION =
            "com.brivovex.toury.service.DISPLAY_MESSAGE";

    public static final String EXTRA_MESSAGE = "message";

    /**
     * Boolean extra; the two-argument displayMessage always sets it to true.
     */
    public static final String EXTRA_IS_DEBUG = "is_debug";

    /**
     * Notifies UI to display a message.
     * <p>
     * This method is defined in the common helper because it's used both by the
     * UI and the background service.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    public static void displayMessage(Context context, String message) {
        // Messages sent through this overload are always flagged as debug messages.
        displayMessage(context, message, true);
    }

    /**
     * Notifies UI to display a message.
     * <p>
     * This method is defined in the common helper because it's used both by the
     * UI and the background service.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    public static void displayMessage(Context context, String message, boolean isDebug) {
        // Uses the global Context.sendBroadcast, so any registered receiver for this action can
        // get it, not just in-process ones.
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_IS_DEBUG, isDebug);
        context.sendBroadcast(intent);
    }
}
