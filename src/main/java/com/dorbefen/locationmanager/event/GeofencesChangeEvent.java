package com.dorbefen.locationmanager.event;

import com.dorbefen.locationmanager.geofence.TSGeofence;

import java.util.List;

/** The geofences that became monitored (near enough to the device) and the identifiers that stopped being. */
public final class GeofencesChangeEvent {
    public final List<TSGeofence> on;
    public final List<String> off;

    public GeofencesChangeEvent(List<TSGeofence> on, List<String> off) {
        this.on = on;
        this.off = off;
    }

    @Override
    public String toString() {
        return "GeofencesChangeEvent{on=" + on.size() + ", off=" + off + "}";
    }
}
