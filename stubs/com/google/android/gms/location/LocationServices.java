// Stand-in for Google Play services' LocationServices (play-services-location), a host that does not run here.
package com.google.android.gms.location;

import android.content.Context;

/** Entry point to the location services' clients. */
public final class LocationServices {
    private LocationServices() {
    }

    public static GeofencingClient getGeofencingClient(Context context) {
        return new GeofencingClient(context);
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
