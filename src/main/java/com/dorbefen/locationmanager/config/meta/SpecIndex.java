/*
 * Keeps a static table, keyed by flat path ("group.field"), of each config field's default and its
 * constraint: none, a list of accepted values, or an inclusive numeric range. validate resolves
 * the path to a FieldIndex field, converts the raw value to that field's type, then checks the
 * accepted list and the bounds. coerce is the throwing entry point and uses a shared instance
 * built lazily. defaults builds a whole group's state from defaultFor values in FieldIndex order.
 * A path with no table entry is limited only by its type and defaults to null or an empty
 * container.
 */
package com.dorbefen.locationmanager.config.meta;

import com.dorbefen.locationmanager.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The config spec: each field's default and the values it accepts. Coerces raw values (Java or
 * JSON) to the field's type and refuses what does not fit.
 */
public final class SpecIndex {

    /** Default, accepted values (null: any) and numeric bounds (null: none) of one field. */
    static final class Spec {
        final Object defaultValue;
        final List<Object> allowed;
        /**
         * min and max are set together, and only range() sets them; validate tests min and then
         * uses max.
         */
        final Double min;
        final Double max;

        Spec(Object defaultValue, List<Object> allowed, Double min, Double max) {
            this.defaultValue = defaultValue;
            this.allowed = allowed;
            this.min = min;
            this.max = max;
        }
    }

    private static final Map<String, Spec> SPECS = new HashMap<>();

    private static void def(String flat, Object defaultValue) {
        SPECS.put(flat, new Spec(defaultValue, null, null, null));
    }

    /**
     * The default comes first and is not itself checked. Accepted values are matched with equals
     * after conversion, so they need the field's boxed type, for example Integer 1 for an int
     * field.
     */
    private static void oneOf(String flat, Object defaultValue, Object... allowed) {
        SPECS.put(flat, new Spec(defaultValue, Arrays.asList(allowed), null, null));
    }

    /**
     * Bounds are inclusive and held as doubles, so Long.MAX_VALUE becomes the nearest double.
     */
    private static void range(String flat, Object defaultValue, double min, double max) {
        SPECS.put(flat, new Spec(defaultValue, null, min, max));
    }

