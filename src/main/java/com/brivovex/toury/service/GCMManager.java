/*
 * Keeps this device's Google Cloud Messaging registration, and the app's record of its server-side
 * registration, in a private SharedPreferences file named after the class. register obtains an ID
 * from GCM and passes it to storeRegistrationId, which saves it with the current app version code;
 * getRegistrationId returns that ID only while the version still matches. setRegisteredOnServer
 * and setCategorySubscribed store a flag with an expiry of now plus the stored lifespan. The
 * matching is* methods report true only until that expiry passes. checkPlayServices is a separate
 * check that reports whether Google Play services can be used.
 */
package com.brivovex.toury.service;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.valrenex.library.util.Helper;

import java.io.IOException;
import java.sql.Timestamp;

public class GCMManager {

    /**
     * Key of the stored registration ID. All keys in this class live in the file returned by
     * getGcmPreferences.
     */
    public static final String PROPERTY_REG_ID = "registration_id";
    public static final String EXTRA_MESSAGE = "message";
    private static final String PROPERTY_APP_VERSION = "appVersion";
    private static final String PROPERTY_ON_SERVER = "onServer";
    private static final String PROPERTY_ON_SERVER_EXPIRATION_TIME = "onServerExpirationTime";
    private static final String PROPERTY_ON_SERVER_LIFESPAN = "onServerLifeSpan";

    /**
     * Per-category keys are built by appending the category name to a prefix. For example,
     * category news gives onServerCategorynews for the flag and onServerCategoryExpirationTimenews
     * for its expiry.
     */
    private final static String PROPERTY_ON_SERVER_CATEGORY = "onServerCategory";
    private final static String PROPERTY_ON_SERVER__CATEGORY_EXPIRATION_TIME = "onServerCategoryExpirationTime";

    /**
     * Tag used on log messages.
     */
    private static final String TAG = "GCMManager";
    /**
     * Request code passed with the Play services error dialog, so the activity can recognise the
     * resolution result in onActivityResult.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * 1000*60*60*24*7 = 604,800,000 ms. The product still fits in an int, so it is widened to long
     * without overflow.
     */
    public static final long DEFAULT_ON_SERVER_LIFESPAN_MS = 1000 * 60 * 60 * 24 * 7; // One week

    Context context;
    /**
     * Created in the constructor, and created again in register if it is null.
     */
    GoogleCloudMessaging gcm;

    public GCMManager(Context context) {
        this.context = context;
        gcm = GoogleCloudMessaging.getInstance(context);
    }

