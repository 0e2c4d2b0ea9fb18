// Stand-in for Google Maps (a map renderer, not served here): a camera move.
package com.google.android.gms.maps;

public final class CameraUpdate {
    private final String description;

    CameraUpdate(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
