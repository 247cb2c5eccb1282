/*
 * Stores a location that was filtered out, with an optional geofence record, in final fields and
 * turns it into a JSON object or a Map. Both serializers write the same keys and omit the geofence
 * key when none is attached. The nested location comes from the location event's own toJSONObject
 * or toMap, and the nested geofence from GeofenceFilter's matching method.
 */
package com.dorbefen.locationmanager.event;

import com.dorbefen.locationmanager.logger.TSLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describes a location that was filtered out: the location, the reason, the location's accuracy
 * and the tracking accuracy threshold.
 *
 * <p>Geofence-filter events carry a populated {@link #geofence} payload describing the ENTER/EXIT
 * event that was filtered.
 */
public class LocationFilterEvent {

    /**
     * Reason values for geofence filter events; nothing in this class compares reason against
     * them, so the constructors accept any string.
     */
    public static final String REASON_GEOFENCE_DUPLICATE_ENTER = "geofence-duplicate-enter";
    public static final String REASON_GEOFENCE_SPURIOUS_EXIT   = "geofence-spurious-exit";

    public final LocationEvent locationEvent;
    public final String reason;
    public final double accuracy;
    public final double trackingAccuracyThreshold;
    /**
     * Null when the four-argument constructor is used.
     */
    public final GeofenceFilter geofence;

    /**
     * Non-geofence convenience constructor — routes geofence to null.
     */
    public LocationFilterEvent(LocationEvent locationEvent,
                               String reason,
                               double accuracy,
                               double trackingAccuracyThreshold) {
        this(locationEvent, reason, accuracy, trackingAccuracyThreshold, null);
    }

    public LocationFilterEvent(LocationEvent locationEvent,
                               String reason,
                               double accuracy,
                               double trackingAccuracyThreshold,
                               GeofenceFilter geofence) {
        this.locationEvent            = locationEvent;
        this.reason                   = reason;
        this.accuracy                 = accuracy;
        this.trackingAccuracyThreshold = trackingAccuracyThreshold;
        this.geofence                 = geofence;
    }

    public double getAccuracy() { return accuracy; }
    public GeofenceFilter getGeofence() { return geofence; }
    public LocationEvent getLocationEvent() { return locationEvent; }
    public String getReason() { return reason; }
    public double getTrackingAccuracyThreshold() { return trackingAccuracyThreshold; }

    /**
     * Returns a JSON representation of this event. The {@code geofence} entry is only
     * added when a geofence payload is present.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // JSONObject.put rejects NaN or infinite doubles with JSONException; the catch then logs
        // and returns the object as filled so far, so with a NaN accuracy the result holds only
        // location and reason.
        try {
            // locationEvent must be non-null: a null here raises NullPointerException, which this
            // catch does not handle; toMap has the same requirement.
            json.put("location", this.locationEvent.toJSONObject());
            json.put("reason", this.reason);
            json.put("accuracy", this.accuracy);
            json.put("trackingAccuracyThreshold", this.trackingAccuracyThreshold);
            if (this.geofence != null) {
                // A JSONException thrown inside GeofenceFilter.toJson, for example from a NaN
                // dist, lands in the catch below and leaves the geofence key out.
                json.put("geofence", this.geofence.toJson());
            }
        } catch (JSONException e) {
            TSLog.logger.debug(TSLog.error(e.getMessage()));
        }

        return json;
    }

    /**
     * Returns a Map representation of this event.
     */
    public Map<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        // No exception handling is needed here, and non-finite doubles are stored as they are.
        map.put("location", this.locationEvent.toMap());
        map.put("reason", this.reason);
        map.put("accuracy", this.accuracy);
        map.put("trackingAccuracyThreshold", this.trackingAccuracyThreshold);
        if (this.geofence != null) {
            map.put("geofence", this.geofence.toMap());
        }

        return map;
    }

    /**
     * Geofence payload attached to a filtered ENTER/EXIT event.
     */
    public static class GeofenceFilter {
        public final String identifier;
        public final String action;
        public final String reason;
        public final float dist;
        public final float radius;
        public final float outsideBy;

        public GeofenceFilter(String identifier, String action, String reason,
                              float dist, float radius, float outsideBy) {
            this.identifier = identifier;
            this.action = action;
            this.reason = reason;
            this.dist = dist;
            this.radius = radius;
            this.outsideBy = outsideBy;
        }

        public JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("identifier", identifier);
            json.put("action", action);
            json.put("reason", reason);
            // The floats widen to double when stored, so 0.1f is written as 0.10000000149011612
            // rather than 0.1.
            json.put("dist", dist);
            json.put("radius", radius);
            json.put("outsideBy", outsideBy);
            return json;
        }

        public Map<String, Object> toMap() {
            HashMap<String, Object> map = new HashMap<>();
            map.put("identifier", identifier);
            map.put("action", action);
            map.put("reason", reason);
            // Casting to double stores Double values, the same boxed type the outer map uses for
            // accuracy and trackingAccuracyThreshold, instead of Float.
            map.put("dist", (double) dist);
            map.put("radius", (double) radius);
            map.put("outsideBy", (double) outsideBy);
            return map;
        }
    }
}
