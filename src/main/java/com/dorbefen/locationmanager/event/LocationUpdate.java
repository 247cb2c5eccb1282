package com.dorbefen.locationmanager.event;

import android.location.Location;

/** A fix the SDK received, handed to the geofence manager for evaluation. */
public final class LocationUpdate {
    private final Location location;

    public LocationUpdate(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    @Override
    public String toString() {
        return "LocationUpdate{" + location + "}";
    }
}
