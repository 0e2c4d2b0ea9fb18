/*
 * Wraps the system LocationManager to start and stop GPS location updates for a listener the
 * caller supplies.
 */
package com.brivovex.toury.manager;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

import com.brivovex.toury.app.AppConstants;

public class TOLocationManager {

    private LocationManager mLocationManager;
    private Context mContext;

    public TOLocationManager(Context context) {
        this.mContext = context;
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public void startLocationUpdates(final LocationListener locationListener) {

        // getSystemService can return null, and then both start and stop do nothing.
        if (null == mLocationManager) {
            return;
        }

        // getting GPS status
        boolean isGPSEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // Only the GPS provider is used, and if it is disabled nothing is requested and the caller
        // gets no signal. A minimum distance of 0 means only the time interval limits how often
        // updates arrive.
        if (isGPSEnabled) {
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    AppConstants.GPS_UPDATES_IN_MILLIS, 0, locationListener);
        }
    }

    public void stopLocationUpdates(final LocationListener locationListener) {
        if (null != mLocationManager) {
            // Pass the same listener instance that was given to startLocationUpdates, or nothing
            // is removed.
            mLocationManager.removeUpdates(locationListener);
        }
    }
}
