/*
 * Serves as the one entry point per application to the location SDK, tying the config, location
 * manager, geofence manager, location store, HTTP service and event manager together. Tracked
 * fixes flow from TSLocationManager into onTrackingLocation, which checks them against geofences
 * and, in location tracking mode, grows the odometer. It then applies the distance filter, drives
 * stop detection, and persists and emits each recorded fix. The heartbeat, stop detection,
 * elapsed-time stop and background-task timeouts all run on one main-looper Handler, and the timer
 * Runnables are kept as fields so they can be cancelled. Store and sync work runs on a shared
 * cached thread pool, and listeners register through on(), which returns an AutoCloseable that
 * removes them again.
 */
package com.dorbefen.locationmanager.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import androidx.core.content.ContextCompat;
import androidx.core.os.HandlerCompat;

import com.dorbefen.locationmanager.adapter.callback.TSBackgroundTaskCallback;
import com.dorbefen.locationmanager.adapter.callback.TSCallback;
import com.dorbefen.locationmanager.adapter.callback.TSGetLocationsCallback;
import com.dorbefen.locationmanager.adapter.callback.TSInsertLocationCallback;
import com.dorbefen.locationmanager.adapter.callback.TSGeofenceExistsCallback;
import com.dorbefen.locationmanager.adapter.callback.TSGetGeofenceCallback;
import com.dorbefen.locationmanager.adapter.callback.TSGetGeofencesCallback;
import com.dorbefen.locationmanager.adapter.callback.TSLocationCallback;
import com.dorbefen.locationmanager.adapter.callback.TSRequestPermissionCallback;
import com.dorbefen.locationmanager.adapter.callback.TSSyncCallback;
import com.dorbefen.locationmanager.config.TSConfig;
import com.dorbefen.locationmanager.config.state.LocationFilterState;
import com.dorbefen.locationmanager.core.ActivityRecognitionReceiver;
import com.dorbefen.locationmanager.core.BootDetector;
import com.dorbefen.locationmanager.core.DeviceStateMonitor;
import com.dorbefen.locationmanager.core.FilterSet;
import com.dorbefen.locationmanager.core.LocationPersister;
import com.dorbefen.locationmanager.core.LocationStore;
import com.dorbefen.locationmanager.core.NotificationHelper;
import com.dorbefen.locationmanager.core.PermissionCallback;
import com.dorbefen.locationmanager.core.PermissionManager;
import com.dorbefen.locationmanager.core.RegistrationMigration;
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
import com.dorbefen.locationmanager.logger.TSLog;
import com.dorbefen.locationmanager.scheduler.ScheduleEvent;
import com.dorbefen.locationmanager.scheduler.ScheduleManager;
import com.dorbefen.locationmanager.workers.StationaryWatchdogJob;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import unnamed.DispatchRunnable3;

/**
 * The SDK facade: tracking (start, stop, motion state, odometer), one-off and watched positions,
 * and the event listeners.
 */
public final class BackgroundGeolocation {
    /**
     * Shared by all instances; it creates threads as needed, so store and sync callbacks arrive on
     * pool threads, not on the main thread.
     */
    private static final ExecutorService threadPool = Executors.newCachedThreadPool();
    /**
     * Replaced whenever a different application context arrives, see getInstance.
     */
    private static BackgroundGeolocation instance;

    private final Context context;
    private ToneGenerator toneGenerator;
    /**
     * Starts as a reference to null so getActivity returns null, rather than throwing, before
     * setActivity is called.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);
    /**
     * Previous tracked fix, the start point of the next odometer segment; setOdometer clears it so
     * no distance from before a reset is added.
     */
    private Location lastTracked;
    /**
     * Set by changePace when no fix is known yet; the next tracked fix then emits the motionchange
     * before its own location event.
     */
    private boolean pendingMotionChange;
    /** The last fix recorded while moving (distanceFilter), and the first of those that stayed within stationaryRadius (stop detection). */
    private Location lastRecorded, stopAnchor;
    /**
     * Kept as fields because removeCallbacks matches by identity: a fresh method reference at each
     * call would not cancel the one already posted.
     */
    private final Runnable stopDetected = this::onStopDetected, stopElapsed = this::halt;

