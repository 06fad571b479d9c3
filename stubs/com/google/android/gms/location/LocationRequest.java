/*
 * Stand-in for Play services' com.google.android.gms.location.LocationRequest: the fused location
 * provider needs the Play services app, which is absent here. Carries the fastest interval that
 * FusedLocationProviderClient passes on to the platform LocationManager.
 */
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long mFastestInterval;

    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        mFastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }

    public long getFastestInterval() {
        return mFastestInterval;
    }
}
