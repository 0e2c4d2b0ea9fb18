// Stand-in for Google Play services analytics' tracker: each hit sent, with the current screen
// name, is written to the log under the tag "GoogleAnalytics" (nothing when dry run is on).
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    public static final String TAG = "GoogleAnalytics";

    private final String trackingId;
    private final GoogleAnalytics analytics;
    private String screenName;

    Tracker(String trackingId, GoogleAnalytics analytics) {
        this.trackingId = trackingId;
        this.analytics = analytics;
    }

    /**
     * Sampling, session timeout, exception reporting and auto activity tracking are all ignored
     * here.
     */
    public void setSampleRate(double sampleRate) {
    }

    public void setSessionTimeout(long sessionTimeout) {
    }

    public void enableExceptionReporting(boolean enable) {
    }

    public void enableAutoActivityTracking(boolean enable) {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(params);
        if (screenName != null) {
            hit.put("&cd", screenName);
        }
        if (!analytics.isDryRun()) {
            Log.i(TAG, trackingId + " " + hit);
        }
    }
}
