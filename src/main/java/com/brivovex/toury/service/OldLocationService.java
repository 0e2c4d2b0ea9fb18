/*
 * Runs as a foreground service that records a ride from GPS fixes: it keeps a running distance in
 * metres, the speed between the last two fixes and an elapsed time in seconds, and publishes them
 * over LocalBroadcastManager. onStartCommand either seeds distance, time and first start time for
 * a resumed ride or resets the distance and keeps ride and stage ids for the notification, then
 * asks for GPS fixes every 2.5 s. Each fix goes through MyLocationListener to handleNewLocation
 * and then setTotals, which broadcasts LOCATION_RECEIVED. A local "stopCommandRecieved" broadcast
 * makes the service reply with the totals a later resume needs.
 */
package com.brivovex.toury.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.brivovex.toury.R;
import com.brivovex.toury.app.AppConstants;
import com.brivovex.toury.ui.activity.SplashScreenActivity;

import java.math.BigDecimal;

public class OldLocationService extends Service {
    private LocationManager locationManager;
    private LocationListener locationListener;
    private NotificationManager mNM;
    /**
     * Notification id shared by startForeground and the cancel in onDestroy, so both act on the
     * same notification.
     */
    private int NOTIFICATION = 12345;

    private Location oldLocation;
    private Location newLocation;
    /**
     * Metres since the ride began, including the distance carried over from a resumed ride.
     */
    private float total_distance_raw;
    private double total_distanceKm;
    private double speed_mps_raw;
    private double speedKMpH;
    private double speedKMpH_rounded;
    /**
     * elapsedRealtime of the first fix; the timer counts from here and the value is broadcast as
     * "startTime".
     */
    private long startTime = 0;
    private Handler myHandler = new Handler();
    private long timeInMillies = 0L;
    private long timeSwap = 0L;
    private long finalTime = 0L;
    /**
     * Seconds from earlier parts of a resumed ride, added to every timer tick.
     */
    private int resumeStartTime = 0;
    private int mResultTime;
    private int mRideId;
    private int mEtappeId;
    private String mEtappeName;
    /**
     * Start of the whole ride; taken from the resume intent, otherwise set at the first fix only
     * while it is still 0.
     */
    private long firstStartTime;

