/*
 * Wraps a TSLocation for listeners. The JSON, map and string forms all come from the location's
 * own conversions.
 */
package com.dorbefen.locationmanager.event;

import com.dorbefen.locationmanager.location.TSLocation;

import java.util.Map;

import org.json.JSONObject;

/** A recorded location, as listeners receive it. */
public final class LocationEvent {
    private final TSLocation location;

    private LocationEvent(TSLocation location) {
        this.location = location;
    }

    /**
     * The only way to build one, since the constructor is private.
     */
    public static LocationEvent buildWithTSLocation(TSLocation location) {
        return new LocationEvent(location);
    }

    public TSLocation getLocation() {
        return location;
    }

    public JSONObject toJSONObject() {
        return location.toJson();
    }

    public Map<String, Object> toMap() {
        return location.toMap();
    }

    @Override
    public String toString() {
        return toJSONObject().toString();
    }
}
