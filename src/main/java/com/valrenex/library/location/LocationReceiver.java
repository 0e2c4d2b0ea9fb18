/*
 * Callback contract for delivering a found location, or notice that none was found.
 */
package com.valrenex.library.location;

import android.location.Location;

public interface LocationReceiver {
    public void setCurrentLocation(Location location);
    public void onNoLocationFound();
}
