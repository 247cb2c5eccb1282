/*
 * Builds, once per process, a reflective index of the config state classes registered in GROUPS.
 * For each group it collects the public instance fields and sorts them by name. It then fetches
 * the constructor whose parameters are those field types in that order. SpecIndex.defaults and
 * TSConfig's JSON writer both walk the fields in this sorted order, so the order ties field values
 * to constructor arguments.
 */
package com.dorbefen.locationmanager.config.meta;

import com.dorbefen.locationmanager.config.state.ActivityState;
import com.dorbefen.locationmanager.config.state.AppState;
import com.dorbefen.locationmanager.config.state.AuthState;
import com.dorbefen.locationmanager.config.state.GeoState;
import com.dorbefen.locationmanager.config.state.HttpState;
import com.dorbefen.locationmanager.config.state.LocationFilterState;
import com.dorbefen.locationmanager.config.state.LoggerState;
import com.dorbefen.locationmanager.config.state.NotificationState;
import com.dorbefen.locationmanager.config.state.PersistenceState;
import com.dorbefen.locationmanager.util.ReflectionHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide index of the config state classes: per group path (e.g. "geolocation.filter"), its
 * fields in constructor order (sorted by name) and the constructor that takes them.
 */
public final class FieldIndex {
    /** Group path to state class; nested groups are "parent.field". */
    public static final Map<String, Class<?>> GROUPS = new LinkedHashMap<>();

    static {
        // A nested group is keyed by its parent path plus the field name, matching that field's
        // Meta.flat: GeoState's filter field gives "geolocation.filter".
        GROUPS.put("http", HttpState.class);
        GROUPS.put("geolocation", GeoState.class);
        GROUPS.put("geolocation.filter", LocationFilterState.class);
        GROUPS.put("activity", ActivityState.class);
        GROUPS.put("persistence", PersistenceState.class);
        GROUPS.put("app", AppState.class);
        GROUPS.put("app.notification", NotificationState.class);
        GROUPS.put("logger", LoggerState.class);
        GROUPS.put("authorization", AuthState.class);
    }

    /**
     * Volatile for the double-checked locking in get().
     */
    private static volatile FieldIndex instance;

    public final Map<String, List<Meta>> orderedByGroup = new LinkedHashMap<>();
    public final Map<String, ReflectionHelper.ConstructorInvoker> ctorsByGroup = new LinkedHashMap<>();

    /** One field of a group. */
    public static final class Meta {
        public final String key;
        /** The path of the group holding the field. */
        public final String group;
        /** group + "." + key */
        public final String flat;
        public final Field field;
        public final Class<?> type;
        /** The field holds a nested group's state. */
        public final boolean isNested;

        Meta(String group, Field field) {
            this.key = field.getName();
            this.group = group;
            // For example, field distanceFilter in group "geolocation" gives
            // "geolocation.distanceFilter", the key SpecIndex uses to look up specs.
            this.flat = group + "." + key;
            this.field = field;
            this.type = field.getType();
            // Any field whose type is a registered state class counts as nested, wherever that
            // field is declared.
            this.isNested = GROUPS.containsValue(type);
        }
    }

    public static FieldIndex get() {
        // The unlocked check skips synchronization once built; the second check inside the lock
        // stops two threads from both constructing.
        if (instance == null) {
            synchronized (FieldIndex.class) {
                if (instance == null) instance = new FieldIndex();
            }
        }
        return instance;
    }

    private FieldIndex() {
        for (Map.Entry<String, Class<?>> group : GROUPS.entrySet()) {
            List<Meta> metas = new ArrayList<>();
            // getDeclaredFields leaves out inherited fields and returns fields in no specified
            // order, hence the sort below.
            for (Field field : group.getValue().getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isPublic(mod) && !Modifier.isStatic(mod)) metas.add(new Meta(group.getKey(), field));
            }
            // Sorting by name gives a stable order, and the constructor's parameter list must
            // follow it.
            metas.sort(Comparator.comparing(m -> m.key));
            Class<?>[] types = new Class<?>[metas.size()];
            for (int i = 0; i < types.length; i++) types[i] = metas.get(i).type;
            orderedByGroup.put(group.getKey(), Collections.unmodifiableList(metas));
            // The constructor is looked up with the sorted types, so the state class needs a
            // constructor taking its fields in alphabetical order of name.
            ctorsByGroup.put(group.getKey(), ReflectionHelper.createConstructorInvoker(group.getValue(), types));
        }
    }
}
