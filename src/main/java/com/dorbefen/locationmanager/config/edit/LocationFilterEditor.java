package com.dorbefen.locationmanager.config.edit;

import com.dorbefen.locationmanager.config.state.LocationFilterState;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Edits the nested "geolocation.filter" group, starting from a LocationFilterState. Typed setters
 * put one field each. setAll copies every key of a JSON object in a single pass. GeoEditor creates
 * this editor lazily and hands it its own trackExplicit flag.
 */
public final class LocationFilterEditor extends AbstractGroupEditor<LocationFilterState> {

    public LocationFilterEditor(LocationFilterState base) {
        this(base, true);
    }

    public LocationFilterEditor(LocationFilterState base, boolean trackExplicit) {
        super("geolocation.filter", base, trackExplicit);
    }

    /**
     * A null object does nothing.
     */
    public LocationFilterEditor setAll(JSONObject cfg) {
        if (cfg == null) return this;
        // Every key is put as it stands, unknown names included, with no type check. A key that
        // appears both here and in an earlier setter call is put a second time by this loop.
        for (Iterator<String> it = cfg.keys(); it.hasNext(); ) {
            String k = it.next();
            // opt returns the raw stored value, so JSONObject.NULL entries are put as that object,
            // not as Java null.
            put(k, cfg.opt(k));
        }
        return this;
    }

    public LocationFilterEditor setBurstWindow(double value) {
        put("burstWindow", value);
        return this;
    }

    public LocationFilterEditor setFilterDebug(boolean value) {
        put("filterDebug", value);
        return this;
    }

    public LocationFilterEditor setKalmanDebug(boolean value) {
        put("kalmanDebug", value);
        return this;
    }

    public LocationFilterEditor setKalmanProfile(int value) {
        put("kalmanProfile", value);
        return this;
    }

    public LocationFilterEditor setMaxBurstDistance(double value) {
        put("maxBurstDistance", value);
        return this;
    }

    public LocationFilterEditor setMaxImpliedSpeed(double value) {
        put("maxImpliedSpeed", value);
        return this;
    }

    public LocationFilterEditor setOdometerAccuracyThreshold(double value) {
        put("odometerAccuracyThreshold", value);
        return this;
    }

    public LocationFilterEditor setOdometerPolicy(int value) {
        put("odometerPolicy", value);
        return this;
    }

    public LocationFilterEditor setOdometerUseKalmanFilter(boolean value) {
        put("odometerUseKalmanFilter", value);
        return this;
    }

    /**
     * GeoEditor calls this with the PassThrough policy id when accuracy is set explicitly without
     * a filter.
     */
    public LocationFilterEditor setPolicy(int value) {
        put("policy", value);
        return this;
    }

    public LocationFilterEditor setRollingWindow(int value) {
        put("rollingWindow", value);
        return this;
    }

    public LocationFilterEditor setTrackingAccuracyThreshold(double value) {
        put("trackingAccuracyThreshold", value);
        return this;
    }

    public LocationFilterEditor setUseKalman(boolean value) {
        put("useKalman", value);
        return this;
    }
}