    /**
     * Gets the current registration ID for application on GCM service, if there is one.
     * <p>
     * If result is empty, the registration has failed.
     *
     * @return registration ID, or empty string if there is no existing
     * registration ID.
     */
    public static String getRegistrationId(Context context) {
        final SharedPreferences prefs = getGcmPreferences(context);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            Log.i(TAG, "Registration not found.");
            return "";
        }
        // Check if app was updated; if so, it must clear the registration ID
        // since the existing regID is not guaranteed to work with the new
        // app version.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        // An ID saved without a version reads as MIN_VALUE, so it is rejected here unless the
        // version code equals that value.
        int currentVersion = Helper.getAppVersionCode(context);
        if (registeredVersion != currentVersion) {
            Log.i(TAG, "App version changed.");
            return "";
        }
        // Only reached when an ID exists and was stored under the running version code.
        return registrationId;
    }

    /**
     * @return Application's {@code SharedPreferences}.
     */
    private static SharedPreferences getGcmPreferences(Context context) {
        // The registration ID is persisted in shared preferences.
        return context.getSharedPreferences(GCMManager.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    /**
     * Saves the ID together with the current version code, which getRegistrationId later compares.
     * commit writes synchronously before returning.
     */
    public static void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = getGcmPreferences(context);
        int appVersion = Helper.getAppVersionCode(context);
        Log.i(TAG, "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        editor.commit();
    }

    /**
     * gcm.register is a blocking network call, so this should run off the main thread. On success
     * the ID is stored through storeRegistrationId.
     */
    public void register() {
        String regid = null;
        try {
            if (gcm == null) {
                gcm = GoogleCloudMessaging.getInstance(context);
            }
            regid = gcm.register(CommonUtilities.SENDER_ID);
            Log.i("TAG", "Device registered, registration ID=" + regid);
            // Only reached when register returned without throwing, so a failed attempt leaves any
            // earlier stored ID and version untouched.
            storeRegistrationId(context, regid);

        } catch (IOException ex) {
            // No retry happens here; the method returns with nothing stored.
            ex.printStackTrace();
            // If there is an error, don't just keep trying to register.
            // Require the user to click a button again, or perform
            // exponential back-off.

        }

    }

    /**
     * The expiry is stamped even when flag is false. It only matters for a true flag, which
     * isRegisteredOnServer reads back.
     */
    public static void setRegisteredOnServer(Context context, boolean flag) {
        final SharedPreferences prefs = getGcmPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean(PROPERTY_ON_SERVER, flag);

        long lifespan = getRegisterOnServerLifespan(context);
        // The expiry is fixed when written. With the default lifespan, a flag set at time t stays
        // valid until t + 604,800,000 ms, and a later setRegisterOnServerLifespan does not move
        // it.
        long expirationTime = System.currentTimeMillis() + lifespan;

        Log.v(TAG,
                "Setting registeredOnServer status as " + flag + " until "
                        + new Timestamp(expirationTime));
        editor.putLong(PROPERTY_ON_SERVER_EXPIRATION_TIME, expirationTime);

        editor.commit();
    }

    public static boolean isRegisteredOnServer(Context context) {
        final SharedPreferences prefs = getGcmPreferences(context);
        // A missing flag reads as false, so nothing counts as registered until
        // setRegisteredOnServer has stored true.
        boolean isRegistered = prefs.getBoolean(PROPERTY_ON_SERVER, false);
        Log.d(TAG, "Is registered on server: " + isRegistered);
        if (isRegistered) {
            // checks if the information is not stale
            long expirationTime = prefs.getLong(PROPERTY_ON_SERVER_EXPIRATION_TIME, -1);
            // A missing expiry reads as -1, which any current time exceeds, so a true flag without
            // an expiry counts as expired. Expiry only changes the returned value; the stored flag
            // stays true.
            if (System.currentTimeMillis() > expirationTime) {
                Log.d(TAG, "flag expired on: " + new Timestamp(expirationTime));
                isRegistered = false;
            }
        }

        return isRegistered;
    }

    /**
     * Same scheme as setRegisteredOnServer, but keyed per category, while still sharing the single
     * lifespan setting.
     */
    public static void setCategorySubscribed(Context context, String category, boolean flag) {
        final SharedPreferences prefs = getGcmPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean(PROPERTY_ON_SERVER_CATEGORY + category, flag);

        long lifespan = getRegisterOnServerLifespan(context);
        long expirationTime = System.currentTimeMillis() + lifespan;

        Log.v(TAG,
                "Setting registeredCategoryOnServer status as " + flag + " until "
                        + new Timestamp(expirationTime));
        editor.putLong(PROPERTY_ON_SERVER__CATEGORY_EXPIRATION_TIME + category, expirationTime);

        editor.commit();
    }

    public static boolean isCategorySubscribedOnServer(Context context, String category) {
        final SharedPreferences prefs = getGcmPreferences(context);
        // Each category is checked on its own, so a flag for one category says nothing about
        // another.
        boolean isRegistered = prefs.getBoolean(PROPERTY_ON_SERVER_CATEGORY + category, false);
        Log.d(TAG, "Is subscribed to category " + category + " on server: " + isRegistered);
        if (isRegistered) {
            // checks if the information is not stale
            long expirationTime = prefs.getLong(PROPERTY_ON_SERVER__CATEGORY_EXPIRATION_TIME
                    + category, -1);
            if (System.currentTimeMillis() > expirationTime) {
                Log.d(TAG, "flag expired on: " + new Timestamp(expirationTime));
                isRegistered = false;
            }
        }

        return isRegistered;
    }

    public static long getRegisterOnServerLifespan(Context context) {
        final SharedPreferences prefs = getGcmPreferences(context);
        // Falls back to DEFAULT_ON_SERVER_LIFESPAN_MS until setRegisterOnServerLifespan has stored
        // a value.
        long lifespan = prefs.getLong(PROPERTY_ON_SERVER_LIFESPAN, DEFAULT_ON_SERVER_LIFESPAN_MS);
        return lifespan;
    }

    /**
     * Affects only expiries computed by later set calls, not those already stored.
     */
    public static void setRegisterOnServerLifespan(Context context, long lifeSpanMillis) {
        final SharedPreferences prefs = getGcmPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(PROPERTY_ON_SERVER_LIFESPAN, lifeSpanMillis);
        editor.commit();
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. Every other code returns false, after either
     * showing a resolution dialog for a user-recoverable error or logging.
     */
    public static final boolean checkPlayServices(Context context, Activity activity) {
        boolean success = true;
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                // Shown over the given activity. The user's resolution comes back to that activity
                // under request code 9000.
                GooglePlayServicesUtil.getErrorDialog(resultCode, activity,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported.");
            }
            success = false;
        }
        return success;
    }
}
