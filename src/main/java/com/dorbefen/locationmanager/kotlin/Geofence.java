package com.dorbefen.locationmanager.kotlin;

import android.location.Location;

import com.dorbefen.locationmanager.geofence.TSGeofence;
import com.dorbefen.locationmanager.util.Util;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Kotlin interface to a geofence, wrapping a {@link TSGeofence}.  Instances are created with {@link Geofence.Builder}.
 */
public final class Geofence {
    /**
     * Every getter reads through to this wrapped object.
     */
    private final TSGeofence tsGeofence;

    public Geofence(TSGeofence tsGeofence) {
        this.tsGeofence = tsGeofence;
    }

    /**
     * Unique identifier of this geofence
     */
    public String getIdentifier() {
        return this.tsGeofence.getIdentifier();
    }

    /**
     * Latitude of the geofence center
     */
    public double getLatitude() {
        return this.tsGeofence.getLatitude();
    }

    /**
     * Longitude of the geofence center
     */
    public double getLongitude() {
        return this.tsGeofence.getLongitude();
    }

    /**
     * Radius of the geofence
     */
    public float getRadius() {
        return this.tsGeofence.getRadius();
    }

    /**
     * Whether to fire event when this geofence is entered
     */
    public boolean getNotifyOnEntry() {
        return this.tsGeofence.getNotifyOnEntry();
    }

    /**
     * Whether to fire event when this geofence is exited
     */
    public boolean getNotifyOnExit() {
        return this.tsGeofence.getNotifyOnExit();
    }

    /**
     * Whether to fire event when the device stays within this geofence `loiteringDelay`
     */
    public boolean getNotifyOnDwell() {
        return this.tsGeofence.getNotifyOnDwell();
    }

    /**
     * Dwell time
     */
    public int getLoiteringDelay() {
        return this.tsGeofence.getLoiteringDelay();
    }

    /**
     * Arbitrary properties attached to this geofence, or null if there are none
     */
    public Map<String, Object> getExtras() throws JSONException {
        JSONObject json = this.tsGeofence.getExtras();

        // Absent extras give null, not an empty map. Util.toMap can throw JSONException.
        return (json != null) ? Util.toMap(json) : null;
    }

    /**
     * Number of hits recorded for this geofence
     */
    public int getHits() {
        return this.tsGeofence.getHits();
    }

    /**
     * Current status of this geofence
     */
    public EntryState getEntryState() {
        // Any value other than INSIDE or PENDING_EXIT, including unknown ones, maps to OUTSIDE.
        int state = this.tsGeofence.getEntryState();

        if (state == TSGeofence.EntryState.INSIDE.value()) {
            return EntryState.INSIDE;
        } else if (state == TSGeofence.EntryState.PENDING_EXIT.value()) {
            return EntryState.PENDING_EXIT;
        }

        return EntryState.OUTSIDE;
    }

    /**
     * The date {@link #getEntryState()} was last updated, or null if it never was
     */
    public Date getStateUpdatedAt() {
        // Zero or negative means never updated. For example, 1.5 seconds becomes 1500 ms, and any
        // fraction of a millisecond is dropped by the long cast.
        double time = this.tsGeofence.getStateUpdatedAt();

        // stored in seconds
        return (time > 0) ? new Date((long)(time * 1000)) : null;
    }

    /**
     * Returns the wrapped TSGeofence itself, so changes made to it show through this Geofence.
     */
    public TSGeofence getTsGeofence() {
        return this.tsGeofence;
    }

    /**
     * Whether this is a polygonal geofence
     */
    public boolean isPolygon() {
        return this.tsGeofence.isPolygon();
    }

    /**
     * Polygonal vertices (only applicable when {@link #isPolygon()} is true)
     */
    public List<List<Double>> getVertices() {
        return this.tsGeofence.getVertices();
    }

    /**
     * The center of this geofence as a {@link Location}
     */
    public Location getCenter() {
        return this.tsGeofence.getCenter();
    }

    /**
     * Returns JSON representation of this geofence
     */
    public JSONObject toJson() {
        return this.tsGeofence.toJson();
    }

    /**
     * Returns Map<String, Any> representation of this geofence
     */
    public Map<String, Object> toMap() {
        return this.tsGeofence.toMap();
    }

    /**
     * Each setter forwards to the wrapped TSGeofence.Builder and returns this for chaining.
     * build() can throw TSGeofence.Exception.
     */
    public static final class Builder {
        private final TSGeofence.Builder builder;

        /**
         * Unique identifier of this geofence.
         */
        public Builder setIdentifier(String identifier) {
            builder.setIdentifier(identifier);
            return this;
        }

        /**
         * The latitude of the center of the geofence.
         */
        public Builder setLatitude(double latitude) {
            builder.setLatitude(latitude);
            return this;
        }

        /**
         * The longitude of the center of the geofence.
         */
        public Builder setLongitude(double longitude) {
            builder.setLongitude(longitude);
            return this;
        }

        /**
         * The radius of the geofence.
         */
        public Builder setRadius(float r) {
            builder.setRadius(r);
            return this;
        }

        /**
         * Whether to fire an event when the location enters this geofence
         */
        public Builder setNotifyOnEntry(boolean notifyOnEntry) {
            builder.setNotifyOnEntry(notifyOnEntry);
            return this;
        }

        /**
         * Whether to fire an event when the location exits this geofence
         */
        public Builder setNotifyOnExit(boolean notifyOnExit) {
            builder.setNotifyOnExit(notifyOnExit);
            return this;
        }

        /**
         * Whether to fire an event when the location stays within the geofence for more than
         * `loiteringDelay`
         */
        public Builder setNotifyOnDwell(boolean notifyOnDwell) {
            builder.setNotifyOnDwell(notifyOnDwell);
            return this;
        }

        /**
         * The dwell delay
         */
        public Builder setLoiteringDelay(int loiteringDelay) {
            builder.setLoiteringDelay(loiteringDelay);
            return this;
        }

        /**
         * Arbitrary properties to attach to this geofence.
         */
        public Builder setExtras(Map<String, ? extends Object> extras) {
            // The map's entries are copied into a JSONObject at this call, so later changes to the
            // map do not reach the builder.
            JSONObject json = new JSONObject(extras);
            builder.setExtras(json);
            return this;
        }

        /**
         * Coordinates for a polygonal geofence.
         */
        public Builder setVertices(List<? extends List<Double>> vertices) {
            // A raw cast that bridges the wildcard list type to the builder's parameter. No
            // element is converted here.
            builder.setVertices((List) vertices);
            return this;
        }

        /**
         * Build the Geofence instance
         */
        public Geofence build() throws TSGeofence.Exception {
            // A null from builder.build() fails here with a NullPointerException instead of
            // producing a Geofence that wraps null.
            return new Geofence(Objects.requireNonNull(builder.build()));
        }

        public Builder() {
            // Each Builder gets its own TSGeofence.Builder, so separate builders never share
            // state.
            this.builder = new TSGeofence.Builder();
        }
    }

    /* Geofence enums */

    public enum EntryState {
        /**
         * Geofence is outside (default)
         */
        OUTSIDE,

        /**
         * Geofence is inside
         */
        INSIDE,

        /**
         * Geofence is pending an exit.
         */
        PENDING_EXIT
    }
}
