/*
 * Edits the "persistence" config group through setters that put one value each. setPersistMode is
 * the only setter that checks its input; the others store the value exactly as given.
 */
package com.dorbefen.locationmanager.config.edit;

import com.dorbefen.locationmanager.config.state.PersistenceState;

import org.json.JSONObject;

public final class PersistenceEditor extends AbstractGroupEditor<PersistenceState> {

    public PersistenceEditor(PersistenceState base) {
        this(base, true);
    }

    public PersistenceEditor(PersistenceState base, boolean trackExplicit) {
        super("persistence", base, trackExplicit);
    }

    public PersistenceEditor setDisableProviderChangeRecord(boolean value) {
        put("disableProviderChangeRecord", value);
        return this;
    }

    /**
     * The JSONObject is put as given.
     */
    public PersistenceEditor setExtras(JSONObject value) {
        put("extras", value);
        return this;
    }

    public PersistenceEditor setGeofenceTemplate(String value) {
        put("geofenceTemplate", value);
        return this;
    }

    public PersistenceEditor setLocationTemplate(String value) {
        put("locationTemplate", value);
        return this;
    }

    public PersistenceEditor setLocationsOrderDirection(String value) {
        put("locationsOrderDirection", value);
        return this;
    }

    public PersistenceEditor setMaxDaysToPersist(int value) {
        put("maxDaysToPersist", value);
        return this;
    }

    public PersistenceEditor setMaxRecordsToPersist(int value) {
        put("maxRecordsToPersist", value);
        return this;
    }

    public PersistenceEditor setPersistMode(int value) {
        // Only -1, 0, 1 and 2 are accepted; anything else falls back to 2.
        if (value != 2 && value != 1 && value != 0 && value != -1) {
            // For example, 3 and -2 are both stored as 2.
            value = 2;
        }
        put("persistMode", value);
        return this;
    }

    public PersistenceEditor setTimestampFormat(String value) {
        put("timestampFormat", value);
        return this;
    }
}
