/*
 * Runs a ride's GPS tracking as a foreground service driven by start commands and location fixes.
 * onStartCommand turns the ride action extra into a state change (start or resume, finish, pause,
 * or a request for the collected points) and registers the location listener once. Each fix then
 * goes through MyLocationListener into updateLocationData. That method reads the running totals
 * from a private SharedPreferences file, advances the state, adds time and distance, records
 * per-minute distance for the inactivity check, writes the totals back and broadcasts them through
 * LocalBroadcastManager. onDestroy sends zeroed data and then, once tracking has begun, the ride's
 * totals and points.
 */
package com.brivovex.toury.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.location.LocationRequest;
import com.brivovex.toury.R;
import com.brivovex.toury.app.AppConstants;
import com.brivovex.toury.manager.TOLocationManager;
import com.brivovex.toury.session.SettingsManager;
import com.brivovex.toury.ui.activity.RideActivity;

import java.util.ArrayList;

public class LocationService extends Service {
    private static final String TAG = "LocationService";
    /**
     * One ID serves startForeground, every notify update and the cancel in onDestroy, so each
     * update replaces the foreground notification in place.
     */
    private final int NOTIFICATION_ID = 12345;

    /**
     * UNDEFINED through STOPPING are the service states; onDestroy depends on their numeric order,
     * where values above STARTING, and WAITING after a stop, mean tracking began.
     */
    public static final int UNDEFINED = 0;
    public static final int WAITING = 1;
    public static final int STARTING = 2;
    public static final int RUNNING = 3;
    public static final int PAUSE = 4;
    public static final int RESTARTING = 5;
    public static final int STOPPING = 6;

    /**
     * Keys in the com.brivovex.toury.service.locationservice preferences file. CURRENT_TIME holds
     * the elapsedRealtime of the last fix that set a time baseline, or 0 when there is none.
     */
    private static final String CURRENT_TIME = "CURRENT_TIME";
    private static final String PREVIOUS_LATITUDE = "PREVIOUS_LATITUDE";
    private static final String PREVIOUS_LONGITUDE = "PREVIOUS_LONGITUDE";
    private static final String TOTAL_DISTANCE_IN_KM = "TOTAL_DISTANCE_IN_KM";
    private static final String TOTAL_TIME_IN_MILLIS = "TOTAL_TIME_IN_MILLIS";

    private LocationRequest locationRequest;
    private int mServiceState = UNDEFINED;
    /**
     * Set by the first start command that gets past the action switch and never cleared, so
     * startTracking registers the listener at most once per service instance.
     */
    private boolean currentlyProcessingLocation = false;

    private TOLocationManager mLocationManager;
    private MyLocationListener mLocationListener = new MyLocationListener();
    private NotificationManager mNotificationManager;

    private String mEtappeName;
    /**
     * Zero means not yet known. Only nonzero extras overwrite these, so commands without them keep
     * the earlier values for the notification's intent.
     */
    private int mEtappeId;
    private int mRideId;

    /**
     * Inactivity stuff
     */
    private boolean stoppedDueToInactivity;
    private static final int INACTIVITY_INTERVAL_TRESHOLD = 30; // In minutes
    private static final int INACTIVITY_DISTANCE_TRESHOLD = 1000; // In meters
    /**
     * The index is whole minutes of tracked time and the value is distance in meters at that
     * minute; for example, entry 15 = 4600 means 4.6 km had been covered after 15 tracked minutes.
     */
    private ArrayList<Double> elapsedMinutesToDistance;
    /**
     * Points of the current ride. It is replaced with a fresh list on the fix that leaves
     * STARTING, and it is returned by action 4 and by the completion broadcast.
     */
    private ArrayList<Location> mLocations = new ArrayList<Location>();

