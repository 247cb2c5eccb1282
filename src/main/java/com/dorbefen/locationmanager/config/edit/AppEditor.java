/*
 * Records app-group overrides and reconstructs an AppState from the base snapshot, with special
 * handling for two fields. During the base build loop, adjustValue turns the notification field
 * into a NotificationState (from a JSON object, or from defaults when null) and merges the
 * background permission rationale map over the base map. A lazily created NotificationEditor edits
 * the nested notification separately, and the no-arg build folds its result in as an override
 * before the base class assembles the snapshot.
 */
package com.dorbefen.locationmanager.config.edit;

import com.dorbefen.locationmanager.config.meta.FieldIndex;
import com.dorbefen.locationmanager.config.meta.SpecIndex;
import com.dorbefen.locationmanager.config.meta.ValidationResult;
import com.dorbefen.locationmanager.config.state.AppState;
import com.dorbefen.locationmanager.config.state.NotificationState;
import com.dorbefen.locationmanager.util.ReflectionHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.Diagnostics;

/**
 * <h1>AppEditor</h1>
 *
 * <p>
 *     Editor for configuring {@link AppState app config} settings
 * </p>
 */
public final class AppEditor extends AbstractGroupEditor<AppState> {
    /**
     * Stays null until notification() is first called, so build only overrides the notification
     * when a caller asked for the sub-editor.
     */
    private NotificationEditor notificationEditor;

    public AppEditor(AppState base) {
        this(base, true);
    }

    public AppEditor(AppState base, boolean trackExplicit) {
        super("app", base, trackExplicit);
    }

    public NotificationEditor notification() {
        if (notificationEditor == null) {
            // The sub-editor starts from the base notification and inherits this editor's tracking
            // flag, but records its explicit keys in its own set, not this one.
            notificationEditor = new NotificationEditor(base.notification, trackExplicit);
        }
        return notificationEditor;
    }

    public AppEditor setBackgroundPermissionRationale(Map<String, String> backgroundPermissionRationale) {
        // The map is copied so later changes to the caller's map do not alter the recorded
        // override; null is stored as null and later becomes an empty map in adjustValue.
        return (AppEditor) put("backgroundPermissionRationale", backgroundPermissionRationale == null ? null : new HashMap<>(backgroundPermissionRationale));
    }

    public AppEditor setEnableHeadless(boolean enableHeadless) {
        return (AppEditor) put("enableHeadless", enableHeadless);
    }

    public AppEditor setForegroundService(boolean foregroundService) {
        return (AppEditor) put("foregroundService", foregroundService);
    }

    public AppEditor setHeadlessJobService(String headlessJobService) {
        return (AppEditor) put("headlessJobService", headlessJobService);
    }

    public AppEditor setHeartbeatInterval(int heartbeatInterval) {
        // Widened to double so both overloads record the same value type for this key.
        return (AppEditor) put("heartbeatInterval", (double) heartbeatInterval);
    }

    public AppEditor setHeartbeatInterval(double heartbeatInterval) {
        return (AppEditor) put("heartbeatInterval", heartbeatInterval);
    }

    public AppEditor setMainActivityName(String mainActivityName) {
        return (AppEditor) put("mainActivityName", mainActivityName);
    }

    public AppEditor setNotification(NotificationState notification) {
        return (AppEditor) put("notification", notification);
    }

    public AppEditor setNotification(JSONObject notification) {
        return (AppEditor) put("notification", notification);
    }

    public AppEditor setSchedule(String... schedule) {
        // Arrays.asList gives a fixed-size list backed by the varargs array.
        return (AppEditor) put("schedule", Arrays.asList(schedule));
    }

    public AppEditor setSchedule(List<String> schedule) {
        return (AppEditor) put("schedule", schedule);
    }

    public AppEditor setScheduleUseAlarmManager(boolean scheduleUseAlarmManager) {
        return (AppEditor) put("scheduleUseAlarmManager", scheduleUseAlarmManager);
    }

    public AppEditor setServiceLaunchDelay(long serviceLaunchDelay) {
        return (AppEditor) put("serviceLaunchDelay", serviceLaunchDelay);
    }

    public AppEditor setStartOnBoot(boolean startOnBoot) {
        return (AppEditor) put("startOnBoot", startOnBoot);
    }

    public AppEditor setStopOnTerminate(boolean stopOnTerminate) {
        return (AppEditor) put("stopOnTerminate", stopOnTerminate);
    }

