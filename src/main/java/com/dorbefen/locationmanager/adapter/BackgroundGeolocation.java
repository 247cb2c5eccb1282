package com.dorbefen.locationmanager.adapter;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.media.AudioManager;
import android.media.ToneGenerator;

import com.dorbefen.locationmanager.adapter.callback.TSCallback;
import com.dorbefen.locationmanager.adapter.callback.TSGetLocationsCallback;
import com.dorbefen.locationmanager.adapter.callback.TSInsertLocationCallback;
import com.dorbefen.locationmanager.adapter.callback.TSGeofenceExistsCallback;
import com.dorbefen.locationmanager.adapter.callback.TSGetGeofenceCallback;
import com.dorbefen.locationmanager.adapter.callback.TSGetGeofencesCallback;
import com.dorbefen.locationmanager.adapter.callback.TSLocationCallback;
import com.dorbefen.locationmanager.adapter.callback.TSSyncCallback;
import com.dorbefen.locationmanager.config.TSConfig;
import com.dorbefen.locationmanager.config.state.LocationFilterState;
import com.dorbefen.locationmanager.core.LocationPersister;
import com.dorbefen.locationmanager.core.LocationStore;
import com.dorbefen.locationmanager.data.LocationQuery;
import com.dorbefen.locationmanager.event.ActivityChangeEvent;
import com.dorbefen.locationmanager.event.ConnectivityChangeEvent;
import com.dorbefen.locationmanager.event.EventManager;
import com.dorbefen.locationmanager.event.GeofenceEvent;
import com.dorbefen.locationmanager.event.GeofencesChangeEvent;
import com.dorbefen.locationmanager.event.HeartbeatEvent;
import com.dorbefen.locationmanager.event.HttpEvent;
import com.dorbefen.locationmanager.event.LocationEvent;
import com.dorbefen.locationmanager.event.LocationFilterEvent;
import com.dorbefen.locationmanager.event.LocationUpdate;
import com.dorbefen.locationmanager.event.ProviderChangeEvent;
import com.dorbefen.locationmanager.http.HttpService;
import com.dorbefen.locationmanager.geofence.TSGeofence;
import com.dorbefen.locationmanager.geofence.TSGeofenceManager;
import com.dorbefen.locationmanager.location.TSCurrentPositionRequest;
import com.dorbefen.locationmanager.location.TSLocation;
import com.dorbefen.locationmanager.location.TSLocationManager;
import com.dorbefen.locationmanager.location.TSWatchPositionRequest;
import com.dorbefen.locationmanager.scheduler.ScheduleEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * The SDK facade: tracking (start, stop, motion state, odometer), one-off and watched positions,
 * and the event listeners.
 */
public final class BackgroundGeolocation {
    private static final ExecutorService threadPool = Executors.newCachedThreadPool();
    private static BackgroundGeolocation instance;

    private final Context context;
    private ToneGenerator toneGenerator;
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private Location lastTracked;
    private boolean pendingMotionChange;