    /** One instance per application. */
    public static synchronized BackgroundGeolocation getInstance(Context context) {
        // Instances are keyed by the application context, so any Activity or Service context
        // passed in resolves to the same instance.
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            // The event manager belongs to one application too.
            if (EventManager.instance != null && EventManager.instance.appContext != app) EventManager.instance = null;
            // The persister singleton bound to another application is dropped in the same way, so
            // its next getInstance builds one for this context.
            if (LocationPersister.instance != null && LocationPersister.instance.context != app) LocationPersister.instance = null;
            // The constructor runs onStartup at once, which registers the provider receiver and
            // notes a reboot.
            instance = new BackgroundGeolocation(app);
        }
        return instance;
    }

    private BackgroundGeolocation(Context context) {
        this.context = context;
        // Instance field initializers, including mainHandler and providerReceiver declared further
        // down, run before this body, so onStartup can use them.
        onStartup();
    }

    /**
     * Exposed so other parts of the SDK can run work on the same pool.
     */
    public static ExecutorService getThreadPool() {
        return threadPool;
    }

    /**
     * Looked up on each call rather than cached, so every read goes through TSConfig.getInstance
     * for this context.
     */
    private TSConfig config() {
        return TSConfig.getInstance(context);
    }

    private EventManager events() {
        return EventManager.getInstance(context);
    }

    // ── Lifecycle ──────────────────────────────────────────────────────────

    /**
     * Resumes what the stored config left running, then opens event delivery (buffered events
     * follow) and reports success, each on the main thread.
     */
    public void ready(TSCallback callback) {
        // Both runnables go to the main looper, which runs them in the order posted, so resuming
        // from the config completes before readiness is reported.
        mainHandler.post(new DispatchRunnable3(15, this, config()));
        mainHandler.post(new DispatchRunnable3(16, this, callback));
    }

    /** Resumes tracking or geofence monitoring left enabled in the config. */
    public void resumeFromConfig(TSConfig config) {
        // Runs before the enabled check: when the reboot flag is set and app.startOnBoot is off,
        // halt clears enabled, and the return just below then skips the restart.
        afterReboot(config);
        if (!config.getEnabled()) return;
        // Uses the same fix callback as start, so a resumed session records and filters fixes
        // exactly as a fresh one does.
        TSLocationManager.getInstance(context).startTracking(this::onTrackingLocation);
        whileEnabled(true);
    }

    /** Opens event delivery and reports readiness. */
    public void completeReady(TSCallback callback) {
        // Device-state watching starts before event delivery opens, and the success callback comes
        // last.
        DeviceStateMonitor.watch(context);
        events().ready();
        callback.onSuccess();
    }

    /**
     * A reboot drops Play services' registrations: the stationary geofence is registered again, and
     * tracking left enabled resumes only with app.startOnBoot.
     */
    private void afterReboot(TSConfig config) {
        // Only re-registers the stationary region; other geofences are not touched here.
        if (BootDetector.consumeGeofencesNeedRebuild(context)) geofences().reRegisterStationaryRegion();
        // The boot-flag call comes first in the condition, so it runs whether or not startOnBoot
        // is set.
        if (BootDetector.consumeTrackingNeedsRearm(context) && !config.app().startOnBoot) halt();
    }

    /** Tracking on; it stops by itself after geolocation.stopAfterElapsedMinutes (0: never). */
    public void start(TSCallback callback) {
        TSConfig config = config();
        // Mode 1 here against mode 0 in startGeofences; onTrackingLocation records and emits fixes
        // only in location tracking mode.
        config.setTrackingMode(1);
        TSLocationManager.getInstance(context).startTracking(this::onTrackingLocation);
        setEnabled(true);
        whileEnabled(true);
        // Clearing any earlier timer first means that calling start twice restarts the countdown
        // instead of leaving two pending stops.
        mainHandler.removeCallbacks(stopElapsed);
        // For example, stopAfterElapsedMinutes 30 posts halt after 30 × 60,000 = 1,800,000 ms; a
        // value of 0 or below posts nothing.
        if (config.geo().stopAfterElapsedMinutes > 0) mainHandler.postDelayed(stopElapsed, config.geo().stopAfterElapsedMinutes * 60_000L);
        callback.onSuccess();
    }

    public void stop(TSCallback callback) {
        // Unlike start, this clears the elapsed timer, stop detection and the motion-change flag
        // as well, all inside halt.
        halt();
        callback.onSuccess();
    }

    private void halt() {
        // Cancels the heartbeat and turns activity updates and the notification off before
        // tracking itself stops.
        whileEnabled(false);
        TSLocationManager.getInstance(context).stopTracking();
        StationaryWatchdogJob.cancel(context);
        pendingMotionChange = false;
        mainHandler.removeCallbacks(stopElapsed);
        mainHandler.removeCallbacks(stopDetected);
        // Cleared so the next session's distance filter and stop detection start from its own
        // first fix.
        lastRecorded = stopAnchor = null;
        // Comes last, so enabledchange is emitted only after every timer and the tracking are
        // already stopped.
        setEnabled(false);
    }

    private void setEnabled(boolean enabled) {
        // No write and no event when the value is unchanged; calling stop twice emits
        // enabledchange only once.
        if (config().getEnabled() == enabled) return;
        config().setEnabled(enabled);
        events().emit("enabledchange", enabled);
    }

    /** While tracking is enabled: the heartbeat, activity updates and the SDK's notification. */
    private void whileEnabled(boolean enabled) {
        // Removing first keeps at most one heartbeat pending, even when whileEnabled(true) is
        // called repeatedly.
        mainHandler.removeCallbacks(heartbeat);
        if (enabled) scheduleHeartbeat();
        ActivityRecognitionReceiver.update(context, enabled);
        NotificationHelper.show(context, enabled);
    }

    private final Runnable heartbeat = this::heartbeat;

    private void heartbeat() {
        // Reschedules before building the event, so the chain keeps running even if the emit below
        // throws.
        scheduleHeartbeat();
        Location location = TSLocationManager.getInstance(context).lastKnown();
        // With no known fix the event is built with a null location instead of being skipped.
        events().emit("heartbeat", new HeartbeatEvent(location == null ? null
                : LocationEvent.buildWithTSLocation(new TSLocation(context, TSLocation.TYPE_TRACKING, location))));
    }

    /** The next heartbeat in app.heartbeatInterval seconds; none when that is not above 0. */
    private void scheduleHeartbeat() {
        // In seconds, possibly fractional: 60 gives 60,000 ms and 0.5 gives 500 ms; 0 or below
        // stops the chain.
        double interval = config().app().heartbeatInterval;
        if (interval > 0) mainHandler.postDelayed(heartbeat, (long) (interval * 1000));
    }

    /** Sets the motion state and reports it with the newest fix (or the next one). */
    public void changePace(boolean isMoving) {
        // The new state is stored first, because emitMotionChange reads it back through
        // getIsMoving.
        config().setIsMoving(isMoving);
        // Any manual state change cancels a pending stop detection and forgets its anchor, so
        // detection restarts from the next fix.
        mainHandler.removeCallbacks(stopDetected);
        stopAnchor = null;
        Location location = TSLocationManager.getInstance(context).lastKnown();
        if (location == null) {
            // Deferred: onTrackingLocation sees the flag and emits the motionchange with the next
            // fix.
            pendingMotionChange = true;
            return;
        }
        emitMotionChange(location);
    }

    private void emitMotionChange(Location location) {
        pendingMotionChange = false;
        // Stationary sets the stationary geofence at this fix; moving passes null to clear it.
        geofences().setStationaryLocation(config().getIsMoving() ? null : location);
        // The watchdog looks for a stationary exit the geofence missed.
        if (config().getIsMoving()) StationaryWatchdogJob.cancel(context);
        else StationaryWatchdogJob.schedule(context);
        // Every motion change is also stored, as a motionchange-type location.
        TSLocation tsLocation = new TSLocation(context, TSLocation.TYPE_MOTIONCHANGE, location);
        LocationPersister.getInstance(context).persistLocation(tsLocation, false);
        events().emit("motionchange", LocationEvent.buildWithTSLocation(tsLocation));
    }

    public void setActivity(Activity activity) {
        // Weakly held, so this application-lifetime singleton does not keep a finished Activity
        // alive.
        this.activity = new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return activity.get();
    }

    public void removeListeners() {
        // Clears every listener at once, including those whose AutoCloseable is still held.
        events().clearAll();
    }

    // ── Tracking ───────────────────────────────────────────────────────────

    /** A tracked fix: checked against the geofences; in location tracking mode it grows the odometer, then goes out as a location event. */
    void onTrackingLocation(Location location) {
        // Geofences see every fix, in both tracking modes, before the mode check below.
        geofences().checkLocation(new LocationUpdate(location));
        if (!config().isLocationTrackingMode()) return;
        // A deferred motionchange goes out with this fix, before its location event.
        if (pendingMotionChange) emitMotionChange(location);
        LocationFilterState filter = config().geo().filter;
        // Both ends of a segment must meet the threshold: with a threshold of 100, accuracies 10
        // and 20 add the distance and raise the error by (10 + 20) / 2 = 15; if either exceeds it,
        // nothing is added.
        if (lastTracked != null && location.getAccuracy() <= filter.odometerAccuracyThreshold
                && lastTracked.getAccuracy() <= filter.odometerAccuracyThreshold) {
            double error = config().getOdometerError() + (location.getAccuracy() + lastTracked.getAccuracy()) / 2;
            config().setOdometer(config().getOdometer() + lastTracked.distanceTo(location), error);
        }
        // Updated even when the segment was skipped, so the next segment starts from this fix.
        lastTracked = location;
        // Fixes dropped by the distance filter still counted toward the odometer above; they just
        // are not stored or emitted.
        if (!record(location)) return;
        TSLocation tsLocation = new TSLocation(context, TSLocation.TYPE_TRACKING, location);
        LocationPersister.getInstance(context).persistLocation(tsLocation, false);
        events().emit("location", LocationEvent.buildWithTSLocation(tsLocation));
    }

    /**
     * Moving (tracking until the SDK turns stationary): a fix within geolocation.distanceFilter of
     * the last recorded one is not recorded, and fixes that stay within stationaryRadius of the first
     * of them for stopTimeout minutes turn the SDK stationary (unless activity.disableStopDetection).
     */
    private boolean record(Location location) {
        TSConfig config = config();
        // While stationary with the stationary region monitored, every fix is recorded, and
        // neither the distance filter nor stop detection applies.
        if (!config.getIsMoving() && geofences().isMonitoringStationaryRegion()) return true;
        // A fix more than stationaryRadius from the anchor becomes the new anchor and restarts the
        // timer; for example, radius 25 and stopTimeout 5 fire stopDetected after 300,000 ms of
        // fixes within 25 m.
        if (stopAnchor == null || stopAnchor.distanceTo(location) > config.geo().stationaryRadius) {
            stopAnchor = location;
            mainHandler.removeCallbacks(stopDetected);
            // With disableStopDetection the anchor is still tracked, but no timer is posted.
            if (!config.activity().disableStopDetection) mainHandler.postDelayed(stopDetected, config.geo().stopTimeout * 60_000L);
        }
        // Compared with the last recorded fix, not the last fix seen: with distanceFilter 10, a
        // fix 6 m away is dropped, and small steps add up until one is at least 10 m from the
        // recorded fix.
        if (lastRecorded != null && lastRecorded.distanceTo(location) < config.geo().distanceFilter) return false;
        lastRecorded = location;
        return true;
    }

    /** Stop detection ran out: stationary as by changePace(false); tracking stops with activity.stopOnStationary. */
    private void onStopDetected() {
        // Goes through changePace, so the stop is stored and emitted as a motionchange like a
        // manual one.
        changePace(false);
        if (config().activity().stopOnStationary) halt();
    }

    public float getOdometer() {
        return config().getOdometer();
    }

    /** Sets the odometer and answers with the current position. */
    public void setOdometer(double value, TSLocationCallback callback) {
        // The accumulated error is reset to 0 together with the distance.
        config().setOdometer((float) value, 0);
        // Otherwise the next fix would add the distance from a fix taken before the reset.
        lastTracked = null;
        // A single sample that is not persisted, which serves only to answer the callback.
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
        // Created once on first use; the method is synchronized so concurrent callers cannot
        // create two generators.
        if (toneGenerator == null) toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
        // Each tone plays for 200 ms.
        toneGenerator.startTone(toneId, 200);
    }

    // ── Stored locations and HTTP sync ─────────────────────────────────────

    public void getLocations(LocationQuery query, TSGetLocationsCallback callback) {
        // Runs on the pool thread, and the callback is invoked there too.
        threadPool.execute(() -> callback.onSuccess(LocationStore.getInstance(context).all(query)));
    }

    public void insertLocation(JSONObject location, TSInsertLocationCallback callback) {
        threadPool.execute(() -> {
            try {
                // Only RuntimeExceptions become a failure, and getMessage may pass null to
                // onFailure.
                callback.onSuccess(LocationStore.getInstance(context).insert(location));
            } catch (RuntimeException e) {
                callback.onFailure(e.getMessage());
            }
        });
    }

    public void destroyLocation(String uuid) {
        // No callback: completion and failure are not reported to the caller.
        threadPool.execute(() -> LocationStore.getInstance(context).destroy(uuid));
    }

    public void destroyLocations() {
        // Same as the overload below, without a completion callback.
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
            // Runs on a pool thread; the result carries either an error or the list of synced
            // locations.
            HttpService.SyncResult result = HttpService.getInstance(context).flush(true);
            if (result.error == null) callback.onSuccess(result.synced);
            else callback.onFailure(result.error);
        });
    }

    public int getCount() {
        // Runs synchronously on the caller's thread, unlike the other store calls.
        return LocationStore.getInstance(context).count();
    }

    // ── Geofences ──────────────────────────────────────────────────────────

    private TSGeofenceManager geofences() {
        return TSGeofenceManager.getInstance(context);
    }

    /** Geofences only: fixes are checked against the geofences but not recorded as locations. */
    public void startGeofences(TSCallback callback) {
        // Mode 0 makes onTrackingLocation return right after the geofence check.
        config().setTrackingMode(0);
        TSLocationManager.getInstance(context).startTracking(this::onTrackingLocation);
        setEnabled(true);
        whileEnabled(true);
        callback.onSuccess();
    }

    public void addGeofence(TSGeofence geofence, TSCallback callback) {
        // Wrapped so that one path handles both single and bulk adds.
        addGeofences(Collections.singletonList(geofence), callback);
    }

    public void addGeofences(List<TSGeofence> geofences, TSCallback callback) {
        try {
            // Copied into a new ArrayList, so the manager gets its own mutable list and never the
            // caller's or an immutable singletonList.
            geofences().add(new ArrayList<>(geofences));
        } catch (android.database.SQLException e) {
            // Only SQLException is turned into a failure, and the method returns before onSuccess;
            // other exceptions reach the caller.
            callback.onFailure(e.getMessage());
            return;
        }
        callback.onSuccess();
    }

    public void geofenceExists(String identifier, TSGeofenceExistsCallback callback) {
        // Answered synchronously on the caller's thread, as are the other geofence calls here.
        callback.onResult(geofences().exists(identifier));
    }

    public void getGeofence(String identifier, TSGetGeofenceCallback callback) {
        // A null result counts as not found and is reported with the identifier.
        TSGeofence geofence = geofences().get(identifier);
        if (geofence != null) callback.onSuccess(geofence);
        else callback.onFailure("Geofence not found: " + identifier);
    }

    public void getGeofences(TSGetGeofencesCallback callback) {
        callback.onSuccess(geofences().getAll());
    }

    public void removeGeofence(String identifier, TSCallback callback) {
        // The count of removed rows decides success, so an unknown identifier gives a failure.
        if (geofences().remove(Collections.singletonList(identifier)) > 0) callback.onSuccess();
        else callback.onFailure("Geofence not found: " + identifier);
    }

    public void removeGeofences(List<String> identifiers, TSCallback callback) {
        // Succeeds whatever the count, including when none of the identifiers exist.
        geofences().remove(identifiers);
        callback.onSuccess();
    }

    /** Removes every geofence. */
    public void removeGeofences(TSCallback callback) {
        // Passing null rather than a list selects every geofence.
        geofences().remove(null);
        callback.onSuccess();
    }

    // ── Permissions and background tasks ───────────────────────────────────

    /** Permission statuses (PermissionStatus) and accuracy authorizations (AccuracyAuthorization). */
    public static final int STATUS_DENIED = 2;
    public static final int STATUS_ALWAYS = 3;
    public static final int STATUS_WHEN_IN_USE = 4;
    public static final int STATUS_DENIED_ALWAYS = 5;
    public static final int ACCURACY_FULL = 0;
    public static final int ACCURACY_REDUCED = 1;

    /** A background task not stopped within this time is cancelled. */
    public static final long BACKGROUND_TASK_TIMEOUT_MS = 180_000L;

    /**
     * Every timer in this class (heartbeat, stop detection, elapsed stop, task timeouts) runs on
     * this main-looper handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * incrementAndGet from 0 makes the first task id 1.
     */
    private final AtomicInteger backgroundTaskIds = new AtomicInteger();
    /**
     * Concurrent, because tasks can be stopped from any thread while the timeout runs on the main
     * thread.
     */
    private final Map<Integer, PowerManager.WakeLock> backgroundTasks = new ConcurrentHashMap<>();

    private final BroadcastReceiver providerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each PROVIDERS_CHANGED broadcast emits the complete provider state, not just the
            // provider that changed.
            events().emit("providerchange", getProviderState());
        }
    };

    /** Notes a device reboot, drops what an older SDK version left registered and watches the location providers. */
    private void onStartup() {
        // The reboot result is stored in the config on each new instance.
        config().setDidDeviceReboot(BootDetector.detectReboot(context));
        // Runs before the provider receiver is registered, once per new instance.
        RegistrationMigration.migrate(context);
        // Registered on the application context held by this instance.
        context.registerReceiver(providerReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION), Context.RECEIVER_EXPORTED);
    }

    public ProviderChangeEvent getProviderState() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Fields in order: overall location switch, permission status, GPS provider, network
        // provider, and accuracy, which is full only with the fine permission.
        return new ProviderChangeEvent(manager.isLocationEnabled(), locationStatus(),
                manager.isProviderEnabled(LocationManager.GPS_PROVIDER),
                manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER),
                granted(Manifest.permission.ACCESS_FINE_LOCATION) ? ACCURACY_FULL : ACCURACY_REDUCED);
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private int locationStatus() {
        // Denied only when neither fine nor coarse is granted; coarse alone gives
        // STATUS_WHEN_IN_USE, or STATUS_ALWAYS when background is granted.
        if (!granted(Manifest.permission.ACCESS_FINE_LOCATION) && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return STATUS_DENIED;
        }
        return granted(Manifest.permission.ACCESS_BACKGROUND_LOCATION) ? STATUS_ALWAYS : STATUS_WHEN_IN_USE;
    }

    /** Location permission as geolocation.locationAuthorizationRequest asks: "Always", "WhenInUse" or "Any". */
    public void requestPermission(TSRequestPermissionCallback callback) {
        // Read once, so both nested callbacks use the request mode as it was when the request
        // started.
        final String request = config().geo().locationAuthorizationRequest;
        requestPermissions(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                new PermissionAnswer(callback) {
                    @Override
                    public void onGranted() {
                        // "WhenInUse", or background already granted, ends here with the current
                        // status, 4 or 3; otherwise background access is asked for next.
                        if ("WhenInUse".equals(request) || locationStatus() == STATUS_ALWAYS) {
                            callback.onSuccess(locationStatus());
                            return;
                        }
                        // Android asks for background location on its own, once the foreground grant is in.
                        requestPermissions(Collections.singletonList(Manifest.permission.ACCESS_BACKGROUND_LOCATION), new PermissionAnswer(callback) {
                            @Override
                            public void onGranted() {
                                // Reports STATUS_ALWAYS directly instead of rechecking
                                // locationStatus.
                                callback.onSuccess(STATUS_ALWAYS);
                            }

                            @Override
                            public void onDenied(FilterSet denied) {
                                // "Any" settles for when-in-use.
                                if ("Any".equals(request)) callback.onSuccess(locationStatus());
                                else callback.onFailure(locationStatus());
                            }
                        });
                    }
                });
    }

    /** permission: "location" or "motion" (activity recognition). */
    public void requestPermission(String permission, TSRequestPermissionCallback callback) {
        // Any value other than "location" or "motion" logs a warning and fails with STATUS_DENIED.
        if ("location".equals(permission)) {
            requestPermission(callback);
        } else if ("motion".equals(permission)) {
            requestPermissions(Collections.singletonList(Manifest.permission.ACTIVITY_RECOGNITION), new PermissionAnswer(callback) {
                @Override
                public void onGranted() {
                    // Activity recognition has no when-in-use level, so a grant reports
                    // STATUS_ALWAYS.
                    callback.onSuccess(STATUS_ALWAYS);
                }
            });
        } else {
            TSLog.logger.warn(TSLog.warn("requestPermission: unknown permission " + permission));
            callback.onFailure(STATUS_DENIED);
        }
    }

    /** Android offers precise location through the location permission dialog; purposeKey names the reason elsewhere. */
    public void requestTemporaryFullAccuracy(String purposeKey, TSRequestPermissionCallback callback) {
        // Only the fine permission is requested; a grant answers ACCURACY_FULL and any denial
        // ACCURACY_REDUCED.
        requestPermissions(Collections.singletonList(Manifest.permission.ACCESS_FINE_LOCATION), new PermissionAnswer(callback) {
            @Override
            public void onGranted() {
                callback.onSuccess(ACCURACY_FULL);
            }

            @Override
            public void onDenied(FilterSet denied) {
                // Overrides the base class, so no permission status is reported here, only the
                // accuracy value.
                callback.onFailure(ACCURACY_REDUCED);
            }
        });
    }

    private void requestPermissions(List<String> permissions, PermissionCallback callback) {
        PermissionManager manager = PermissionManager.getInstance(context);
        // The current activity, which may be null, is handed over before each request.
        manager.setActivity(getActivity());
        manager.request(permissions, callback);
    }

    /** A denial the system would no longer ask about (no rationale to show) is denied for good. */
    private abstract static class PermissionAnswer implements PermissionCallback {
        /**
         * Every default answer in this class goes through this callback.
         */
        final TSRequestPermissionCallback callback;
        /**
         * Once onAbandoned has run, a later denial is reported as STATUS_DENIED.
         */
        boolean abandoned;

        PermissionAnswer(TSRequestPermissionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onDenied(FilterSet denied) {
            // Abandoned or a flagged denial gives STATUS_DENIED (2); any other denial gives
            // STATUS_DENIED_ALWAYS (5).
            callback.onFailure(abandoned || denied.hasFlagged() ? STATUS_DENIED : STATUS_DENIED_ALWAYS);
        }

        @Override
        public void onAbandoned() {
            // Only marks the state; nothing is reported until onDenied runs.
            abandoned = true;
        }
    }

    /** Keeps the CPU awake for the task until it is stopped, or cancelled after BACKGROUND_TASK_TIMEOUT_MS. */
    public int startBackgroundTask(TSBackgroundTaskCallback callback) {
        // Ids are unique for this instance: 1, 2, 3 and so on.
        final int taskId = backgroundTaskIds.incrementAndGet();
        PowerManager.WakeLock wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "TSLocationManager:backgroundTask" + taskId);
        // The timed acquire lets the system release the lock after three minutes even if the
        // cancel callback below never runs.
        wakeLock.acquire(BACKGROUND_TASK_TIMEOUT_MS);
        // Registered before the callback is posted, so the timeout always finds the entry unless
        // the task was stopped.
        backgroundTasks.put(taskId, wakeLock);
        // The wake lock is the token, so finishBackgroundTask can cancel exactly this task's
        // timeout with removeCallbacksAndMessages.
        HandlerCompat.postDelayed(mainHandler, () -> {
            // True only while the task is still registered, so onCancel fires only for tasks not
            // already stopped.
            if (finishBackgroundTask(taskId)) {
                TSLog.logger.warn(TSLog.warn("Background task " + taskId + " timed out: cancelled"));
                callback.onCancel(taskId);
            }
        }, wakeLock, BACKGROUND_TASK_TIMEOUT_MS);
        // Called after registration, so the callback can stop the task at once with this id.
        callback.onStart(taskId);
        return taskId;
    }

    public void stopBackgroundTask(int taskId) {
        // Unknown or already finished ids are ignored.
        finishBackgroundTask(taskId);
    }

    private boolean finishBackgroundTask(int taskId) {
        // The map removal decides the single owner of the cleanup, so a second stop, or the
        // timeout after a stop, returns false.
        PowerManager.WakeLock wakeLock = backgroundTasks.remove(taskId);
        if (wakeLock == null) return false;
        mainHandler.removeCallbacksAndMessages(wakeLock);
        // The timed acquire may already have released the lock, and releasing a lock that is not
        // held throws, hence the check.
        if (wakeLock.isHeld()) wakeLock.release();
        return true;
    }

    // ── Schedule ───────────────────────────────────────────────────────────

    /** Starts the app.schedule; false when there is none. */
    public boolean startSchedule() {
        // The return value comes straight from the ScheduleManager.
        return ScheduleManager.getInstance(context).start();
    }

    public void stopSchedule() {
        ScheduleManager.getInstance(context).stop();
    }

    // ── Listeners: each returns what removes it ────────────────────────────

    private <T> AutoCloseable on(String event, EventManager.EventListener<T> listener) {
        // Captured once, so the closer removes the listener from this same manager even if
        // EventManager.instance is later replaced.
        EventManager events = events();
        events.addListener(event, listener);
        return () -> events.removeListener(event, listener);
    }

    public AutoCloseable onLocation(TSLocationCallback callback) {
        // The casts fix each method reference's type parameter, and both listeners share one
        // callback.
        AutoCloseable locations = on("location", (EventManager.EventListener<LocationEvent>) callback::onLocation);
        AutoCloseable errors = on("locationerror", (EventManager.EventListener<Integer>) callback::onError);
        // One close removes both the location and the locationerror listener.
        return () -> {
            locations.close();
            errors.close();
        };
    }

    public AutoCloseable onMotionChange(TSLocationCallback callback) {
        // Only motionchange is registered here; errors do not reach this callback.
        return on("motionchange", (EventManager.EventListener<LocationEvent>) callback::onLocation);
    }

    /**
     * Each returns on's closer; the names match those emitted in this class, such as enabledchange
     * from setEnabled, heartbeat from heartbeat and providerchange from the provider receiver.
     */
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