    /**
     * Map appropriately:
     * <ul>
     *   <li>{@code notification} (JSONObject to hydrate NotificationState)</li>
     *   <li>{@code backgroundPermissionRationale} (merged over the base map)</li>
     *   <li>{@code foregroundService}/{@code enableHeadless} — Preserved.</li>
     * </ul>
     */
    @Override
    @SuppressWarnings("unchecked")
    public Object adjustValue(FieldIndex.Meta m, Object value) {
        // --- Handle nested, complex, or Map fields specifically ---
        if ("notification".equals(m.key)) {
            // A state built elsewhere, for example by the notification sub-editor, passes through
            // unchanged.
            if (value instanceof NotificationState) return value;           // already a state
            // Reached only if a JSON object is still present here after the base build loop's
            // nested-group step.
            if (value instanceof JSONObject) return buildNotification((JSONObject) value);
            if (value == null) return buildNotification(new JSONObject());  // cheap defaults
        }
        if ("backgroundPermissionRationale".equals(m.key)) {
            // Accept a Map directly, keeping only String entries
            if (value instanceof Map) {
                // Keeps only String-to-String entries, then lays them over the base map; for
                // example, base {a:1} with incoming {b:2} gives {a:1, b:2}, and incoming {a:3}
                // replaces a.
                return mergeRationale(toStringMap((Map<Object, Object>) value));
            }
            if (value instanceof JSONObject) {
                return mergeRationale(parseStringMap((JSONObject) value));
            }
            // Note that null here yields an empty map rather than the base map, unlike an empty
            // incoming map in mergeRationale.
            if (value == null) return Collections.emptyMap();
        }
        // Pass through everything else untouched (foregroundService, enableHeadless, etc.).
        return value;
    }

    public final Map<String, String> mergeRationale(Map<String, String> incoming) {
        // An empty or fully filtered map returns the base map itself, so setting an empty map
        // leaves the base entries in place.
        if (incoming == null || incoming.isEmpty()) return base.backgroundPermissionRationale;
        Map<String, String> merged = new HashMap<>(base.backgroundPermissionRationale);
        merged.putAll(incoming);
        return merged;
    }

    public final Map<String, String> toStringMap(Map<Object, Object> raw) {
        Map<String, String> out = new HashMap<String, String>();
        for (Map.Entry<Object, Object> e : raw.entrySet()) {
            Object k = e.getKey();
            Object v = e.getValue();
            // Entries with non-String keys, null values, JSONObject.NULL or non-String values are
            // dropped.
            if (k instanceof String && v != null && !JSONObject.NULL.equals(v)) {
                if (v instanceof String) {
                    out.put((String) k, (String) v);
                }
            }
        }
        // Returns the shared immutable empty map when nothing survives the filter, otherwise a new
        // mutable HashMap.
        return out.isEmpty() ? Collections.<String, String>emptyMap() : out;
    }

    /**
     * Hydrate {@link NotificationState} strictly from its slice of {@link FieldIndex}.
     * If a field is missing/invalid, fall back to {@link SpecIndex} defaults.
     */
    public final NotificationState buildNotification(JSONObject jo) {
        final FieldIndex index = FieldIndex.get();
        // The spec is rebuilt from the index on each call and is used only to validate each
        // notification field.
        final SpecIndex spec  = SpecIndex.build(index);

        // Logical group path exactly as indexed.
        final String group = "app.notification";
        final List<FieldIndex.Meta> ordered = index.orderedByGroup.get(group);
        final ReflectionHelper.ConstructorInvoker ctor = index.ctorsByGroup.get(group);

        if (ordered == null || ctor == null) {
            // When the group is missing, this reports the known groups through Diagnostics and
            // returns null, so the notification argument becomes null.
            Diagnostics.report(index.orderedByGroup.keySet(), "NotificationState not indexed: " + group + ". Available groups: ");
            return null;
        }

        final List<Object> args = new ArrayList<Object>(ordered.size());

        for (FieldIndex.Meta meta : ordered) {
            Object raw = jo.has(meta.key) ? jo.opt(meta.key) : null;
            ValidationResult vr = spec.validate(meta.flat, raw);
            // Missing keys reach validate as null; any value that fails validation is replaced by
            // the field's default rather than rejected.
            Object coerced = vr.ok ? vr.value : SpecIndex.defaultFor(meta);
            args.add(coerced);
        }

        try {
            return (NotificationState) ctor.invoke(args.toArray());
        } catch (Throwable t) {
            throw new RuntimeException("Failed to build NotificationState: " + t.getMessage(), t);
        }
    }

    /**
     * Parse a {@link JSONObject} into a string→string map.
     * <p>Ignores keys with null/NULL values or non-string values.</p>
     */
    public final Map<String, String> parseStringMap(JSONObject jo) {
        Map<String, String> out = new HashMap<String, String>();
        Iterator<String> it = jo.keys();
        while (it.hasNext()) {
            String key = it.next();
            Object v = jo.opt(key);
            // Only String values survive, so numbers and nested objects in the JSON are silently
            // skipped.
            if (v == null || JSONObject.NULL.equals(v)) continue;
            if (v instanceof String) out.put(key, (String) v);
        }
        return out.isEmpty() ? Collections.<String, String>emptyMap() : out;
    }

    /**
     * Override build() to handle nested notification editor.
     */
    @Override
    public AppState build() {
        if (notificationEditor != null) {
            // This goes through put, so when tracking is on "notification" becomes an explicit key
            // even if nothing was set on the sub-editor; build(source) skips this step.
            setNotification(notificationEditor.build());
        }
        return super.build();
    }
}
