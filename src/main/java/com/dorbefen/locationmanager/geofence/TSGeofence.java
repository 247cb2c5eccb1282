/*
 * Describes one geofence, circle or polygon, which only Builder can create. Builder checks the
 * input and, for a polygon, derives the centre and radius from the vertices. Entry state, its
 * timestamp and the hit count are the mutable part, changed through package-private setters and by
 * fromJson. toJson and fromJson carry all of these, so a stored geofence keeps its state.
 */
package com.dorbefen.locationmanager.geofence;

import android.location.Location;

import com.dorbefen.locationmanager.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A geofence: a circle (centre and radius) or a polygon (vertices as [latitude, longitude] pairs,
 * whose centre and radius are those of the circle around them), the transitions it reports, and
 * its entry state.
 */
public final class TSGeofence {
    /**
     * toJson writes and getEntryState returns these value() numbers, so changing them would
     * misread stored geofences.
     */
    public enum EntryState {
        OUTSIDE(0), INSIDE(1), PENDING_EXIT(2);

        private final int value;

        EntryState(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /** A geofence that cannot be built. */
    public static final class Exception extends java.lang.Exception {
        public Exception(String message) {
            super(message);
        }
    }

    private final String identifier;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final boolean notifyOnEntry;
    private final boolean notifyOnExit;
    private final boolean notifyOnDwell;
    private final int loiteringDelay;
    private final JSONObject extras;
    private final List<List<Double>> vertices;
    private int entryState;
    /**
     * Seconds as a fractional double. 0 means never set, which TSGeofenceManager.onFinding treats
     * as the first finding.
     */
    private double stateUpdatedAt;
    private int hits;

    private TSGeofence(Builder b) {
        identifier = b.identifier;
        latitude = b.latitude;
        longitude = b.longitude;
        radius = b.radius;
        notifyOnEntry = b.notifyOnEntry;
        notifyOnExit = b.notifyOnExit;
        notifyOnDwell = b.notifyOnDwell;
        loiteringDelay = b.loiteringDelay;
        extras = b.extras;
        // Builder gives a polygon a fresh outer list of its own, but the [lat, lng] pair lists
        // inside are still the caller's.
        vertices = b.vertices;
    }

    public String getIdentifier() { return identifier; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public float getRadius() { return radius; }
    public boolean getNotifyOnEntry() { return notifyOnEntry; }
    public boolean getNotifyOnExit() { return notifyOnExit; }
    public boolean getNotifyOnDwell() { return notifyOnDwell; }
    public int getLoiteringDelay() { return loiteringDelay; }
    public JSONObject getExtras() { return extras; }
    public int getHits() { return hits; }
    public int getEntryState() { return entryState; }
    /** When the entry state last changed, in seconds; 0 when never. */
    public double getStateUpdatedAt() { return stateUpdatedAt; }
    /**
     * Builder sets vertices to null for every circle, so non-null means polygon.
     */
    public boolean isPolygon() { return vertices != null; }
    public List<List<Double>> getVertices() { return vertices; }

    void setEntryState(EntryState state, long timeMillis) {
        entryState = state.value();
        // Milliseconds become seconds, e.g. 5500 ms gives 5.5.
        stateUpdatedAt = timeMillis / 1000d;
    }

    void hit() {
        hits++;
    }

    public Location getCenter() {
        // A synthetic Location with only latitude and longitude set. It is used for distance
        // checks; "geofence" is just its provider name.
        Location center = new Location("geofence");
        center.setLatitude(latitude);
        center.setLongitude(longitude);
        return center;
    }

    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject()
                    .put("identifier", identifier)
                    .put("latitude", latitude)
                    .put("longitude", longitude)
                    .put("radius", radius)
                    .put("notifyOnEntry", notifyOnEntry)
                    .put("notifyOnExit", notifyOnExit)
                    .put("notifyOnDwell", notifyOnDwell)
                    .put("loiteringDelay", loiteringDelay)
                    .put("entryState", entryState)
                    .put("stateUpdatedAt", stateUpdatedAt)
                    .put("hits", hits);
            // extras and vertices are written only when present, and fromJson reads them with the
            // opt methods.
            if (extras != null) json.put("extras", extras);
            // JSONArray wraps the nested lists, so vertices come out as an array of [lat, lng]
            // arrays.
            if (vertices != null) json.put("vertices", new JSONArray(vertices));
            return json;
        } catch (JSONException e) {
            // put throws only for NaN or infinite numbers, which a built geofence should not hold;
            // the exception is rethrown unchecked.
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

    /** A geofence as {@link #toJson()} wrote it. */
    static TSGeofence fromJson(JSONObject json) throws JSONException, Exception {
        // getString, getBoolean and getInt throw JSONException when a key is missing. extras may
        // be absent.
        Builder builder = new Builder()
                .setIdentifier(json.getString("identifier"))
                .setNotifyOnEntry(json.getBoolean("notifyOnEntry"))
                .setNotifyOnExit(json.getBoolean("notifyOnExit"))
                .setNotifyOnDwell(json.getBoolean("notifyOnDwell"))
                .setLoiteringDelay(json.getInt("loiteringDelay"))
                .setExtras(json.optJSONObject("extras"));
        // For a polygon, the stored latitude, longitude and radius are ignored, because build
        // recomputes them from the vertices.
        JSONArray vertices = json.optJSONArray("vertices");
        if (vertices != null) {
            List<List<Double>> list = new ArrayList<>();
            for (int i = 0; i < vertices.length(); i++) {
                JSONArray vertex = vertices.getJSONArray(i);
                List<Double> pair = new ArrayList<>();
                for (int j = 0; j < vertex.length(); j++) pair.add(vertex.getDouble(j));
                list.add(pair);
            }
            builder.setVertices(list);
        } else {
            builder.setLatitude(json.getDouble("latitude")).setLongitude(json.getDouble("longitude"))
                    .setRadius((float) json.getDouble("radius"));
        }
        // build checks a stored geofence the same way as a new one, so a bad row throws
        // TSGeofence.Exception.
        TSGeofence geofence = builder.build();
        // Builder does not carry the state fields, so they are restored after build.
        geofence.entryState = json.getInt("entryState");
        geofence.stateUpdatedAt = json.getDouble("stateUpdatedAt");
        geofence.hits = json.getInt("hits");
        return geofence;
    }

    public static final class Builder {
        private String identifier;
        /**
         * Boxed, so null means unset while 0.0 stays a valid coordinate.
         */
        private Double latitude;
        private Double longitude;
        private float radius;
        /**
         * Entry and exit are reported by default; dwell is not.
         */
        private boolean notifyOnEntry = true;
        private boolean notifyOnExit = true;
        private boolean notifyOnDwell;
        private int loiteringDelay;
        private JSONObject extras;
        private List<List<Double>> vertices;

        public Builder setIdentifier(String identifier) { this.identifier = identifier; return this; }
        public Builder setLatitude(double latitude) { this.latitude = latitude; return this; }
        public Builder setLongitude(double longitude) { this.longitude = longitude; return this; }
        public Builder setRadius(float radius) { this.radius = radius; return this; }
        public Builder setNotifyOnEntry(boolean notifyOnEntry) { this.notifyOnEntry = notifyOnEntry; return this; }
        public Builder setNotifyOnExit(boolean notifyOnExit) { this.notifyOnExit = notifyOnExit; return this; }
        public Builder setNotifyOnDwell(boolean notifyOnDwell) { this.notifyOnDwell = notifyOnDwell; return this; }
        public Builder setLoiteringDelay(int loiteringDelay) { this.loiteringDelay = loiteringDelay; return this; }
        public Builder setExtras(JSONObject extras) { this.extras = extras; return this; }
        public Builder setVertices(List<List<Double>> vertices) { this.vertices = vertices; return this; }

        /** A circle needs a centre and a positive radius, a polygon at least three [lat, lng] vertices. */
        public TSGeofence build() throws Exception {
            if (identifier == null || identifier.isEmpty()) throw new Exception("identifier is required");
            // An empty vertex list counts as no polygon, so the circle checks apply.
            if (vertices != null && !vertices.isEmpty()) {
                if (vertices.size() < 3) throw new Exception("a polygon needs at least 3 vertices");
                double lat = 0, lng = 0;
                for (List<Double> vertex : vertices) {
                    if (vertex == null || vertex.size() != 2) throw new Exception("a vertex is a [latitude, longitude] pair");
                    // The centre is the mean of the vertices. For (0,0), (0,2) and (2,0) it is
                    // (0.667, 0.667).
                    lat += vertex.get(0) / vertices.size();
                    lng += vertex.get(1) / vertices.size();
                }
                // The radius is the largest centroid-to-vertex distance, so the circle encloses
                // every vertex. TSGeofenceManager uses it for the proximity test.
                float[] distance = new float[1];
                float max = 0;
                for (List<Double> vertex : vertices) {
                    // distanceBetween writes the distance in metres into distance[0].
                    Location.distanceBetween(lat, lng, vertex.get(0), vertex.get(1), distance);
                    max = Math.max(max, distance[0]);
                }
                latitude = lat;
                longitude = lng;
                radius = max;
                vertices = new ArrayList<>(vertices);
            } else {
                // Clearing an empty list to null keeps isPolygon false for circles.
                vertices = null;
                if (radius <= 0) throw new Exception("radius is required");
                if (latitude == null || longitude == null) throw new Exception("latitude and longitude are required");
            }
            return new TSGeofence(this);
        }
    }
}