    @Override
    public void onCreate() {
        super.onCreate();
        mLocationManager = new TOLocationManager(this);
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        stoppedDueToInactivity = false;
        elapsedMinutesToDistance = new ArrayList<Double>();
        // startForeground is called right away, before any start command is handled.
        showNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing action reads as UNDEFINED, which changes no state but still refreshes the
        // notification and starts tracking.
        int rideAction = intent.getIntExtra(AppConstants.EXTRA_RIDE_ACTION, UNDEFINED);

        if (intent.getIntExtra(AppConstants.EXTRA_ETAPPE_ID, 0) != 0) {
            mEtappeId = intent.getIntExtra(AppConstants.EXTRA_ETAPPE_ID, 0);
        }

        if (intent.getIntExtra(AppConstants.EXTRA_RIDE_NR, 0) != 0) {
            mRideId = intent.getIntExtra(AppConstants.EXTRA_RIDE_NR, 0);
        }

        if (intent.getStringExtra(AppConstants.EXTRA_ETAPPE_NAME) != null) {
            mEtappeName = intent.getStringExtra(AppConstants.EXTRA_ETAPPE_NAME);
        }

        // Action codes are matched as bare numbers: 1 start or resume, 2 finish, 3 pause, 4 return
        // points. They share values with the state constants but are not states.
        switch (rideAction) {
            case UNDEFINED:
                break;
            case 1:
                // Start or resume ride
                switch (mServiceState) {
                    case RUNNING:
                        break;
                    // Resuming from PAUSE goes through RESTARTING, so the next fix sets a new time
                    // baseline instead of counting the paused span.
                    case PAUSE:
                        mServiceState = RESTARTING;
                        break;
                    case STARTING:
                        break;
                    case RESTARTING:
                        break;
                    case STOPPING:
                        break;
                    default:
                        mServiceState = STARTING;
                        // Remove all originating from our persistence layer;
                        SharedPreferences sharedPreferences = getSharedPreferences(
                                "com.brivovex.toury.service.locationservice", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // Clearing the file resets distance, time, previous position and
                        // CURRENT_TIME to their read defaults of 0, so the new ride starts from
                        // zero.
                        editor.clear();
                        editor.commit();
                        break;
                }
                break;
            // The state is only marked here. Fixes keep arriving until the next one turns STOPPING
            // into WAITING.
            case 2:
                // User pressed finish in ride
                mServiceState = STOPPING;
                break;
            case 3:
                // User pressed pause in ride
                mServiceState = PAUSE;
                break;
            case 4:
                // Return the collected coordinates
                Intent gpsIntent = new Intent("GPS_POINTS");
                gpsIntent.putParcelableArrayListExtra(AppConstants.EXTRA_GPS_POINTS, mLocations);
                sendNewBroadcast(gpsIntent);

                // Returns before updateNotification and startTracking, so asking for the points
                // never starts tracking or changes state.
                return START_NOT_STICKY;
            default:
                break;
        }
        updateNotification();
        // Only starting the tracking if we are not already tracking
        if (!currentlyProcessingLocation) {
            currentlyProcessingLocation = true;
            startTracking();
        }
        // With START_NOT_STICKY, if the process is killed the system does not recreate the service
        // until a new start command arrives.
        return START_NOT_STICKY;
    }

    @Override
    public boolean stopService(Intent name) {
        stopLocationUpdates();
        return super.stopService(name);
    }

    @Override
    public void onDestroy() {
        stopLocationUpdates();
        mNotificationManager.cancel(NOTIFICATION_ID);
        // Broadcast zeroed location data.
        broadcastLocationData();
        // Completion data is only broadcast when the state got past STARTING, meaning at least one
        // fix arrived after the start; a fix after a stop moves it on to WAITING.
        if (mServiceState > STARTING || mServiceState == WAITING) {
            // Sent after the zeroed update, so receivers see the reset before the ride totals.
            broadcastRideCompletedData();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void startTracking() {
        Log.d(TAG, "startTracking");
        // Fixes arrive in MyLocationListener until stopLocationUpdates removes this same listener
        // object.
        mLocationManager.startLocationUpdates(mLocationListener);
    }

    /**
     * Only fixes matter here: null fixes are dropped, and provider and status callbacks do
     * nothing.
     */
    private class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                updateLocationData(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }

    /**
     * Runs once per fix and is the only place that moves the state on from STARTING, RESTARTING
     * and STOPPING. The totals live in the preferences file, so each call reads them, updates them
     * and writes them all back.
     */
    private void updateLocationData(Location location) {
        SharedPreferences sharedPreferences = getSharedPreferences(
                "com.brivovex.toury.service.locationservice", Context.MODE_PRIVATE);
        double distanceInKM = SettingsManager.getDouble(sharedPreferences,
                TOTAL_DISTANCE_IN_KM, 0.0);
        long totalTimeInMillis = SettingsManager.getLong(sharedPreferences,
                TOTAL_TIME_IN_MILLIS, 0);

        // Stays 0 for PAUSE, STOPPING and unknown states, and that 0 is written as CURRENT_TIME,
        // so no later fix adds time across the gap.
        long currentTime = 0;
        double speedInKMPerHour = 0;

        switch (mServiceState) {
            case STARTING:
                // The first fix only sets a baseline time and position, with no distance or speed
                // yet. It starts a new list of the ride's points.
                currentTime = SystemClock.elapsedRealtime();
                // The new list drops any points kept from before. Since the state becomes RUNNING,
                // this baseline fix is also the list's first point.
                mLocations = new ArrayList<Location>();
                mServiceState = RUNNING;
                break;
            case RUNNING:
                // Holds the last stored coordinates for distanceTo. These always come from the
                // previous fix, because every fix writes its position below whatever the state.
                Location previousLocation = new Location("");
                previousLocation.setLatitude(SettingsManager.getDouble(sharedPreferences,
                        PREVIOUS_LATITUDE, 0.0));
                previousLocation.setLongitude(SettingsManager.getDouble(sharedPreferences,
                        PREVIOUS_LONGITUDE, 0.0));

                currentTime = SystemClock.elapsedRealtime();

                long previousTime = sharedPreferences.getLong(CURRENT_TIME, 0);
                // A value of 0 means there is no baseline, as after a cleared file or a paused
                // fix, so that interval is not added to the total.
                if (previousTime > 0) {
                    totalTimeInMillis += currentTime - previousTime;
                }

                double distanceInMeters = location.distanceTo(previousLocation);

                // Example: 50 m between fixes 10,000 ms apart gives 50 / 10000 * 1000 * 3.6 = 18
                // km/h, which passes the check below and adds 0.05 km.
                speedInKMPerHour = (distanceInMeters / (currentTime - previousTime)) * 1000 * 3.6;

                // Do not add GPS fluctuations at very low speed.
                if (speedInKMPerHour > 3.6) {
                    // 3.6 km/h is 1 m/s. So 2 m in 1 s (7.2 km/h) is added and 0.5 m in 1 s (1.8
                    // km/h) is not, though the time still counts.
                    distanceInKM += distanceInMeters / 1000;
                }

                // Whole minutes of tracked time, rounded down; for example, 125,000 ms gives 2.
                int minutesPassedSinceStart = (int) ((totalTimeInMillis / 1000) / 60);

                // Record the distance for every elapsed minute, also minutes without updates
                while (elapsedMinutesToDistance.size() <= minutesPassedSinceStart) {
                    // Gaps are filled with the current distance: with 3 entries and minute 5,
                    // entries 3, 4 and 5 all get the same value. This also ensures an entry exists
                    // at minutesPassedSinceStart before checkRideInactivity reads it.
                    elapsedMinutesToDistance.add(distanceInKM * 1000);
                }

                // May switch the state to PAUSE. In that case this fix is not added as a point
                // below, but its time and distance are still saved.
                checkRideInactivity(minutesPassedSinceStart);
                break;
            case PAUSE:
                // Nothing is tracked while paused
                break;
            case RESTARTING:
                // Sets a fresh baseline: this fix adds no time or distance, and the span since the
                // pause is skipped.
                currentTime = SystemClock.elapsedRealtime();
                mServiceState = RUNNING;
                break;
            case STOPPING:
                // The first fix after finish only moves the state to WAITING, which onDestroy
                // treats as a completed ride.
                mServiceState = WAITING;
                break;
            default:
                break;
        }

        // Every fix of the ride, paused time aside, is a point of its route.
        if (mServiceState == RUNNING) {
            // The state is tested after the switch, so fixes that left STARTING or RESTARTING are
            // included and a fix that triggered inactivity is not.
            mLocations.add(location);
        }

        // Position is saved for every fix in every state, while CURRENT_TIME gets 0 whenever the
        // switch set no time.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        SettingsManager
                .putDouble(editor, PREVIOUS_LATITUDE, location.getLatitude());
        SettingsManager.putDouble(editor, PREVIOUS_LONGITUDE,
                location.getLongitude());
        SettingsManager.putLong(editor, CURRENT_TIME, currentTime);
        SettingsManager.putLong(editor, TOTAL_TIME_IN_MILLIS, totalTimeInMillis);
        SettingsManager.putDouble(editor, TOTAL_DISTANCE_IN_KM, distanceInKM);
        editor.commit();

        Intent locationRecievedIntent = new Intent(AppConstants.LOCATION_RECEIVED);
        locationRecievedIntent.putExtra(AppConstants.EXTRA_CURRENT_SPEED, speedInKMPerHour);
        locationRecievedIntent.putExtra(AppConstants.EXTRA_DISTANCE_IN_KM, distanceInKM);
        locationRecievedIntent.putExtra(AppConstants.EXTRA_TOTAL_TIME_IN_MILLIS, totalTimeInMillis);
        locationRecievedIntent.putExtra(AppConstants.EXTRA_CURRENT_TIME_IN_MILLIS, currentTime);
        broadcastLocationData(locationRecievedIntent);
    }

    /**
     * Reads the totals back from the file rather than from fields, so it reports whatever the last
     * fix committed, together with mLocations as it stands.
     */
    private void broadcastRideCompletedData() {
        SharedPreferences sharedPreferences = getSharedPreferences(
                "com.brivovex.toury.service.locationservice", Context.MODE_PRIVATE);
        Intent locationServicedIntent = new Intent(AppConstants.LOCATION_SERVICE_ACTION);
        double distanceInKM = SettingsManager.getDouble(sharedPreferences,
                TOTAL_DISTANCE_IN_KM, 0.0);
        locationServicedIntent.putExtra(AppConstants.EXTRA_DISTANCE_IN_KM, distanceInKM);
        long totalTimeInMillis = sharedPreferences.getLong(TOTAL_TIME_IN_MILLIS, 0);
        locationServicedIntent.putExtra(AppConstants.EXTRA_TOTAL_TIME_IN_MILLIS, totalTimeInMillis);
        locationServicedIntent.putExtra(AppConstants.EXTRA_STOPPED_DUE_TO_INACTIVITY,
                stoppedDueToInactivity);
        locationServicedIntent.putExtra(AppConstants.EXTRA_GPS_POINTS, mLocations);
        sendNewBroadcast(locationServicedIntent);
    }

    /**
     * Sends the same action and extras as a fix, all set to zero, so receivers reset their
     * display. The stored totals are not touched.
     */
    private void broadcastLocationData() {
        double speedInKMPerHour = 0;
        double distanceInKM = 0;
        long totalTimeInMillis = 0;
        long currentTime = 0;

        Intent locationRecievedIntent = new Intent(AppConstants.LOCATION_RECEIVED);
        locationRecievedIntent.putExtra(AppConstants.EXTRA_CURRENT_SPEED, speedInKMPerHour);
        locationRecievedIntent.putExtra(AppConstants.EXTRA_DISTANCE_IN_KM, distanceInKM);
        locationRecievedIntent.putExtra(AppConstants.EXTRA_TOTAL_TIME_IN_MILLIS, totalTimeInMillis);
        locationRecievedIntent.putExtra(AppConstants.EXTRA_CURRENT_TIME_IN_MILLIS, currentTime);
        sendNewBroadcast(locationRecievedIntent);
    }

    /**
     * Also refreshes the notification, so its title shows the distance just committed.
     */
    private void broadcastLocationData(Intent intent) {
        sendNewBroadcast(intent);
        updateNotification();
    }

    private void sendNewBroadcast(Intent intent) {
        // LocalBroadcastManager delivers only within this process, to receivers registered with
        // it, unlike the system-wide sendBroadcast in CommonUtilities.
        LocalBroadcastManager.getInstance(LocationService.this).sendBroadcast(intent);
    }

    private void stopLocationUpdates() {
        if (mLocationManager != null && mLocationListener != null) {
            mLocationManager.stopLocationUpdates(mLocationListener);
        }
    }

    private Notification buildNotification() {
        CharSequence tickerText = getString(R.string.notification_text);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

        builder.setSmallIcon(R.drawable.ico_general_mascot).setTicker(tickerText);

        // Tapping the notification opens RideActivity with the resume flag and any known ride and
        // etappe values. addParentStack places RideActivity's declared parents beneath it in the
        // back stack.
        Intent mainIntent = new Intent(this, RideActivity.class);
        mainIntent.putExtra(AppConstants.EXTRA_RESUME_RIDE, true);
        if (mRideId != 0) {
            mainIntent.putExtra(AppConstants.EXTRA_RIDE_NR, mRideId);
        }
        if (mEtappeId != 0) {
            mainIntent.putExtra(AppConstants.EXTRA_ETAPPE_ID, mEtappeId);
        }
        if (mEtappeName != null) {
            mainIntent.putExtra(AppConstants.EXTRA_ETAPPE_NAME, mEtappeName);
        }

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(RideActivity.class);
        stackBuilder.addNextIntent(mainIntent);

        // FLAG_UPDATE_CURRENT with the fixed request code 0 replaces the extras of the existing
        // PendingIntent, so each rebuild carries the latest values.
        PendingIntent contentIntent = stackBuilder.getPendingIntent(0,
                PendingIntent.FLAG_UPDATE_CURRENT);
        SharedPreferences sharedPreferences = getSharedPreferences(
                "com.brivovex.toury.service.locationservice", Context.MODE_PRIVATE);
        double distance = SettingsManager.getDouble(sharedPreferences,
                TOTAL_DISTANCE_IN_KM, 0.0);
        // Example: a stored distance of 12.34 km gives the title Afstand: 12.3km, formatted in the
        // default locale.
        builder.setContentTitle(String.format("Afstand: %.1fkm", distance)).setContentText(tickerText)
                .setContentIntent(contentIntent);

        Notification notification = builder.build();
        return notification;
    }

    private void updateNotification() {
        mNotificationManager.notify(NOTIFICATION_ID, buildNotification());
    }

    private void showNotification() {
        startForeground(NOTIFICATION_ID, buildNotification());
    }

    private void checkRideInactivity(int elapsedMinutes) {
        // Needs 30 minutes of tracked time, since it compares the current entry with the one 30
        // minutes earlier. The caller has already filled the list up to elapsedMinutes, so both
        // indices are in range.
        if (elapsedMinutes >= INACTIVITY_INTERVAL_TRESHOLD) {
            double distanceNow = elapsedMinutesToDistance.get(elapsedMinutes);
            double distanceBeforeNow = elapsedMinutesToDistance.get(elapsedMinutes
                    - INACTIVITY_INTERVAL_TRESHOLD);
            // Example: at minute 45 with 5,200 m recorded, and 4,600 m at minute 15, the 600 m gap
            // is under 1,000 m, so the ride pauses. It stays paused until a start action moves it
            // to RESTARTING. stoppedDueToInactivity stays true for this service instance and is
            // reported in the completion broadcast.
            if (distanceNow - distanceBeforeNow < INACTIVITY_DISTANCE_TRESHOLD) {
                // Stopt met fietsen?
                mServiceState = PAUSE;
                stoppedDueToInactivity = true;
                Intent locationRideInactiveIntent = new Intent(AppConstants.LOCATION_RIDE_INACTIVE_ACTION);
                sendNewBroadcast(locationRideInactiveIntent);
            }
        }
    }
}
