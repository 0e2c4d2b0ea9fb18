/*
 * Uploads a ride's recorded GPS fixes as an authenticated POST to "rit/update_rit". The ride id
 * and the location list are kept until applyParameters, which sends the id and a JSON string built
 * by locationsAsJson. Each fix becomes an object holding a nested "coords" object and a wall-clock
 * timestamp in whole seconds.
 */
package com.brivovex.toury.api.request;

import android.location.Location;
import android.os.Build;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brivovex.toury.api.response.UpdateRideResponse;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.springframework.http.HttpMethod;

public class UpdateRideRequest extends BaseSpiceRequest<UpdateRideResponse> {

    //***************************************************************
    // Member variables
    //***************************************************************

    private int mRideId;
    /**
     * Must be non-null by the time applyParameters runs, because locationsAsJson iterates it
     * directly. An empty list is sent as "[]".
     */
    private List<Location> mLocations;

    //***************************************************************
    // Constructor
    //***************************************************************

    public UpdateRideRequest (final int rideId, final List<Location> locations) {
        super(UpdateRideResponse.class);
        this.setHttpMethod(HttpMethod.POST);
        this.setRideId(rideId);
        this.setLocations(locations);
    }

    //***************************************************************
    // Getters/setters
    //***************************************************************

    public int getRideId() {
        return mRideId;
    }

    public void setRideId(int rideId) {
        this.mRideId = rideId;
    }

    public List<Location> getLocations() {
        return mLocations;
    }

    public void setLocations(final List<Location> locations) {
        this.mLocations = locations;
    }

    //***************************************************************
    // BaseSpiceRequest
    //***************************************************************

    @Override
    public String getRequestPath() {
        return "rit/update_rit";
    }

    @Override
    protected void applyParameters() {
        super.applyParameters();

        this.setAuthenticationParameters();

        this.addPostParameter("ride_id", this.checkParameterValue(this.getRideId()));
        // The whole list travels as one JSON string in a single parameter, not as separate
        // parameters per fix.
        this.addPostParameter("GPS_Data", this.checkParameterValue(this.locationsAsJson()));
    }

    //***************************************************************
    // Private methods
    //***************************************************************

    private String locationsAsJson() {
        // Resulting shape is
        // [{"coords":{"latitude":..,"longitude":..,"altitude":..,"accuracy":..,"speed":..},"timestamp":..}],
        // with one element per fix in list order.
        JsonArray locations = new JsonArray();

        for (Location location : this.getLocations()) {
            JsonObject coordsJsonObject = new JsonObject();
            coordsJsonObject.addProperty("latitude", location.getLatitude());
            coordsJsonObject.addProperty("longitude", location.getLongitude());
            // Altitude, accuracy and speed are sent as Location returns them, which is 0 when the
            // fix carries no such value.
            coordsJsonObject.addProperty("altitude", location.getAltitude());
            coordsJsonObject.addProperty("accuracy", location.getAccuracy());
            coordsJsonObject.addProperty("speed", location.getSpeed());

            JsonObject locationJsonObject = new JsonObject();
            locationJsonObject.add("coords", coordsJsonObject);

            long timestamp;

            // Both branches give wall-clock time in whole seconds; on API 17 and up the fix's
            // elapsed realtime is placed on the wall clock through the time since boot.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Example: with the wall clock at 1,000,000,000,000 ms, 50,000 ms since boot, and
                // a fix at 40,000,000,000 ns since boot, the sum is 1,000,000,000,000 − 50,000 +
                // 40,000 = 999,999,990,000 ms. That becomes 999,999,990 s, ten seconds before now,
                // and the conversion drops any leftover milliseconds.
                timestamp = TimeUnit.SECONDS.convert(System.currentTimeMillis() - SystemClock.elapsedRealtime()
                        + TimeUnit.MILLISECONDS.convert(location.getElapsedRealtimeNanos(), TimeUnit.NANOSECONDS), TimeUnit.MILLISECONDS);
            } else {
                // getTime is already wall-clock milliseconds, so only the truncating conversion is
                // needed. For example, 1,500,000,000,999 ms becomes 1,500,000,000 s.
                timestamp = TimeUnit.SECONDS.convert(location.getTime(), TimeUnit.MILLISECONDS);
            }

            locationJsonObject.addProperty("timestamp", timestamp);

            locations.add(locationJsonObject);
        }

        // Gson writes the built tree out as a compact JSON string.
        Gson gson = new Gson();

        return gson.toJson(locations);
    }
}
