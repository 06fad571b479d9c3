/*
 * Stand-in for Play services' com.google.android.gms.location.LocationCallback: the fused location
 * provider needs the Play services app, which is absent here. Receives the platform
 * LocationManager's updates (see FusedLocationProviderClient).
 */
package com.google.android.gms.location;

public class LocationCallback {

    public void onLocationResult(LocationResult locationResult) {
    }
}
