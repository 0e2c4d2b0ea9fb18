// Stand-in for Google Play services' LocationRequest (a device location provider, not served
// here): LocationService only declares one; the platform's LocationManager does the work.
package com.google.android.gms.location;

/**
 * Empty here, unlike the library's, which carries interval and priority settings.
 */
public class LocationRequest {
}
