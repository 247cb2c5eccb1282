package com.dorbefen.locationmanager.data;

import android.content.Context;

import com.dorbefen.locationmanager.core.LocationPersister;
import com.dorbefen.locationmanager.location.TSLocation;

/** Entry point for persisting recorded locations. */
public final class DataStore {
    private static DataStore instance;

    private final Context context;

    public static synchronized DataStore getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) instance = new DataStore(app);
        return instance;
    }

    private DataStore(Context context) {
        this.context = context;
    }

    /** Persists the location unless the config's persist rules refuse it (ignoreFilters skips them). */
    public void tryPersist(TSLocation location, boolean ignoreFilters) {
        LocationPersister.getInstance(context).persistLocation(location, ignoreFilters);
    }
}
