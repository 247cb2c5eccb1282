package com.dorbefen.locationmanager.event;

import com.dorbefen.locationmanager.geofence.TSGeofence;
import com.dorbefen.locationmanager.location.TSLocation;
import com.dorbefen.locationmanager.util.Util;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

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

    public String getIdentifier() { return geofence.getIdentifier(); }
    public String getAction() { return action; }
    public TSLocation getLocation() { return location; }
    public TSGeofence getGeofence() { return geofence; }

    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject()
                    .put("identifier", geofence.getIdentifier())
                    .put("action", action)
                    .put("location", location.toJson());
            if (geofence.getExtras() != null) json.put("extras", geofence.getExtras());
            return json;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public Map<String, Object> toMap() {
        try {
            return Util.toMap(toJson());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return "GeofenceEvent{" + geofence.getIdentifier() + " " + action + "}";
    }
}
