/*
 * Holds the active ConfigState and keeps it in SharedPreferences under one key, as a JSON object
 * with a sub-object per group. Construction reads that JSON back through a HYDRATE Editor seeded
 * with the defaults, and falls back to plain defaults when the JSON cannot be read. Construction,
 * commit and reset all go through apply, which swaps the state, rewrites the JSON, reconfigures
 * TSLog and sets LocationUploader.url. Runtime flags such as enabled, isMoving and the odometer
 * are separate keys in the same preferences file, outside that JSON. shouldPersist combines the
 * persistence and filter settings with the last fix it kept to decide which fixes are stored.
 */
package com.dorbefen.locationmanager.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorbefen.locationmanager.config.edit.AbstractGroupEditor;
import com.dorbefen.locationmanager.config.edit.Editor;
import com.dorbefen.locationmanager.config.meta.FieldIndex;
import com.dorbefen.locationmanager.config.meta.SpecIndex;
import com.dorbefen.locationmanager.config.state.ActivityState;
import com.dorbefen.locationmanager.config.state.AppState;
import com.dorbefen.locationmanager.config.state.AuthState;
import com.dorbefen.locationmanager.config.state.ConfigState;
import com.dorbefen.locationmanager.config.state.GeoState;
import com.dorbefen.locationmanager.config.state.HttpState;
import com.dorbefen.locationmanager.config.state.LoggerState;
import com.dorbefen.locationmanager.config.state.PersistenceState;
import com.dorbefen.locationmanager.core.BuildInfo;
import com.dorbefen.locationmanager.core.LocationUploader;
import com.dorbefen.locationmanager.event.EventManager;
import com.dorbefen.locationmanager.event.LocationEvent;
import com.dorbefen.locationmanager.event.LocationFilterEvent;
import com.dorbefen.locationmanager.location.TSLocation;
import com.dorbefen.locationmanager.logger.TSLog;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK configuration: the current {@link ConfigState}, persisted as JSON in the library's
 * SharedPreferences so it survives restarts, plus the runtime state (enabled, moving, ...).
 * Changes go through {@link #edit()} and {@link #commit(Editor)}.
 */
public final class TSConfig {
    /** Top-level JSON keys, in Editor group order. */
    private static final String[] GROUPS = {"http", "geolocation", "activity", "persistence", "app", "logger", "authorization"};
    /**
     * The runtime flags below use their own keys in the same file, so writing this key on reset
     * leaves them alone.
     */
    static final String KEY_CONFIG = "config";

    private static TSConfig instance;

    private final Context context;
    private final SharedPreferences prefs;
    /**
     * True only when no config was stored at construction; a later apply that writes one does not
     * change it.
     */
    private final boolean firstBoot;
    /**
     * Volatile, so the unsynchronized accessors see the latest state; apply replaces the whole
     * ConfigState at once.
     */
    private volatile ConfigState state;

    /** One instance per application. */
    public static synchronized TSConfig getInstance(Context context) {
        // Comparing against the application context lets callers pass an Activity or Service and
        // still reuse the instance; a different application context rebuilds it.
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) instance = new TSConfig(app);
        return instance;
    }

    TSConfig(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences(BuildInfo.LIBRARY_NAME, Context.MODE_PRIVATE);
        String stored = prefs.getString(KEY_CONFIG, null);
        this.firstBoot = stored == null;
        // Starting from defaults means an unreadable store still leaves a complete state.
        ConfigState loaded = defaults();
        if (stored != null) {
            try {
                loaded = hydrate(new JSONObject(stored));
            } catch (Exception e) {
                // Any exception while parsing the JSON or rebuilding the state lands here, so bad
                // stored data is logged and replaced instead of stopping construction.
                TSLog.logger.error(TSLog.error("Stored config unreadable, using defaults: " + e.getMessage()), e);
            }
        }
        // Applying on load also writes the JSON back. On first boot that stores the defaults, so
        // the next construction finds a stored config.
        apply(loaded);
    }

    public Editor edit() {
        return new Editor(this, state);
    }

    /** Builds the editor's state and applies it; a value the spec refuses throws and nothing changes. */
    public void commit(Editor editor) {
        // build runs before apply, so if it throws, the state, stored JSON, logger and uploader
        // URL stay as they were.
        apply(editor.build());
    }

    /** Back to the default config. */
    public void reset() {
        // enabled, tracking mode, odometer and the other runtime keys keep their values, and
        // firstBoot is unchanged.
        apply(defaults());
    }

    public boolean isFirstBoot() {
        return firstBoot;
    }

    /**
     * Synchronized so two concurrent commits cannot interleave the field write and the preferences
     * write. The state is set first, so readers see the new config before the asynchronous
     * SharedPreferences write reaches disk.
     */
    private synchronized void apply(ConfigState next) {
        state = next;
        prefs.edit().putString(KEY_CONFIG, toJson(next).toString()).apply();
        TSLog.configure(context, next.logger);
        LocationUploader.url = next.http.url;
    }

    /**
     * Each accessor reads the volatile field afresh, so two calls can see different states if a
     * commit lands between them; read getState() once when several groups must agree.
     */
    public ConfigState getState() { return state; }
    public HttpState http() { return state.http; }
    public GeoState geo() { return state.geo; }
    public ActivityState activity() { return state.activity; }
    public PersistenceState persistence() { return state.persistence; }
    public AppState app() { return state.app; }
    public LoggerState logger() { return state.logger; }
    public AuthState auth() { return state.auth; }

    // Runtime state

    public boolean getEnabled() { return prefs.getBoolean("enabled", false); }
    /**
     * Until its setter runs, each runtime getter returns the default in its call: false, tracking
     * mode 1, odometer 0.
     */
    public boolean getIsMoving() { return prefs.getBoolean("isMoving", false); }
    /** 1: location tracking, 0: geofences only. */
    public int getTrackingMode() { return prefs.getInt("trackingMode", 1); }
    /**
     * Only mode 1 counts as location tracking; 0 or any other stored value does not.
     */
    public boolean isLocationTrackingMode() { return getTrackingMode() == 1; }
    /**
     * SharedPreferences has no double type, so setOdometer stores the error's bit pattern in a
     * long and this converts it back exactly; the default 0L reads as 0.0.
     */
    public double getOdometerError() { return Double.longBitsToDouble(prefs.getLong("odometerError", 0L)); }
    public boolean getSchedulerEnabled() { return prefs.getBoolean("schedulerEnabled", false); }
    public boolean didDeviceReboot() { return prefs.getBoolean("didDeviceReboot", false); }
    public float getOdometer() { return prefs.getFloat("odometer", 0f); }

    /**
     * SharedPreferences.apply updates memory at once and writes to disk later, so a getter called
     * right after a setter sees the new value.
     */
    public void setEnabled(boolean enabled) { prefs.edit().putBoolean("enabled", enabled).apply(); }
    public void setDidDeviceReboot(boolean didDeviceReboot) { prefs.edit().putBoolean("didDeviceReboot", didDeviceReboot).apply(); }
    public void setIsMoving(boolean isMoving) { prefs.edit().putBoolean("isMoving", isMoving).apply(); }
    public void setTrackingMode(int trackingMode) { prefs.edit().putInt("trackingMode", trackingMode).apply(); }
    public void setSchedulerEnabled(boolean enabled) { prefs.edit().putBoolean("schedulerEnabled", enabled).apply(); }

    public void setOdometer(float odometer, double odometerError) {
        prefs.edit().putFloat("odometer", odometer).putLong("odometerError", Double.doubleToLongBits(odometerError)).apply();
    }

    /**
     * Held in memory only, so after each construction it starts as null and the identical-location
     * check cannot match across restarts.
     */
    private android.location.Location lastPersisted;

    /**
     * Whether a location is stored: persistMode (2 all, 1 locations, -1 geofences, 0 none), the
     * filter's trackingAccuracyThreshold, and allowIdenticalLocations against the last one kept.
     */
    public synchronized boolean shouldPersist(TSLocation location) {
        // Mode checks come first and refuse without a locationfilter event: mode 1 refuses a
        // geofence fix, mode -1 refuses a non-geofence fix, and mode 0 refuses every fix.
        int mode = state.persistence.persistMode;
        boolean geofence = location.getLocationType() == TSLocation.TYPE_GEOFENCE;
        if (mode == 0 || (mode == 1 && geofence) || (mode == -1 && !geofence)) return false;
        android.location.Location fix = location.getLocation();
        // A fix is refused only when its accuracy exceeds the threshold: with the default 100.0,
        // accuracy 100 is kept and 100.5 is refused.
        if (fix.getAccuracy() > state.geo.filter.trackingAccuracyThreshold) return refuse(location, "poor-accuracy");
        // Uses exact double equality against the last kept fix. A refused fix never becomes the
        // reference, and the first fix after construction passes this check.
        if (!state.geo.allowIdenticalLocations && lastPersisted != null
                && lastPersisted.getLatitude() == fix.getLatitude() && lastPersisted.getLongitude() == fix.getLongitude()) {
            return refuse(location, "identical-location");
        }
        lastPersisted = fix;
        return true;
    }

    /** A fix the filter refuses is a locationfilter event rather than lost silently. */
    private boolean refuse(TSLocation location, String reason) {
        // The event carries the fix, the reason, its accuracy and the current threshold; returning
        // false lets callers write return refuse(...).
        EventManager.getInstance(context).emit("locationfilter", new LocationFilterEvent(LocationEvent.buildWithTSLocation(location),
                reason, location.getLocation().getAccuracy(), state.geo.filter.trackingAccuracyThreshold));
        return false;
    }

    private static ConfigState defaults() {
        // Argument order must match ConfigState's constructor, and each cast relies on
        // SpecIndex.defaults building the class that FieldIndex.GROUPS registers for that name.
        return new ConfigState(
                (HttpState) SpecIndex.defaults("http"),
                (GeoState) SpecIndex.defaults("geolocation"),
                (ActivityState) SpecIndex.defaults("activity"),
                (PersistenceState) SpecIndex.defaults("persistence"),
                (AppState) SpecIndex.defaults("app"),
                (LoggerState) SpecIndex.defaults("logger"),
                (AuthState) SpecIndex.defaults("authorization"));
    }

    /** Rebuilds a stored config through a HYDRATE edit over the defaults; stored keys win. */
    private ConfigState hydrate(JSONObject json) {
        // Seeding with defaults means a group or key missing from the stored JSON keeps its
        // default, while a stored key overrides it.
        Editor editor = new Editor(this, defaults(), Editor.Source.HYDRATE);
        // Order must match GROUPS, since groups[i] receives the keys of the stored object
        // GROUPS[i].
        AbstractGroupEditor<?>[] groups = {editor.http(), editor.geo(), editor.activity(), editor.persistence(), editor.app(), editor.logger(), editor.auth()};
        for (int i = 0; i < GROUPS.length; i++) {
            JSONObject group = json.optJSONObject(GROUPS[i]);
            if (group == null) continue;
            for (Iterator<String> keys = group.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Values are passed unconverted as JSON types: numbers, strings, JSONObject,
                // JSONArray or JSONObject.NULL.
                groups[i].put(key, group.opt(key));
            }
        }
        return editor.build();
    }

    private static JSONObject toJson(ConfigState state) {
        Object[] groups = {state.http, state.geo, state.activity, state.persistence, state.app, state.logger, state.auth};
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < GROUPS.length; i++) json.put(GROUPS[i], groupToJson(GROUPS[i], groups[i]));
        } catch (JSONException e) {
            // Wrapping the checked JSONException lets apply call toJson without a throws clause.
            throw new IllegalStateException(e);
        }
        return json;
    }

    private static JSONObject groupToJson(String group, Object snapshot) throws JSONException {
        JSONObject json = new JSONObject();
        for (FieldIndex.Meta meta : FieldIndex.get().orderedByGroup.get(group)) {
            Object value;
            try {
                value = meta.field.get(snapshot);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            // Null fields are left out, so on the next load they keep the default that hydrate
            // starts from.
            if (value == null) continue;
            // A nested group recurses with its flat path as the group name, for example
            // "geolocation.filter", which FieldIndex.GROUPS registers. Maps are wrapped in
            // JSONObject, Lists in JSONArray, and other values are put as they are.
            if (meta.isNested) json.put(meta.key, groupToJson(meta.flat, value));
            else if (value instanceof Map) json.put(meta.key, new JSONObject((Map<?, ?>) value));
            else if (value instanceof List) json.put(meta.key, new JSONArray((Collection<?>) value));
            else json.put(meta.key, value);
        }
        return json;
    }
}
