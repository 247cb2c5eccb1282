/*
 * Immutable record of one geofence transition, pairing the geofence, one of the three action
 * strings and the triggering location.
 */
package com.dorbefen.locationmanager.event;

import com.dorbefen.locationmanager.geofence.TSGeofence;
import com.dorbefen.locationmanager.location.TSLocation;

/** A geofence transition (ENTER, EXIT or DWELL) with the location that caused it. */
public final class GeofenceEvent {
    public static final String ACTION_ENTER = "ENTER";
    public static final String ACTION_EXIT = "EXIT";
    public static final String ACTION_DWELL = "DWELL";

    public final TSGeofence geofence;
    public final String action;
    public final TSLocation location;

    public GeofenceEvent(TSGeofence geofence, String action, TSLocation location) {
        this.geofence = geofence;
        this.action = action;
        this.location = location;
    }

    /**
     * Reads through to the geofence, so a null geofence throws here and in toString.
     */
    public String getIdentifier() {
        return geofence.getIdentifier();
    }

    @Override
    public String toString() {
        return "GeofenceEvent{" + geofence.getIdentifier() + " " + action + " " + location + "}";
    }
}
