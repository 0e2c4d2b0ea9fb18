package com.valrenex.library.location;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.valrenex.library.R;

import java.util.List;

/**
 * Listens to up to three providers at once, keeps the best fix by age and accuracy, and reports to
 * the receiver or gives up after a timeout.
 */
public class LocationFinder implements LocationListener {

    /**
     * Window in milliseconds: a fix more than 120000 ms newer than the current one wins outright,
     * and one more than 120000 ms older always loses.
     */
    private static final int TWO_MINUTES = 1000 * 60 * 2;
    private static final int TIMEOUT_FOR_LOCATION = 1000 * 30;

    private boolean mStopIfAccurate = true;

    private int mTimeOut = TIMEOUT_FOR_LOCATION;
    private Context mContext;
    private LocationReceiver mLocReceiver;
    private LocationManager mLocManager;
    private Location mLocation;
    private boolean currentLocationFound = false;
    private String enabledProvider = "";
    private final Handler mHandler = new Handler();

    private final Runnable cancelLocationListener = new Runnable() {
        public void run() {
            locationTimeOut();
        }
    };

    private boolean mNetworkProviderAvailable = false;
    private boolean mPassiveProviderAvailable = false;

    public LocationFinder(Context context, LocationReceiver locReceiver,
            int timeWindow) {
        this.mContext = context;
        this.mLocReceiver = locReceiver;
        // A value of zero or less means no timeout is ever scheduled.
        this.mTimeOut = timeWindow;
        mLocManager = (LocationManager) mContext
                .getSystemService(Context.LOCATION_SERVICE);
        // is location providers enabled?
        initializeLocationFinder();
    }

    public LocationFinder(Context context, LocationReceiver locReceiver) {
        this(context, locReceiver, TIMEOUT_FOR_LOCATION);
    }

    public void destroyLocationFinder() {
        stopListeningForLocation();
        mContext = null;
        mLocReceiver = null;
    }

    private void initializeLocationFinder() {
        // Reset first so a provider that was turned off since the last call is not kept; the empty
        // string marks that no provider is enabled.
        enabledProvider = "";
        if (mLocManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            enabledProvider = LocationManager.GPS_PROVIDER;
        }

        // In case GPS is off, fall back to network.
        if (mLocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            // Priority order is GPS, then network, then passive; only the first enabled one
            // becomes the primary provider.
            if (enabledProvider.equalsIgnoreCase(""))
                enabledProvider = LocationManager.NETWORK_PROVIDER;
            mNetworkProviderAvailable = true;
        }

        if (mLocManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
            if (enabledProvider.equalsIgnoreCase(""))
                enabledProvider = LocationManager.PASSIVE_PROVIDER;
            mPassiveProviderAvailable = true;
        }

        if (enabledProvider.equalsIgnoreCase("")) {
            Toast.makeText(mContext,
                    mContext.getResources()
                            .getString(R.string.locationsettings),
                    Toast.LENGTH_LONG).show();

        }

    }


    public boolean showEnableProvidersIfNeeded(){
        return showEnableProvidersIfNeeded(mContext, mLocManager);
    }

