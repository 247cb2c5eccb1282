/*
 * Edits the "geolocation" config group through typed setters, with a lazily created
 * LocationFilterEditor for the nested filter. adjustValue translates desiredAccuracy according to
 * useCLLocationAccuracy, read from this edit or else from the base. When the caller explicitly set
 * accuracy but not the filter, it also switches the filter policy through that sub-editor. A
 * sub-editor stored under "filter" is turned into a built filter state by the same hook.
 */
package com.dorbefen.locationmanager.config.edit;

import com.dorbefen.locationmanager.config.meta.FieldIndex;
import com.dorbefen.locationmanager.config.state.GeoState;
import com.dorbefen.locationmanager.config.state.LocationFilterState;
import com.dorbefen.locationmanager.config.util.AccuracyTranslator;
import com.dorbefen.locationmanager.location.filter.LocationFilterPolicy;

import org.json.JSONObject;

public final class GeoEditor extends AbstractGroupEditor<GeoState> {

    /**
     * Null until filter() is first called; after that the same instance is returned and is not put
     * again.
     */
    private LocationFilterEditor filterEditor;

    public GeoEditor(GeoState base) {
        this(base, true);
    }

    public GeoEditor(GeoState base, boolean trackExplicit) {
        super("geolocation", base, trackExplicit);
    }

    @Override
    public Object adjustValue(FieldIndex.Meta meta, Object v) {
        if ("desiredAccuracy".equals(meta.key)) {
            // The flag comes from this edit when present, with the base state's
            // useCLLocationAccuracy given as the fallback.
            boolean useCL = (Boolean) valueOr("useCLLocationAccuracy",
                    Boolean.valueOf(((GeoState) this.base).useCLLocationAccuracy));
            // Numbers are truncated, so 10.7 becomes 10; other values are parsed from their string
            // form, and a non-numeric string throws NumberFormatException.
            int raw = (v instanceof Number) ? ((Number) v).intValue() : Integer.parseInt(String.valueOf(v));
            // Only tracked edits take this path, and an explicitly set filter wins, so the
            // caller's own filter choice is never overridden here.
            if (trackExplicit && wasExplicitlySet("desiredAccuracy") && !wasExplicitlySet("filter")) {
                // The policy check uses the translated, Android-safe value, while the stored value
                // below is derived from raw.
                int androidValue = AccuracyTranslator.toAndroidSafe(
                        AccuracyTranslator.translateIfNeeded(raw, useCL));
                // Any accuracy other than 100 switches the filter to pass-through.
                if (androidValue != 100) {
                    // filter() may create and register the sub-editor here, which adds a "filter"
                    // change to this edit.
                    filter().setPolicy(LocationFilterPolicy.PassThrough.id);
                }
            }
            // With useCL true the stored accuracy is toCL(raw); otherwise raw is stored unchanged.
            return useCL ? AccuracyTranslator.toCL(raw) : raw;
        }
        // Filter values given as LocationFilterState or JSONObject pass through unchanged below.
        if ("filter".equals(meta.key) && v instanceof LocationFilterEditor) {
            return ((LocationFilterEditor) v).build();
        }
        return v;
    }

    /** Returns a sub-editor, creating it lazily against the base's current filter. */
    public LocationFilterEditor filter() {
        if (filterEditor == null) {
            filterEditor = new LocationFilterEditor(((GeoState) base).filter, trackExplicit);
            put("filter", filterEditor);
        }
        return filterEditor;
    }

    public GeoEditor setAllowIdenticalLocations(boolean value) {
        put("allowIdenticalLocations", value);
        return this;
    }

    public GeoEditor setDeferTime(long value) {
        put("deferTime", value);
        return this;
    }

    public GeoEditor setDesiredAccuracy(int value) {
        put("desiredAccuracy", value);
        return this;
    }

    public GeoEditor setDisableElasticity(boolean value) {
        put("disableElasticity", value);
        return this;
    }

    public GeoEditor setDisableLocationAuthorizationAlert(boolean value) {
        put("disableLocationAuthorizationAlert", value);
        return this;
    }

    public GeoEditor setDistanceFilter(float value) {
        put("distanceFilter", value);
        return this;
    }

    public GeoEditor setElasticityMultiplier(float value) {
        put("elasticityMultiplier", value);
        return this;
    }

    public GeoEditor setEnableTimestampMeta(boolean value) {
        put("enableTimestampMeta", value);
        return this;
    }

    public GeoEditor setFastestLocationUpdateInterval(long value) {
        put("fastestLocationUpdateInterval", value);
        return this;
    }

    /**
     * Calling this after filter() replaces the entry, and later filter() calls return the earlier
     * sub-editor without putting it again.
     */
    public GeoEditor setFilter(LocationFilterState value) {
        put("filter", value);
        return this;
    }

    public GeoEditor setFilter(JSONObject value) {
        put("filter", value);
        return this;
    }

    public GeoEditor setGeofenceInitialTriggerEntry(boolean value) {
        put("geofenceInitialTriggerEntry", value);
        return this;
    }

    public GeoEditor setGeofenceModeHighAccuracy(boolean value) {
        put("geofenceModeHighAccuracy", value);
        return this;
    }

    public GeoEditor setGeofenceProximityRadius(long value) {
        put("geofenceProximityRadius", value);
        return this;
    }

    public GeoEditor setLocationAuthorizationRequest(String value) {
        put("locationAuthorizationRequest", value);
        return this;
    }

    public GeoEditor setLocationTimeout(int value) {
        put("locationTimeout", value);
        return this;
    }

    public GeoEditor setLocationUpdateInterval(long value) {
        put("locationUpdateInterval", value);
        return this;
    }

    public GeoEditor setStationaryRadius(int value) {
        put("stationaryRadius", value);
        return this;
    }

    public GeoEditor setStopAfterElapsedMinutes(long value) {
        put("stopAfterElapsedMinutes", value);
        return this;
    }

    public GeoEditor setStopTimeout(long value) {
        put("stopTimeout", value);
        return this;
    }

    public GeoEditor setUseCLLocationAccuracy(boolean value) {
        put("useCLLocationAccuracy", value);
        return this;
    }

    public GeoEditor setUseSignificantChangesOnly(boolean value) {
        put("useSignificantChangesOnly", value);
        return this;
    }
}
