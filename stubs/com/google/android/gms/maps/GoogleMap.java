// Stand-in for Google Maps (a map renderer, not served here). It draws nothing: what is put on
// the map is written to the log under the tag "GoogleMap", and the map reports itself loaded on
// the main thread.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

public final class GoogleMap {

    public static final String TAG = "GoogleMap";

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    /**
     * Fires on the next main-loop turn without rendering anything here, unlike the library.
     */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapLoaded();
            }
        });
    }

    public void addMarker(MarkerOptions options) {
        Log.i(TAG, "marker " + options);
    }

    public void addPolyline(PolylineOptions options) {
        Log.i(TAG, "polyline " + options);
    }

    public void animateCamera(CameraUpdate update) {
        Log.i(TAG, "camera " + update);
    }
}
