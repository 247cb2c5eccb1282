/*
 * Wraps a platform fix with its kind, a random uuid, and the motion state and odometer read from
 * TSConfig when it is constructed. Later config changes do not alter an existing instance. toJson
 * turns it into the record shape: coords, a UTC timestamp and optional extras. toMap converts that
 * same JSON.
 */
package com.dorbefen.locationmanager.location;

import android.content.Context;
import android.location.Location;

import com.dorbefen.locationmanager.config.TSConfig;
import com.dorbefen.locationmanager.util.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/** A location the SDK recorded: the fix, its kind, the motion state and odometer at the time. */
public class TSLocation {
    /**
     * Only TYPE_MOTIONCHANGE changes the JSON output, by adding an event field.
     */
    public static final int TYPE_MOTIONCHANGE = 0;
    public static final int TYPE_TRACKING = 1;
    public static final int TYPE_CURRENT_POSITION = 2;
    public static final int TYPE_WATCH = 3;
    public static final int TYPE_GEOFENCE = 4;

    private final Location location;
    private final int type;
    private final String uuid;
    private final boolean isMoving;
    private final float odometer;
    private JSONObject extras;

    /**
     * isMoving, odometer and the configured extras are snapshots taken here; a setExtras call can
     * later replace the extras.
     */
    public TSLocation(Context context, int type, Location location) {
        TSConfig config = TSConfig.getInstance(context);
        this.location = location;
        this.type = type;
        this.uuid = UUID.randomUUID().toString();
        this.isMoving = config.getIsMoving();
        this.odometer = config.getOdometer();
        JSONObject configured = config.persistence().extras;
        // An empty configured extras object becomes null, so toJson omits the extras key.
        this.extras = configured.length() > 0 ? configured : null;
    }

    public Location getLocation() { return location; }
    public int getLocationType() { return type; }
    public String getUUID() { return uuid; }
    public boolean isMoving() { return isMoving; }
    public float getOdometer() { return odometer; }
    public JSONObject getExtras() { return extras; }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    public String getTimestamp() {
        // ISO 8601 in UTC with milliseconds. For example, fix time 0 formats as
        // 1970-01-01T00:00:00.000Z.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(location.getTime()));
    }

    public JSONObject toJson() {
        try {
            JSONObject coords = new JSONObject()
                    .put("latitude", location.getLatitude())
                    .put("longitude", location.getLongitude())
                    .put("accuracy", location.getAccuracy())
                    .put("speed", location.hasSpeed() ? location.getSpeed() : -1)
                    .put("heading", location.hasBearing() ? location.getBearing() : -1)
                    .put("altitude", location.hasAltitude() ? location.getAltitude() : 0);
            JSONObject json = new JSONObject()
                    .put("uuid", uuid)
                    .put("timestamp", getTimestamp())
                    .put("is_moving", isMoving)
                    .put("odometer", odometer)
                    .put("coords", coords);
            if (type == TYPE_MOTIONCHANGE) json.put("event", "motionchange");
            if (extras != null) json.put("extras", extras);
            return json;
        } catch (JSONException e) {
            // Failures of the checked JSONException surface as an unchecked IllegalStateException.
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
        return "TSLocation{" + uuid + " " + location.getLatitude() + "," + location.getLongitude() + " type=" + type + "}";
    }
}