    static {
        // Defaults are Java literals, and defaultFor converts them to the field's type: Integer 0
        // for a primitive long field becomes 0L.
        def("http.autoSync", true);
        range("http.autoSyncThreshold", 0, 0, Integer.MAX_VALUE);
        def("http.batchSync", false);
        def("http.disableAutoSyncOnCellular", false);
        def("http.headers", null);
        // -1 is the lower bound, so -1 passes and -2 is refused as out of range.
        range("http.maxBatchSize", -1, -1, Integer.MAX_VALUE);
        oneOf("http.method", "POST", "POST", "PUT", "PATCH");
        def("http.params", null);
        def("http.rootProperty", "location");
        range("http.timeout", 60000, 0, Integer.MAX_VALUE);
        def("http.url", "");

        def("geolocation.allowIdenticalLocations", false);
        def("geolocation.deferTime", 0L);
        def("geolocation.desiredAccuracy", 100);
        def("geolocation.disableElasticity", false);
        def("geolocation.disableLocationAuthorizationAlert", false);
        range("geolocation.distanceFilter", 10f, 0, Float.MAX_VALUE);
        range("geolocation.elasticityMultiplier", 1f, 0, Float.MAX_VALUE);
        def("geolocation.enableTimestampMeta", false);
        def("geolocation.fastestLocationUpdateInterval", -1L);
        // defaultFor handles nested fields before it reads SPECS, so this null is not used as a
        // default. With no accepted list or bounds, validate checks only the type. The same holds
        // for "app.notification".
        def("geolocation.filter", null);
        def("geolocation.geofenceInitialTriggerEntry", true);
        def("geolocation.geofenceModeHighAccuracy", false);
        range("geolocation.geofenceProximityRadius", 1000L, 0, Long.MAX_VALUE);
        // Matching is case-sensitive, since equals compares the converted String: "always" is
        // refused.
        oneOf("geolocation.locationAuthorizationRequest", "Always", "Always", "WhenInUse", "Any");
        range("geolocation.locationTimeout", 60, 0, Integer.MAX_VALUE);
        range("geolocation.locationUpdateInterval", 1000L, 0, Long.MAX_VALUE);
        range("geolocation.stationaryRadius", 25, 0, Integer.MAX_VALUE);
        def("geolocation.stopAfterElapsedMinutes", 0L);
        range("geolocation.stopTimeout", 5L, 0, Long.MAX_VALUE);
        def("geolocation.useCLLocationAccuracy", false);
        def("geolocation.useSignificantChangesOnly", false);

        def("geolocation.filter.burstWindow", 10.0);
        def("geolocation.filter.filterDebug", false);
        def("geolocation.filter.kalmanDebug", false);
        def("geolocation.filter.kalmanProfile", 0);
        def("geolocation.filter.maxBurstDistance", 300.0);
        def("geolocation.filter.maxImpliedSpeed", 60.0);
        def("geolocation.filter.odometerAccuracyThreshold", 20.0);
        def("geolocation.filter.odometerPolicy", 0);
        def("geolocation.filter.odometerUseKalmanFilter", true);
        oneOf("geolocation.filter.policy", 1, 0, 1, 2);
        range("geolocation.filter.rollingWindow", 5, 1, Integer.MAX_VALUE);
        def("geolocation.filter.trackingAccuracyThreshold", 100.0);
        def("geolocation.filter.useKalman", true);

        range("activity.activityRecognitionInterval", 10000.0, 0, Double.MAX_VALUE);
        def("activity.disableMotionActivityUpdates", false);
        def("activity.disableStopDetection", false);
        // 0 to 100 inclusive: 100 passes and 101 fails as out of range.
        range("activity.minimumActivityRecognitionConfidence", 75, 0, 100);
        range("activity.motionTriggerDelay", 0, 0, Integer.MAX_VALUE);
        def("activity.stopOnStationary", false);
        def("activity.triggerActivities", "in_vehicle, on_bicycle, on_foot, running, walking");

        def("persistence.disableProviderChangeRecord", false);
        def("persistence.extras", null);
        def("persistence.geofenceTemplate", "");
        def("persistence.locationTemplate", "");
        oneOf("persistence.locationsOrderDirection", "ASC", "ASC", "DESC");
        def("persistence.maxDaysToPersist", 1);
        def("persistence.maxRecordsToPersist", -1);
        oneOf("persistence.persistMode", 2, -1, 0, 1, 2);
        def("persistence.timestampFormat", "");

        def("app.backgroundPermissionRationale", null);
        def("app.enableHeadless", false);
        def("app.foregroundService", true);
        def("app.headlessJobService", "");
        def("app.heartbeatInterval", -1.0);
        def("app.mainActivityName", "");
        def("app.notification", null);
        def("app.schedule", null);
        def("app.scheduleUseAlarmManager", false);
        range("app.serviceLaunchDelay", 0L, 0, Long.MAX_VALUE);
        def("app.startOnBoot", false);
        def("app.stopOnTerminate", true);

        def("app.notification.actions", null);
        def("app.notification.allowTap", true);
        def("app.notification.channelDescription", "");
        def("app.notification.channelId", "");
        def("app.notification.channelName", "Location");
        def("app.notification.color", "");
        range("app.notification.importance", 2, 0, 5);
        def("app.notification.largeIcon", "");
        def("app.notification.layout", "");
        // Runs from -2 to 2, so negative priorities are valid.
        range("app.notification.priority", 0, -2, 2);
        def("app.notification.smallIcon", "");
        def("app.notification.sticky", false);
        def("app.notification.strings", null);
        def("app.notification.tapActivity", "");
        def("app.notification.text", "Tracking location");
        def("app.notification.title", "");

        def("logger.debug", false);
        range("logger.logLevel", 0, 0, 5);
        range("logger.logMaxDays", 3, 1, Integer.MAX_VALUE);

        def("authorization.accessToken", "");
        def("authorization.expires", 0L);
        def("authorization.refreshHeaders", null);
        def("authorization.refreshPayload", null);
        def("authorization.refreshToken", "");
        def("authorization.refreshUrl", "");
        oneOf("authorization.strategy", "JWT", "JWT", "SAS");
    }

