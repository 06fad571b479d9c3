/*
 * Stand-in for Play services' com.google.android.gms.location.LocationResult: the fused location
 * provider needs the Play services app, which is absent here. Wraps one platform location update.
 */
package com.google.android.gms.location;

import android.location.Location;

public class LocationResult {

    private final Location mLastLocation;

    public LocationResult(Location lastLocation) {
        mLastLocation = lastLocation;
    }

    public Location getLastLocation() {
        return mLastLocation;
    }
}