    /**
     * Returns true when a dialog was shown, that is when GPS or network is off; the dialog cannot
     * be dismissed without pressing a button.
     */
    public static boolean showEnableProvidersIfNeeded(Context context, LocationManager locManager){
        DialogInterface.OnClickListener positiveButtonClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                //open gps settings
                Intent callGPSSettingIntent = new Intent( android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(callGPSSettingIntent);
            }
        };
        DialogInterface.OnClickListener negativeButtonClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        };

        return showEnableProvidersIfNeeded(context, locManager, positiveButtonClickListener, negativeButtonClickListener);
    }

    public static boolean showEnableProvidersIfNeeded(Context context, LocationManager locManager, DialogInterface.OnClickListener positiveButtonClickListener, DialogInterface.OnClickListener negativeButtonClickListener){

        String message = null;
        // Both off gives the general message; otherwise only the first missing provider, GPS
        // before network, is named.
        if (!locManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                !locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            message = context.getString(R.string.turn_on_location_services);
        } else if (!locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            message = String.format(context.getString(R.string.turn_on_provider), context.getString(R.string.gps_provider));
        } else if (!locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            message = String.format(context.getString(R.string.turn_on_provider), context.getString(R.string.network_provider));
        }

        boolean needToShowDialog = false;
        if (message != null) {
            needToShowDialog = true;
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    context);
            alertDialogBuilder
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(context.getString(R.string.enable_gps), positiveButtonClickListener)
                    .setNegativeButton(context.getString(R.string.cancel), negativeButtonClickListener);

            AlertDialog alert = alertDialogBuilder.create();
            alert.show();
        }

        return needToShowDialog;
    }

    /*
     * Private Method to Request the location
     */
    private void requestLocation(String enabledProvider) {
        // Removes earlier registrations and any pending timeout so repeated calls never stack
        // listeners.
        stopListeningForLocation();
        // if Provider enabled go ahead
        if (!enabledProvider.equalsIgnoreCase("")) {
            // The primary provider is limited to one update per 1000 ms; all three use a 5 m
            // minimum distance.
            mLocManager.requestLocationUpdates(enabledProvider, 1000, 5, this);
            // Network and passive are added as secondary sources unless one of them is already the
            // primary.
            if (!enabledProvider.equalsIgnoreCase(LocationManager.NETWORK_PROVIDER)){
                if(mNetworkProviderAvailable) {
                    mLocManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 5, this);
                }
            }
            if (!enabledProvider.equalsIgnoreCase(LocationManager.PASSIVE_PROVIDER)){
                if(mPassiveProviderAvailable) {
                    mLocManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0, 5, this);
                }
            }

            Location locPROV = mLocManager.getLastKnownLocation(enabledProvider);
            Location locNET = mLocManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            Location locPASSIVE = mLocManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            // A cached network fix replaces the primary one when it is better, before the passive
            // fix is compared.
            if(isBetterLocation(locNET, locPROV)){
                locPROV = locNET;
            }
            if(isBetterLocation(locPASSIVE, locPROV)){
                locPROV = locPASSIVE;
            }
            mLocation = locPROV;
            currentLocationFound = (mLocation == null ? false : true);

            // scheduling timeout for location
            if (mTimeOut > 0) {

                // postDelayed runs the timeout on the looper of the thread that created mHandler.
                // It is posted at once, so a stop right after this call removes it.
                mHandler.postDelayed(cancelLocationListener,
                        mTimeOut);

            }
        }
    }

    /*
     * Private method to Cancel location for waiting for too long
     */
    private void locationTimeOut() {
        stopListeningForLocation();
        // With no receiver, a toast is shown instead of the callback.
        if (!currentLocationFound) {
            if (mLocReceiver == null) {
                Toast.makeText(
                        mContext,
                        mContext.getResources().getString(
                                R.string.nocurrenctlocation),
                        Toast.LENGTH_LONG).show();
            } else {
                mLocReceiver.onNoLocationFound();
            }
        } else if (mLocation != null && mLocReceiver != null) {
            mLocReceiver.setCurrentLocation(mLocation);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Compared against the best fix so far, which may be a cached one from requestLocation.
        boolean isBetterLocation = isBetterLocation(location, mLocation);
        if(isBetterLocation){
            mLocation = location;
        }
        if (mLocation != null) {
            currentLocationFound = true;
        }

        // In accurate mode only improving fixes are forwarded; otherwise every update is passed
        // on, even one worse than the stored best.
        if (mLocReceiver != null && ((mStopIfAccurate && isBetterLocation) || !mStopIfAccurate)) {
            // passing current location to the receiver
            mLocReceiver.setCurrentLocation(location);
        }

        // The first improving fix stops all updates and the timeout, so accurate mode normally
        // yields a single report.
        if(mStopIfAccurate && isBetterLocation) {
            stopListeningIfAccurate(true);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        // Re-evaluates providers and re-registers, which also restarts the timeout.
        initializeLocationFinder();
        requestLocation();
    }

    @Override
    public void onProviderEnabled(String provider) {
        initializeLocationFinder();
        requestLocation();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    public void setStopIfAccurate(boolean stop){
        this.mStopIfAccurate = stop;
    }

    /*
     * Public Method to request for location
     */
    public void requestLocation() {
        initializeLocationFinder();
        requestLocation(enabledProvider);
    }

    /*
     * Public Method to stop listening for location
     */
    public void stopListeningForLocation() {
        if (mHandler != null) {
            // canceling timer of getting location
            mHandler.removeCallbacks(cancelLocationListener);
        }
        if (mLocManager != null) {
            // removing the locationManager updates
            mLocManager.removeUpdates(this);

        }

    }

    /*
     * Public Method to stop listening once a location is known and accurate
     */
    public void stopListeningIfAccurate(boolean isAccurate) {
        // Does nothing until some fix is known, whatever isAccurate says.
        if (mLocation != null) {
            if (isAccurate) {
                stopListeningForLocation();
            }
        }

    }

    // Calculates the distance between two coordinate
    // distance in miles
    public static double calculateDistance(double lat1, double long1,
                                           double lat2, double long2) {

        // Haversine formula; 7912 is used as the earth's diameter in miles, so asin of the
        // half-chord times it gives the arc length.
        double calDis = 7912 * Math
                .asin(Math.sqrt(Math.pow(
                        Math.sin(Math.PI * (lat1 - lat2) / 180 / 2), 2)
                        + (Math.cos(Math.PI * lat1 / 180)
                        * Math.cos(Math.PI * lat2 / 180) * Math
                        .pow(Math.sin(Math.PI * (long1 - long2) / 180
                                / 2), 2))));
        return calDis;
    }

    // Calculates the distance between two coordinate
    // distance in km
    public static double calculateDistanceKM(double lat1, double long1,
                                             double lat2, double long2) {
        double calDis = LocationFinder.calculateDistance(lat1, long1, lat2,
                long2);
        // Miles to kilometres; for example 10 miles gives about 16.09 km.
        return (1.6093440055847168f * calDis);
    }

    /**
     * Determines whether one Location reading is better than the current
     * Location fix
     *
     * @param location            The new Location that you want to evaluate
     * @param currentBestLocation The current Location fix, to which you want to compare the new one
     */
    private boolean isBetterLocation(Location location,
                                     Location currentBestLocation) {

        boolean betterLocation = false;

        // A null current fix makes any input better, even a null one; a null candidate never beats
        // a non-null fix.
        if (currentBestLocation == null) {
            // A new location is always better than no location
            betterLocation = true;
        }else if (location == null){
                betterLocation = false;
        } else {

            // Check whether the new location fix is newer or older
            long timeDelta = location.getTime() - currentBestLocation.getTime();
            boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
            boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
            boolean isNewer = timeDelta > 0;

            // If it's been more than two minutes since the current location, use the new location
            if (isSignificantlyNewer) {
                betterLocation = true;
            // If the new location is more than two minutes older, it must be worse
            } else if (isSignificantlyOlder) {
                betterLocation = false;
            } else {
                // Check whether the new location fix is more or less accurate
                int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
                boolean isLessAccurate = accuracyDelta > 0;
                boolean isMoreAccurate = accuracyDelta < 0;
                // Accuracy values are radii in metres; a larger number is worse.
                boolean isSignificantlyLessAccurate = accuracyDelta > 200;

                // Check if the old and new location are from the same provider
                boolean isFromSameProvider = isSameProvider(location.getProvider(),
                        currentBestLocation.getProvider());

                // Determine location quality using a combination of timeliness and accuracy
                if (isMoreAccurate) {
                    betterLocation = true;
                } else if (isNewer && !isLessAccurate) {
                    betterLocation = true;
                } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
                    betterLocation = true;
                }
            }
        }

        return betterLocation;

    }

    /**
     * Checks whether two providers are the same
     */
    private boolean isSameProvider(String provider1, String provider2) {
        // Two null providers count as the same.
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }

    public Location getLastKnownLocation(){
        // Only currently enabled providers are queried.
        List<String> matchingProviders = mLocManager.getProviders(true);
        return getLastKnownLocation(matchingProviders);
    }

    public Location getLastKnownLocation(List<String> providers){
        Location bestLocation = null;
        for (String provider : providers) {
            Location location = mLocManager.getLastKnownLocation(provider);

            if (location == null) {
                continue;
            }
            // Chooses purely by the newest timestamp, ignoring accuracy; returns null when no
            // provider has a cached fix.
            if ( bestLocation == null || location.getTime() > bestLocation.getTime()) {
                bestLocation = location;
            }
        }
        return bestLocation;
    }
}
