/*
 * Carries the storage settings; LocationStore reads maxDaysToPersist and maxRecordsToPersist on
 * every insert to trim old rows, and locationsOrderDirection to pick the default read order.
 */
package com.dorbefen.locationmanager.config.state;

import org.json.JSONObject;

/**
 * The "persistence" group: what is stored, and for how long. Immutable; fields are in
 * FieldIndex order (by name), and the constructor takes them in that order.
 */
public final class PersistenceState {
    public final boolean disableProviderChangeRecord;
    public final JSONObject extras;
    public final String geofenceTemplate;
    public final String locationTemplate;
    /**
     * Only the exact string "DESC" makes LocationStore.all read newest first by default; any other
     * value, including lowercase "desc", gives ascending.
     */
    public final String locationsOrderDirection;
    /**
     * Zero or less turns off LocationStore's age trimming.
     */
    public final int maxDaysToPersist;
    /**
     * Zero or less turns off LocationStore's row-count trimming.
     */
    public final int maxRecordsToPersist;
    public final int persistMode;
    public final String timestampFormat;

    public PersistenceState(boolean disableProviderChangeRecord,
            JSONObject extras,
            String geofenceTemplate,
            String locationTemplate,
            String locationsOrderDirection,
            int maxDaysToPersist,
            int maxRecordsToPersist,
            int persistMode,
            String timestampFormat) {
        this.disableProviderChangeRecord = disableProviderChangeRecord;
        this.extras = extras;
        this.geofenceTemplate = geofenceTemplate;
        this.locationTemplate = locationTemplate;
        this.locationsOrderDirection = locationsOrderDirection;
        this.maxDaysToPersist = maxDaysToPersist;
        this.maxRecordsToPersist = maxRecordsToPersist;
        this.persistMode = persistMode;
        this.timestampFormat = timestampFormat;
    }
}
