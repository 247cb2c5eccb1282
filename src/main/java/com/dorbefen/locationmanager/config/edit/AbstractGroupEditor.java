package com.dorbefen.locationmanager.config.edit;

import com.dorbefen.locationmanager.config.meta.FieldIndex;
import com.dorbefen.locationmanager.config.meta.SpecIndex;
import com.dorbefen.locationmanager.logger.TSLog;
import com.dorbefen.locationmanager.util.ReflectionHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Generic base editor that rebuilds an immutable snapshot for a given group from
 * {@link FieldIndex} and records set fields into {@link #overrides}.
 * <p>
 * Typical usage from a concrete editor (e.g., ActivityEditor):
 * <pre>
 * return (ActivityEditor) put("stopOnStationary", true);
 * </pre>
 * Then rebuild an immutable snapshot:
 * <pre>
 * ActivityState snap = editor.build();
 * </pre>
 * <p>
 * NOTE:
 * <ul>
 *   <li>{@link #put(String, Object)} stores the new value in {@link #overrides} so {@link #build()}
 *   can substitute it when constructing the fresh snapshot.</li>
 *   <li>{@link #build()} requires that a matching group exists in {@link FieldIndex} (by flat path)
 *   and that a constructor exists in {@link FieldIndex#ctorsByGroup}. If not found, an
 *   {@link IllegalStateException} is thrown (wrapped in a {@link RuntimeException}).</li>
 *   <li>Values are coerced according to {@link SpecIndex} so that the constructor receives the
 *   expected types (e.g., numbers, booleans, strings, arrays).</li>
 * </ul>
 */
public abstract class AbstractGroupEditor<S> {

    /**
     * Source snapshot for the group.
     */
    protected final S base;

    /**
     * Group key in FieldIndex (flat path, e.g. "activity").
     */
    protected final String group;

    /**
     * Field overrides recorded via {@link #put(String, Object)}.
     * Keys are field names; values are the raw values, coerced when the group constructor is invoked.
     */
    protected final Map<String, Object> overrides = new LinkedHashMap<>();

    /** Whether this editor records explicitly-set fields into {@code explicitKeys}. */
    protected final boolean trackExplicit;

    /** The field keys the user wrote via this editor's setters, collected only when {@code trackExplicit}. */
    private final java.util.Set<String> explicitKeys = new java.util.LinkedHashSet<>();

    /**
     * @param group Group path in FieldIndex (flat path, e.g. "activity" or "app").
     * @param base  Existing snapshot used as the baseline for fields not overridden.
     */
    public AbstractGroupEditor(String group, S base) {
        this(group, base, true);
    }

    /**
     * @param group        Group path in FieldIndex.
     * @param base         Baseline snapshot.
     * @param trackExplicit When {@code true}, {@link #put(String, Object)} records each key into {@code explicitKeys};
     *                      when {@code false}, keys are not tracked.
     */
    public AbstractGroupEditor(String group, S base, boolean trackExplicit) {
        this.group = group;
        this.base = base;
        this.trackExplicit = trackExplicit;
    }

    /**
     * Record an override for a field and fluently return this editor so callers can continue chaining.
     *
     * @param fieldKey Field name within the group.
     * @param value    New value (raw; will be coerced during build).
     * @return this editor for chaining.
     */
    public AbstractGroupEditor<S> put(String fieldKey, Object value) {
        // A repeated key replaces the value but keeps its first position in the map. Null or empty
        // keys are still stored, but never marked explicit.
        overrides.put(fieldKey, value);
        if (trackExplicit && fieldKey != null && !fieldKey.isEmpty()) explicitKeys.add(fieldKey);
        return this;
    }

    /** The set of field keys the user explicitly configured via this editor (empty unless {@code trackExplicit}). */
    public java.util.Set<String> getExplicitKeys() {
        // Read-only view that reflects later puts.
        return java.util.Collections.unmodifiableSet(explicitKeys);
    }

    /** Whether user input was recorded by this group (i.e. any fields were explicitly set). */
    public boolean userConfigured() {
        return !explicitKeys.isEmpty();
    }

    /** Whether the user explicitly configured {@code fieldKey} (a presence check, independent of value). */
    public boolean wasExplicitlySet(String fieldKey) {
        return fieldKey != null && explicitKeys.contains(fieldKey);
    }

    /**
     * Read back an effective field value: the most-recently-applied override if the user set it, otherwise
     * {@code current} (the value from the state being edited). Typed convenience over {@link #overrides}.
     */
    @SuppressWarnings("unchecked")
    public <T> T valueOr(String fieldKey, T current) {
        // An override of null returns null, not current, since presence is checked rather than
        // value. The cast is unchecked, so a mismatched type fails at the caller.
        return overrides.containsKey(fieldKey) ? (T) overrides.get(fieldKey) : current;
    }

    /**
     * Hook for subclasses to normalize/convert values before save (e.g., nested editors, clamping).
     *
     * @param meta  Field metadata (includes flat path, reflect type, etc.).
     * @param value Raw value drawn from overrides or base.
     * @return adjusted value (default: unchanged).
     */
    public Object adjustValue(FieldIndex.Meta meta, Object value) {
        return value; // default passthrough
    }

    /**
     * Build a new immutable snapshot for this group by:
     * <ul>
     *   <li>pulling values from the {@link #base} snapshot via reflection,</li>
     *   <li>overriding any fields set via {@link #put(String, Object)},</li>
     *   <li>letting subclasses normalize via {@link #adjustValue(FieldIndex.Meta, Object)},</li>
     *   <li>validating/coercing via {@link SpecIndex}, and</li>
     *   <li>invoking the group constructor resolved by {@link FieldIndex#ctorsByGroup}.</li>
     * </ul>
     *
     * @return a freshly constructed immutable snapshot of type {@code S}
     * @throws RuntimeException if the group or its constructor cannot be found, or construction fails
     */
    public S build() {
        return build(this.base);
    }

    /**
     * Build a new immutable snapshot for this group from a specific {@code source} baseline.
     *
     * @param source baseline snapshot supplying values for fields not overridden
     * @return a freshly constructed immutable snapshot of type {@code S}
     */
    public S build(S source) {
        // Overrides apply on top of any source, so the same editor can rebuild from a newer
        // baseline.
        try {
            final FieldIndex index = FieldIndex.get();
            final String group = this.group;
            // Arguments are passed in this order, so it must match the constructor's parameter
            // order.
            final List<FieldIndex.Meta> ordered = index.orderedByGroup.get(group);
            final ReflectionHelper.ConstructorInvoker ctor = index.ctorsByGroup.get(group);

            if (ordered == null || ctor == null) {
                throw new IllegalStateException(
                        "Group '" + group + "' not found in FieldIndex. " +
                                "Available groups: " + index.orderedByGroup.keySet()
                );
            }

            final List<Object> args = new ArrayList<>(ordered.size());
            for (FieldIndex.Meta m : ordered) {
                // Start from the caller-provided baseline
                Object raw = ReflectionHelper.createFieldAccessor(m.field).get(source);

                // if it's overridden
                if (overrides.containsKey(m.key)) {
                    // Look up the recorded override
                    raw = overrides.get(m.key);                    // Take the override
                }
                // Overrides win even when null. Nested JSON is hydrated before adjustValue, which
                // may still receive a JSONObject when the nested group is not indexed.
                if (m.isNested && raw instanceof JSONObject) {
                    raw = buildNestedFromJson(index, m, (JSONObject) raw);
                }
                raw = adjustValue(m, raw);                         // subclass hook

                // Coerce to the ctor parameter type
                args.add(SpecIndex.coerce(m, raw));
            }

            // Invoke ctor(args...) reflectively
            return (S) ctor.invoke(args.toArray());

        } catch (Throwable t) {
            // Every failure, including an unknown group, surfaces as a RuntimeException naming the
            // group.
            throw new RuntimeException("Failed to build snapshot for group '" + group + "': " + t.getMessage(), t);
        }
    }

    /**
     * Hydrate and construct a *nested group* snapshot from a stored JSONObject using FieldIndex.
     *
     * @param index Global config index (ordered fields + ctors per group)
     * @param nested Meta for the nested group field (e.g., app.notification)
     * @param jo Raw JSON for the nested group
     * @return the constructed nested snapshot, or {@code jo} if the nested group is not indexed
     */
    @SuppressWarnings("unchecked")
    public final Object buildNestedFromJson(
            FieldIndex index,
            FieldIndex.Meta nested,
            JSONObject jo
    ) {
        if (jo == null) {
            // A null JSON is treated as empty, so every field takes its default.
            jo = new JSONObject();
        }
        // The nested path is the parent path plus the field key; group "app" and key
        // "notification" give "app.notification".
        final String nestedGroup = (nested.group == null || nested.group.isEmpty())
                ? nested.key : (nested.group + "." + nested.key);
        final List<FieldIndex.Meta> ordered = index.orderedByGroup.get(nestedGroup);
        final ReflectionHelper.ConstructorInvoker ctor = index.ctorsByGroup.get(nestedGroup);

        if (ordered == null || ctor == null) {
            TSLog.logger.warn("[AbstractGroupEditor.buildNestedFromJson] No nested group '" + nestedGroup + "' in FieldIndex; leaving raw JSONObject");
            // The caller then receives the JSONObject itself rather than a snapshot.
            return jo;
        }

        final List<Object> args = new ArrayList<>(ordered.size());
        for (FieldIndex.Meta m : ordered) {
            // Fields missing from the JSON become null and fall to the spec default; keys that are
            // not indexed are ignored.
            Object raw = jo.has(m.key) ? jo.opt(m.key) : null;
            Object coerced = SpecIndex.coerce(m, raw);                // apply bounds/type/enums
            if (coerced == null) coerced = SpecIndex.defaultFor(m);    // null-safe default
            args.add(coerced);
        }

        try {
            return ctor.invoke(args.toArray());
        } catch (Throwable t) {
            throw new RuntimeException(
                    "Failed to build nested group '" + nestedGroup + "': " + t.getMessage(), t);
        }
    }
}