    public OldLocationService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Going foreground here, before any ride ids are known; onStartCommand calls it again so
        // the tap target gets the ids.
        showNotification();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // When GPS is off the user is sent to the location settings; the listener hears the
        // fixes once it is on.
        if (!enabled) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        locationListener = new MyLocationListener();
        // Paired with the unregister in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mPauzeStopReceiver,
                new IntentFilter("stopCommandRecieved"));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");

    }

    /**
     * oldLocation is null only before the first fix, because setTotals stores every fix in it, so
     * the timer starts once per service instance.
     */
    private void handleNewLocation(Location location) {
        if (oldLocation == null) {
            startTime = SystemClock.elapsedRealtime();
            if (firstStartTime == 0) {
                firstStartTime = startTime;
            }

            myHandler.postDelayed(updateTimerMethod, 0);
        }
        newLocation = location;
        setTotals();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Action 1 means resume; any other value, including a missing extra, starts a new
            // ride.
            int action = intent.getIntExtra(AppConstants.EXTRA_RIDE_ACTION, 0);
            if (action == 1) {
                // When resume ride
                resumeStartTime = intent.getIntExtra("totalTimeSeconds", 0);
                total_distance_raw = intent.getFloatExtra("distance", 0f);
                firstStartTime = intent.getLongExtra("firstStartTime", 0);
            } else {
                // When start new ride
                total_distance_raw = 0;
                // 0 stands for an absent extra, so a start without ids keeps the ids already held.
                if (intent.getIntExtra("etappeId", 0) != 0) {
                    mEtappeId = intent.getIntExtra("etappeId", 0);
                }
                if (intent.getIntExtra("rideNr", 0) != 0) {
                    mRideId = intent.getIntExtra("rideNr", 0);
                }
                if (intent.getStringExtra("etappeName") != null) {
                    mEtappeName = intent.getStringExtra("etappeName");
                }
            }
        }
        showNotification();
        // Registered from onStartCommand, so fixes arrive on the main thread, the same thread the
        // timer Handler runs on.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2500, 0, locationListener);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean stopService(Intent name) {

        locationManager.removeUpdates(locationListener);
        return super.stopService(name);


    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);

    }

    @Override
    public void onDestroy() {

        // Updates and the timer are stopped before the totals are logged, so the logged values are
        // final.
        locationManager.removeUpdates(locationListener);
        myHandler.removeCallbacks(updateTimerMethod);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mPauzeStopReceiver);
        Log.v("LocationService", "LOCATION TRACKING RESULTS, distance=" + total_distance_raw + ", time=" + mResultTime);

        mNM.cancel(NOTIFICATION);
        super.onDestroy();
    }

    //this method is for setting total distance and speed of old and new location by using defined method
    private void setTotals() {
        // The first fix only becomes oldLocation; distance and speed change from the second fix
        // on, and the speeds stay 0 until then.
        if (oldLocation != null && newLocation != null) {
            float res = oldLocation.distanceTo(newLocation);
            total_distance_raw = total_distance_raw + res;
            // Location times are in milliseconds; fixes 2.5 s apart and 10 m apart give 4 m/s
            // (14.4 km/h).
            speed_mps_raw = res / ((newLocation.getTime() - oldLocation.getTime()) / 1000f);
            speedKMpH = speed_mps_raw * 3.6;
            speedKMpH_rounded = round((float) speedKMpH, 2);
        }
        // Float division then rounding: 1234.5 m gives 1.2345 km, broadcast as 1.23.
        total_distanceKm = round((total_distance_raw / 1000), 2);
        oldLocation = newLocation;
        messageToActivity();
    }

    /**
     * Reposts itself with no delay, so mResultTime keeps tracking the clock: 90 000 ms since the
     * first fix plus a resumeStartTime of 600 gives 690 seconds.
     */
    private Runnable updateTimerMethod = new Runnable() {

        @Override
        public void run() {
            timeInMillies = SystemClock.elapsedRealtime() - startTime;
            finalTime = timeSwap + timeInMillies;

            int seconds = (int) (finalTime / 1000);

            seconds += resumeStartTime;
            mResultTime = seconds;

            myHandler.postDelayed(this, 0);
        }

    };

    /**
     * Actions 2 and 3 are echoed back; any other value still sends the totals, only without an
     * action extra.
     */
    private BroadcastReceiver mPauzeStopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int action = intent.getIntExtra("locationServicedAction", 0);
            Intent mIntent = new Intent(AppConstants.LOCATION_SERVICE_ACTION);
            switch (action) {
                case 2:
                    mIntent.putExtra("locationServicedAction", 2);
                    break;
                case 3:
                    mIntent.putExtra("locationServicedAction", 3);
                    break;
            }
            sendPauzeData(mIntent);
        }
    };

    private void messageToActivity() {
        Intent in = new Intent(AppConstants.LOCATION_RECEIVED);
        sendLocationBroadcast(in);
    }

    private void sendLocationBroadcast(Intent in) {
        // Unrounded km/h alongside the two-decimal value; distance here is in kilometres, unlike
        // the pause reply.
        in.putExtra("currentSpeed", speedKMpH);
        in.putExtra("distance", total_distanceKm);
        in.putExtra("currentSpeedRounded", speedKMpH_rounded);
        in.putExtra("startTime", startTime);
        sendNewBroadcast(in);
    }

    private void sendPauzeData(Intent intent) {
        // Raw metres and total seconds under the same keys onStartCommand reads on resume, so the
        // reply can be passed straight back to resume the ride.
        intent.putExtra("distance", total_distance_raw);
        intent.putExtra("firstStartTime", firstStartTime);
        intent.putExtra("totalTimeSeconds", mResultTime);
        sendNewBroadcast(intent);
    }

    private void sendNewBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(OldLocationService.this).sendBroadcast(intent);
    }

    /**
     * Float.toString gives the shortest decimal form, so 14.405f rounds half up to 14.41 instead
     * of following the float's binary expansion.
     */
    public static double round(float value, int places) {

        return Double.parseDouble(new BigDecimal(Float.toString(value)).setScale(places, BigDecimal.ROUND_HALF_UP)
                .toString());
    }

    public class MyLocationListener implements LocationListener {
        private static final String TAG = "LocationService";

        @Override
        public void onLocationChanged(Location loc) {
            String longitude = Double.toString(loc.getLongitude());
            String latitude = Double.toString(loc.getLatitude());
            Log.v(TAG, "IN ON LOCATION CHANGE, lat=" + latitude + ", lon=" + longitude);
            handleNewLocation(loc);
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }


    /**
     * Show a notification while this service is running.
     */
    @SuppressWarnings("deprecation")
    private void showNotification() {
        // Use the same text for the ticker and the expanded notification
        CharSequence text = "FIETS FIETS FIETS";

        // Set the icon, scrolling text and timestamp
        Notification notification = new Notification(R.drawable.ico_general_mascot, text,
                System.currentTimeMillis());

        // The PendingIntent to launch our activity if the user selects this notification
        Intent intentNot = new Intent(OldLocationService.this, SplashScreenActivity.class);
        // Extras tell the splash screen to open the ride view; ids are added only once
        // onStartCommand has set them.
        intentNot.putExtra("Ride", "RideFragment");
        if (mRideId != 0) {
            intentNot.putExtra("rideNr", mRideId);
        }
        if (mEtappeId != 0) {
            intentNot.putExtra("etappe", mEtappeId);
        }
        if (mEtappeName != null) {
            intentNot.putExtra("etappeName", mEtappeName);
        }

        // FLAG_UPDATE_CURRENT with a fixed request code makes repeated calls replace the extras of
        // the existing PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(OldLocationService.this, 1337, intentNot,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Set the info for the views that show in the notification panel.
        notification.setLatestEventInfo(OldLocationService.this, "Afstand: " + total_distance_raw, text, contentIntent);
        // Same id each time, so a second call replaces the notification; the distance in its title
        // is only refreshed when this method runs.
        startForeground(NOTIFICATION, notification);
    }
}
