// Stand-in for Google Maps (a map renderer, not served here): makes camera moves.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate("center " + position.target + " zoom " + position.zoom);
    }

    /**
     * Padding is ignored here; the library insets the box by that many pixels.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate("fit " + bounds.southwest + " to " + bounds.northeast);
    }
}