    /**
     * Built on the first coerce call, from the process-wide FieldIndex.
     */
    private static volatile SpecIndex shared;

    private final FieldIndex index;
    /**
     * Every field of every group, nested groups included, keyed by its flat path.
     */
    private final Map<String, FieldIndex.Meta> byFlat = new HashMap<>();

    private SpecIndex(FieldIndex index) {
        this.index = index;
        for (List<FieldIndex.Meta> metas : index.orderedByGroup.values()) {
            for (FieldIndex.Meta meta : metas) byFlat.put(meta.flat, meta);
        }
    }

    public static SpecIndex build(FieldIndex index) {
        return new SpecIndex(index);
    }

    private static SpecIndex shared() {
        if (shared == null) shared = build(FieldIndex.get());
        return shared;
    }

    /** Validates and coerces a raw value for the field at a flat path; null is not valid. */
    public ValidationResult validate(String flat, Object raw) {
        FieldIndex.Meta meta = byFlat.get(flat);
        // A path with no field fails here even if SPECS has an entry for it.
        if (meta == null) return ValidationResult.fail("unknown field " + flat);
        // coerce turns these into null before it calls validate, so only direct callers of
        // validate see this failure.
        if (raw == null || raw == JSONObject.NULL) return ValidationResult.fail(flat + " is missing");
        Object value = convert(meta.type, raw);
        if (value == null) {
            return ValidationResult.fail(flat + ": " + raw + " is not a " + meta.type.getSimpleName());
        }
        Spec spec = SPECS.get(flat);
        // A field without a SPECS entry skips both this check and the range check.
        if (spec != null && spec.allowed != null && !spec.allowed.contains(value)) {
            return ValidationResult.fail(flat + ": " + raw + " is not one of " + spec.allowed);
        }
        // Only numeric values are range-checked: for stationaryRadius, -5 fails and 0 passes.
        if (spec != null && spec.min != null && value instanceof Number) {
            double number = ((Number) value).doubleValue();
            if (number < spec.min || number > spec.max) {
                return ValidationResult.fail(flat + ": " + raw + " is out of range");
            }
        }
        return ValidationResult.ok(value);
    }

    /**
     * The raw value as the field's type; null stays null. A value the spec refuses throws
     * IllegalArgumentException.
     */
    public static Object coerce(FieldIndex.Meta meta, Object raw) {
        // A missing value comes back as null instead of failing, and the caller decides what to do
        // with it.
        if (raw == null || raw == JSONObject.NULL) return null;
        ValidationResult result = shared().validate(meta.flat, raw);
        if (!result.ok) throw new IllegalArgumentException("Invalid config value " + result.error);
        return result.value;
    }

    /** The field's default; a nested group's default is its state built from defaults. */
    public static Object defaultFor(FieldIndex.Meta meta) {
        // A nested field's default is that group's full default state, built through its flat
        // path, such as "app.notification".
        if (meta.isNested) return defaults(meta.flat);
        Spec spec = SPECS.get(meta.flat);
        Object value = spec == null ? null : spec.defaultValue;
        if (value == null) {
            // A null default for a container field becomes an empty JSONObject, Map or List; the
            // Map and List are immutable.
            if (meta.type == JSONObject.class) return new JSONObject();
            if (meta.type == Map.class) return Collections.emptyMap();
            if (meta.type == List.class) return Collections.emptyList();
            return null;
        }
        // If the literal cannot be converted to the field's type, the default is null.
        return convert(meta.type, value);
    }

