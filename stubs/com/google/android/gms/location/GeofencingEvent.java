// Stand-in for Google Play services' GeofencingEvent (play-services-location), a host that does not run here.
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;

/** A geofence transition as the service delivers it to a registered PendingIntent. */
public final class GeofencingEvent {
    static final String EXTRA_TRANSITION = "com.google.android.gms.location.geofence.transition";
    static final String EXTRA_LOCATION = "com.google.android.gms.location.geofence.location";

    private final int transition;
    private final Location triggeringLocation;

    private GeofencingEvent(int transition, Location triggeringLocation) {
        this.transition = transition;
        this.triggeringLocation = triggeringLocation;
    }

    /** The event an intent carries, or null when it carries none. */
    public static GeofencingEvent fromIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_TRANSITION)) return null;
        return new GeofencingEvent(intent.getIntExtra(EXTRA_TRANSITION, -1), intent.getParcelableExtra(EXTRA_LOCATION));
    }

    public int getGeofenceTransition() { return transition; }
    public Location getTriggeringLocation() { return triggeringLocation; }
}
