package com.dorbefen.locationmanager.core;

import android.content.Context;

import com.dorbefen.locationmanager.adapter.BackgroundGeolocation;
import com.dorbefen.locationmanager.config.TSConfig;
import com.dorbefen.locationmanager.config.state.HttpState;
import com.dorbefen.locationmanager.event.PersistEvent;
import com.dorbefen.locationmanager.http.HttpService;
import com.dorbefen.locationmanager.location.TSLocation;
import com.dorbefen.locationmanager.logger.TSLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

/**
 * Encapsulates persisting a {@link TSLocation} to the database with disk IO performed in a background thread.
 *
 * Provides higher-level methods for filtering and persisting a locations with state-aware decisions.
 */
public final class LocationPersister {

    public final Context context;

    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    public static volatile LocationPersister instance;

    /**
     * Get the singleton instance.
     *
     * @param context application context
     * @return LocationPersister instance
     */
    public static LocationPersister getInstance(Context context) {
        // Double-checked locking: the field is read once into a local, and the volatile write
        // publishes a fully built instance to other threads. Only the first caller's context is
        // used.
        LocationPersister instance1 = instance;
        if (instance1 == null) {
            synchronized (LocationPersister.class) {
                instance1 = instance;
                if (instance1 == null) {
                    instance = instance1 = new LocationPersister(context);
                }
            }
        }
        return instance1;
    }

    public LocationPersister(Context context) {
        // Holds the application context so the singleton never keeps an Activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Apply TSConfig filtering, then persist the location.
     *
     * @param location TSLocation
     * @param ignoreFilters if TRUE, bypass the filtering step, always do the persistence.
     */
    public void persistLocation(TSLocation location, boolean ignoreFilters) {
        TSConfig config = TSConfig.getInstance(context);

        // If the location fails the configured filtering tests, aborte persist.
        if (!ignoreFilters && !config.shouldPersist(location)) { return; }

        // Persist the location in DB.
        submitLocation(location);
    }

    public final void submitLocation(TSLocation location) {
        // Storing and syncing run on the shared thread pool, so callers return before the location
        // is written.
        BackgroundGeolocation.getThreadPool().execute(new PersistTask(context, location));
    }

    public final void submitLocations(List<TSLocation> locations) {
        BackgroundGeolocation.getThreadPool().execute(new PersistTask(context, locations));
    }

    public static class PersistTask implements Runnable {
        /**
         * Held weakly; run() stops and logs if the context has been cleared.
         */
        public final WeakReference<Context> contextRef;
        /**
         * Each constructor sets exactly one of location or locations; a single location takes
         * precedence where both are checked.
         */
        public TSLocation location;
        public List<TSLocation> locations;

        // If true, ignore "autoSyncThreshold"
        public boolean forceSync = false;

        public PersistTask(Context context, List<TSLocation> locations) {
            contextRef = new WeakReference<>(context);
            this.locations = locations;
        }

        public PersistTask(Context context, TSLocation location) {
            contextRef = new WeakReference<>(context);
            // A motionchange location forces an immediate sync.
            forceSync = (location.getLocationType() == TSLocation.TYPE_MOTIONCHANGE);
            this.location = location;
        }

        public final void dispatchPersistEvents() {
            TSConfig config = TSConfig.getInstance(contextRef.get());
            JSONObject params = config.http().params;
            if (location != null) {
                EventBus.getDefault().post(new PersistEvent(contextRef.get(), location, params));
            } else if (locations != null) {
                // Posts one event per location, all sharing the same params object.
                for (TSLocation location : locations) {
                    EventBus.getDefault().post(new PersistEvent(contextRef.get(), location, params));
                }
            }
        }

        public final void storeAndSync() {
            TSConfig config = TSConfig.getInstance(contextRef.get());
            HttpState http = config.http();

            LocationStore store = LocationStore.getInstance(contextRef.get());

            // Persist a single location.
            if (location != null) {
                store.store(location);
            } else if (locations != null) {
                // Persist a list of locations.
                for (TSLocation location : locations) {
                    store.store(location);
                }
            }

            // Now decide if we should HTTP sync to server.
            if (!http.autoSync || http.url.isEmpty()) { return;}

            int autoSyncThreshold = http.autoSyncThreshold;

            // No autoSyncThreshold configured.  Just sync immediately.
            if (autoSyncThreshold <= 0 || forceSync) {
                HttpService.getInstance(contextRef.get()).flush(forceSync);
                return;
            }

            // Have autoSyncThreshold:  Fetch count of unsynced locations in DB.
            // If count exceeds threshold, perform sync.
            if (store.count() >= autoSyncThreshold) {
                HttpService.getInstance(contextRef.get()).flush(forceSync);
            }
        }

        @Override
        public void run() {
            if (contextRef.get() == null) {
                TSLog.logger.error(TSLog.warn("Null Context in PersistTask"));
                return;
            }

            // When PersistEvent has subscribers, hand the locations to them instead of storing here,
            // while there is a destination.
            if (EventBus.getDefault().hasSubscriberForEvent(PersistEvent.class)) {
                LocationUploader uploader = LocationUploader.getInstance();
                String url = LocationUploader.url;
                boolean success = uploader.upload(url);
                if (success) {
                    dispatchPersistEvents();
                } else {
                    // Stored here instead, so the location is not lost.
                    TSLog.logger.warn(TSLog.warn("Failed to persist location to " + url));
                    storeAndSync();
                }
                return;
            }

            storeAndSync();
        }
    }

    /**
     * Runs the {@link TSLocation} through configured filter rules before persisting.
     * @param locations List of TSLocation
     */
    public void filterAndPersist(List<TSLocation> locations) {
        TSConfig config = TSConfig.getInstance(context);
        List<TSLocation> acceptedLocations = new ArrayList<>();

        // Keeps input order. Empty input, or every location rejected, submits no task.
        for(TSLocation loc : locations) {
            if (config.shouldPersist(loc)) {
                acceptedLocations.add(loc);
            }
        }
        if (!acceptedLocations.isEmpty()) {
            submitLocations(acceptedLocations);
        }
    }
}