    /** One instance per application. */
    public static synchronized BackgroundGeolocation getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            // The event manager belongs to one application too.
            if (EventManager.instance != null && EventManager.instance.appContext != app) EventManager.instance = null;
            if (LocationPersister.instance != null && LocationPersister.instance.context != app) LocationPersister.instance = null;
            instance = new BackgroundGeolocation(app);
        }
        return instance;
    }

    private BackgroundGeolocation(Context context) {
        this.context = context;
    }

    public static ExecutorService getThreadPool() {
        return threadPool;
    }

    private TSConfig config() {
        return TSConfig.getInstance(context);
    }

    private EventManager events() {
        return EventManager.getInstance(context);
    }

    // ── Lifecycle ──────────────────────────────────────────────────────────

    /** Opens event delivery (buffered events follow) and resumes tracking left enabled. */
    public void ready(TSCallback callback) {
        events().ready();
        if (config().getEnabled() && config().isLocationTrackingMode()) {
            TSLocationManager.getInstance(context).startTracking(this::onTrackingLocation);
        }
        callback.onSuccess();
    }

    public void start(TSCallback callback) {
        TSConfig config = config();
        config.setTrackingMode(1);
        TSLocationManager.getInstance(context).startTracking(this::onTrackingLocation);
        setEnabled(true);
        callback.onSuccess();
    }

    public void stop(TSCallback callback) {
        TSLocationManager.getInstance(context).stopTracking();
        pendingMotionChange = false;
        setEnabled(false);
        callback.onSuccess();
    }

    private void setEnabled(boolean enabled) {
        if (config().getEnabled() == enabled) return;
        config().setEnabled(enabled);
        events().emit("enabledchange", enabled);
    }

    /** Sets the motion state and reports it with the newest fix (or the next one). */
    public void changePace(boolean isMoving) {
        config().setIsMoving(isMoving);
        Location location = TSLocationManager.getInstance(context).lastKnown();
        if (location == null) {
            pendingMotionChange = true;
            return;
        }
        emitMotionChange(location);
    }

    private void emitMotionChange(Location location) {
        pendingMotionChange = false;
        geofences().setStationaryLocation(config().getIsMoving() ? null : location);
        TSLocation tsLocation = new TSLocation(context, TSLocation.TYPE_MOTIONCHANGE, location);
        LocationPersister.getInstance(context).persistLocation(tsLocation, false);
        events().emit("motionchange", LocationEvent.buildWithTSLocation(tsLocation));
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return activity.get();
    }

    public void removeListeners() {
        events().clearAll();
    }

    // ── Tracking ───────────────────────────────────────────────────────────

    /** A tracked fix: checked against the geofences; in location tracking mode it grows the odometer, then goes out as a location event. */
    void onTrackingLocation(Location location) {
        geofences().a(new LocationUpdate(location));
        if (!config().isLocationTrackingMode()) return;
        if (pendingMotionChange) emitMotionChange(location);
        LocationFilterState filter = config().geo().filter;
        if (lastTracked != null && location.getAccuracy() <= filter.odometerAccuracyThreshold
                && lastTracked.getAccuracy() <= filter.odometerAccuracyThreshold) {
            double error = config().getOdometerError() + (location.getAccuracy() + lastTracked.getAccuracy()) / 2;
            config().setOdometer(config().getOdometer() + lastTracked.distanceTo(location), error);
        }
        lastTracked = location;
        TSLocation tsLocation = new TSLocation(context, TSLocation.TYPE_TRACKING, location);
        LocationPersister.getInstance(context).persistLocation(tsLocation, false);
        events().emit("location", LocationEvent.buildWithTSLocation(tsLocation));
    }

    public float getOdometer() {
        return config().getOdometer();
    }

    /** Sets the odometer and answers with the current position. */
    public void setOdometer(double value, TSLocationCallback callback) {
        config().setOdometer((float) value, 0);
        lastTracked = null;
        getCurrentPosition(new TSCurrentPositionRequest.Builder(context).setSamples(1).setPersist(false).setCallback(callback).build());
    }

    public void getCurrentPosition(TSCurrentPositionRequest request) {
        TSLocationManager.getInstance(context).getCurrentPosition(request);
    }

    public void watchPosition(TSWatchPositionRequest request) {
        TSLocationManager.getInstance(context).watchPosition(request);
    }

    public void stopWatchPosition(TSCallback callback) {
        TSLocationManager.getInstance(context).stopWatchPosition();
        callback.onSuccess();
    }

    /** Plays a short debug tone (a ToneGenerator tone id) on the notification stream. */
    public synchronized void startTone(int toneId) {
        if (toneGenerator == null) toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100);
        toneGenerator.startTone(toneId, 200);
    }

    // ── Stored locations and HTTP sync ─────────────────────────────────────

    public void getLocations(LocationQuery query, TSGetLocationsCallback callback) {
        threadPool.execute(() -> callback.onSuccess(LocationStore.getInstance(context).all(query)));
    }

    public void insertLocation(JSONObject location, TSInsertLocationCallback callback) {
        threadPool.execute(() -> {
            try {
                callback.onSuccess(LocationStore.getInstance(context).insert(location));
            } catch (RuntimeException e) {
                callback.onFailure(e.getMessage());
            }
        });
    }

    public void destroyLocation(String uuid) {
        threadPool.execute(() -> LocationStore.getInstance(context).destroy(uuid));
    }

    public void destroyLocations() {
        threadPool.execute(() -> LocationStore.getInstance(context).destroyAll());
    }

    public void destroyLocations(TSCallback callback) {
        threadPool.execute(() -> {
            LocationStore.getInstance(context).destroyAll();
            callback.onSuccess();
        });
    }

    /** Uploads the stored locations now; answers those the server accepted. */
    public void sync(TSSyncCallback callback) {
        threadPool.execute(() -> {
            HttpService.SyncResult result = HttpService.getInstance(context).flush(true);
            if (result.error == null) callback.onSuccess(result.synced);
            else callback.onFailure(result.error);
        });
    }

    public int getCount() {
        return LocationStore.getInstance(context).count();
    }

    // ── Geofences ──────────────────────────────────────────────────────────

    private TSGeofenceManager geofences() {
        return TSGeofenceManager.getInstance(context);
    }

    /** Geofences only: fixes are checked against the geofences but not recorded as locations. */
    public void startGeofences(TSCallback callback) {
        config().setTrackingMode(0);
        TSLocationManager.getInstance(context).startTracking(this::onTrackingLocation);
        setEnabled(true);
        callback.onSuccess();
    }

    public void addGeofence(TSGeofence geofence, TSCallback callback) {
        addGeofences(Collections.singletonList(geofence), callback);
    }

    public void addGeofences(List<TSGeofence> geofences, TSCallback callback) {
        try {
            geofences().b(new ArrayList<>(geofences));
        } catch (android.database.SQLException e) {
            callback.onFailure(e.getMessage());
            return;
        }
        callback.onSuccess();
    }

    public void geofenceExists(String identifier, TSGeofenceExistsCallback callback) {
        callback.onResult(geofences().exists(identifier));
    }

    public void getGeofence(String identifier, TSGetGeofenceCallback callback) {
        TSGeofence geofence = geofences().get(identifier);
        if (geofence != null) callback.onSuccess(geofence);
        else callback.onFailure("Geofence not found: " + identifier);
    }

    public void getGeofences(TSGetGeofencesCallback callback) {
        callback.onSuccess(geofences().getAll());
    }

    public void removeGeofence(String identifier, TSCallback callback) {
        if (geofences().remove(Collections.singletonList(identifier)) > 0) callback.onSuccess();
        else callback.onFailure("Geofence not found: " + identifier);
    }

    public void removeGeofences(List<String> identifiers, TSCallback callback) {
        geofences().remove(identifiers);
        callback.onSuccess();
    }

    /** Removes every geofence. */
    public void removeGeofences(TSCallback callback) {
        geofences().remove(null);
        callback.onSuccess();
    }

    // ── Permissions and background tasks ───────────────────────────────────

    // ── Schedule ───────────────────────────────────────────────────────────

    // ── Listeners: each returns what removes it ────────────────────────────

    private <T> AutoCloseable on(String event, EventManager.EventListener<T> listener) {
        EventManager events = events();
        events.addListener(event, listener);
        return () -> events.removeListener(event, listener);
    }

    public AutoCloseable onLocation(TSLocationCallback callback) {
        AutoCloseable locations = on("location", (EventManager.EventListener<LocationEvent>) callback::onLocation);
        AutoCloseable errors = on("locationerror", (EventManager.EventListener<Integer>) callback::onError);
        return () -> {
            locations.close();
            errors.close();
        };
    }

    public AutoCloseable onMotionChange(TSLocationCallback callback) {
        return on("motionchange", (EventManager.EventListener<LocationEvent>) callback::onLocation);
    }

    public AutoCloseable onEnabledChange(EventManager.EventListener<Boolean> listener) { return on("enabledchange", listener); }
    public AutoCloseable onActivityChange(EventManager.EventListener<ActivityChangeEvent> listener) { return on("activitychange", listener); }
    public AutoCloseable onHeartbeat(EventManager.EventListener<HeartbeatEvent> listener) { return on("heartbeat", listener); }
    public AutoCloseable onHttp(EventManager.EventListener<HttpEvent> listener) { return on("http", listener); }
    public AutoCloseable onSchedule(EventManager.EventListener<ScheduleEvent> listener) { return on("schedule", listener); }
    public AutoCloseable onLocationProviderChange(EventManager.EventListener<ProviderChangeEvent> listener) { return on("providerchange", listener); }
    public AutoCloseable onPowerSaveChange(EventManager.EventListener<Boolean> listener) { return on("powersavechange", listener); }
    public AutoCloseable onConnectivityChange(EventManager.EventListener<ConnectivityChangeEvent> listener) { return on("connectivitychange", listener); }
    public AutoCloseable onNotificationAction(EventManager.EventListener<String> listener) { return on("notificationaction", listener); }
    public AutoCloseable onLocationFilter(EventManager.EventListener<LocationFilterEvent> listener) { return on("locationfilter", listener); }
    public AutoCloseable onGeofence(EventManager.EventListener<GeofenceEvent> listener) { return on("geofence", listener); }
    public AutoCloseable onGeofencesChange(EventManager.EventListener<GeofencesChangeEvent> listener) { return on("geofenceschange", listener); }
}