    /** A group's state with every field at its default. */
    public static Object defaults(String group) {
        FieldIndex index = FieldIndex.get();
        List<FieldIndex.Meta> ordered = index.orderedByGroup.get(group);
        Object[] args = new Object[ordered.size()];
        // Arguments follow orderedByGroup, the same order FieldIndex used to find the constructor.
        for (int i = 0; i < args.length; i++) args[i] = defaultFor(ordered.get(i));
        return index.ctorsByGroup.get(group).invoke(args);
    }

    /** The value as the type, or null when it cannot be one. */
    static Object convert(Class<?> type, Object raw) {
        try {
            // Class.isInstance is false for primitive types, so boxed values for primitive fields
            // fall through to the branches below. Maps are copied, and Lists become lists of
            // strings.
            if (type.isInstance(raw)) {
                if (raw instanceof Map) return new LinkedHashMap<>((Map<?, ?>) raw);
                if (raw instanceof List) return stringList((List<?>) raw);
                return raw;
            }
            if (type == boolean.class || type == Boolean.class) {
                if (raw instanceof Boolean) return raw;
                String text = String.valueOf(raw);
                // Accepts a Boolean, or text equal to true or false in any case; "1" or "yes"
                // gives null.
                if (text.equalsIgnoreCase("true") || text.equalsIgnoreCase("false")) return Boolean.valueOf(text);
                return null;
            }
            if (type.isPrimitive()) {
                if (raw instanceof Boolean) return null;
                // Text is trimmed and parsed, so " 42 " gives 42.0. Text that does not parse
                // throws NumberFormatException, which is caught below and gives null.
                double number = raw instanceof Number ? ((Number) raw).doubleValue() : Double.parseDouble(String.valueOf(raw).trim());
                if (Double.isNaN(number)) return null;
                // An int must be whole and within Integer.MAX_VALUE in magnitude: 3.0 gives 3 and
                // 3.5 gives null.
                if (type == int.class) return number == Math.rint(number) && Math.abs(number) <= Integer.MAX_VALUE ? (Object) (int) number : null;
                // A long must be whole; values beyond the long range saturate under Java's
                // double-to-long cast.
                if (type == long.class) return number == Math.rint(number) ? (Object) (long) number : null;
                // float and double accept any parsed number, fractions and infinities included.
                if (type == float.class) return (float) number;
                if (type == double.class) return number;
                return null;
            }
            if (type == String.class) {
                // Numbers, booleans and text become their string form, so 5 gives "5"; other
                // objects give null.
                return raw instanceof Number || raw instanceof Boolean || raw instanceof CharSequence ? String.valueOf(raw) : null;
            }
            if (type == JSONObject.class) {
                if (raw instanceof Map) return new JSONObject((Map<?, ?>) raw);
                // The text is parsed as JSON; text that is not valid JSON throws JSONException,
                // which is caught and gives null.
                if (raw instanceof String) return new JSONObject((String) raw);
                return null;
            }
            if (type == Map.class) {
                // A Map was already returned by the isInstance branch, so only a JSONObject needs
                // converting here.
                return raw instanceof JSONObject ? Util.toMap((JSONObject) raw) : null;
            }
            if (type == List.class) {
                if (raw instanceof JSONArray) {
                    List<Object> list = new ArrayList<>();
                    for (int i = 0; i < ((JSONArray) raw).length(); i++) list.add(((JSONArray) raw).get(i));
                    return stringList(list);
                }
                // Plain object arrays are accepted as well as JSONArray.
                if (raw instanceof Object[]) return stringList(Arrays.asList((Object[]) raw));
                return null;
            }
            return null;
        } catch (NumberFormatException | JSONException e) {
            return null;
        }
    }

    /**
     * Each element becomes String.valueOf(item), so numbers become text and a null element becomes
     * "null".
     */
    private static List<String> stringList(List<?> items) {
        List<String> out = new ArrayList<>(items.size());
        for (Object item : items) out.add(String.valueOf(item));
        return out;
    }
}
