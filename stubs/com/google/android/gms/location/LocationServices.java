/*
 * Stand-in for Play services' com.google.android.gms.location.LocationServices: the fused location
 * provider needs the Play services app, which is absent here. Hands out a client over the
 * platform LocationManager (see FusedLocationProviderClient).
 */
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
