/*
 * Keeps one GPS listener registered on the main looper exactly while a tracking sink, a pending
 * current-position request or a watch needs fixes. Each fix first becomes lastLocation and a
 * history record. It then feeds each PositionRequest, which answers with its most accurate sample,
 * then each Watch, which throttles by interval, and finally the tracking sink. Callers must list a
 * request or watch before calling updateListening, which returns false when permission is missing.
 * It also keeps SingleLocationRequests by id and handles their event-bus results on the main
 * thread.
 */
package com.dorbefen.locationmanager.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dorbefen.locationmanager.adapter.callback.TSLocationCallback;
import com.dorbefen.locationmanager.core.LocationHistoryDao;
import com.dorbefen.locationmanager.core.LocationPersister;
import com.dorbefen.locationmanager.event.LocationErrorEvent;
import com.dorbefen.locationmanager.event.LocationEvent;
import com.dorbefen.locationmanager.event.SingleLocationResult;
import com.dorbefen.locationmanager.logger.TSLog;
import com.dorbefen.locationmanager.util.TSEventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's access to the platform's location provider. One listener serves the tracking sink,
 * pending current-position requests and position watches; all run on the main thread.
 */
public final class TSLocationManager implements LocationListener {
    /**
     * Used by getLastLocation: onLocation receives the fix, or onFailure receives a message when
     * no fix is known.
     */
    public interface LocationCallback {
        void onLocation(Location location);

        void onFailure(String error);
    }

    /** Where tracked fixes go while tracking is on. */
    public interface TrackingSink {
        void onTrackingLocation(Location location);
    }

    /**
     * Rebuilt by getInstance whenever a different application context is passed.
     */
    private static TSLocationManager instance;

    private final Context context;
    private final LocationManager locationManager;
    /**
     * Timeouts and event-bus results run on the main thread, the same looper the listener is
     * registered on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lets a PositionRequest remove itself through finish while onLocationChanged
     * iterates; the loop keeps its own snapshot.
     */
    private final List<PositionRequest> requests = new CopyOnWriteArrayList<>();
    private final List<Watch> watches = new CopyOnWriteArrayList<>();
    /**
     * Keyed by request id; SingleLocationRequest registers itself on start and unregisters when it
     * finishes.
     */
    private final Map<Integer, SingleLocationRequest> singleRequests = new ConcurrentHashMap<>();
    private TrackingSink tracking;
    /**
     * True only while this listener is registered with the platform; updateListening keeps it in
     * step.
     */
    private boolean listening;
    /**
     * The newest fix the listener received; null until the first one arrives.
     */
    private Location lastLocation;

    public static synchronized TSLocationManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Because application contexts are compared, a call with a different one builds a fresh
        // manager with empty lists and maps.
        if (instance == null || instance.context != app) instance = new TSLocationManager(app);
        return instance;
    }

    private TSLocationManager(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A SingleLocationJob's result goes to the request with its action, on the main thread.
        TSEventBus.get().on(TSEventBus.EVENT_SINGLE_LOCATION,
                result -> handler.post(() -> SingleLocationRequest.onSingleLocationResult(this, (SingleLocationResult) result)));
    }

    void register(SingleLocationRequest request) {
        singleRequests.put(request.getId(), request);
    }

    void unregister(SingleLocationRequest request) {
        singleRequests.remove(request.getId());
    }

    public SingleLocationRequest getRequest(int requestId) {
        return singleRequests.get(requestId);
    }

    public SingleLocationRequest getRequestForAction(int action) {
        // When several requests share an action, which one is returned follows the map's
        // unspecified iteration order.
        for (SingleLocationRequest request : singleRequests.values()) {
            if (request.getAction() == action) return request;
        }
        return null;
    }

    /** Gives the location a non-null extras bundle to attach data to; null is left alone. */
    public static void materializeExtras(Location location) {
        if (location != null && location.getExtras() == null) location.setExtras(new Bundle());
    }

    /** Delivers an event to a callback (posted to the main thread by its callers). */
    public static void deliver(TSLocationCallback callback, LocationEvent event) {
        callback.onLocation(event);
    }

    public void startTracking(TrackingSink sink) {
        tracking = sink;
        updateListening();
    }

    public void stopTracking() {
        tracking = null;
        updateListening();
    }

    public void getLastLocation(LocationCallback callback) {
        Location last = lastKnown();
        if (last != null) callback.onLocation(last);
        else callback.onFailure("No last known location");
    }

    /** The newest fix seen, or the platform's last known one; null when there is none. */
    public Location lastKnown() {
        Location platform = null;
        try {
            platform = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException ignored) {
            // Without permission only the SDK's own fixes are known.
        }
        // Prefers the SDK's own fix when it is at least as new. An own fix at 5000 ms and a
        // platform fix at 4000 ms return the own fix. With no platform fix, lastLocation is
        // returned even if it is null.
        if (platform == null || (lastLocation != null && lastLocation.getTime() >= platform.getTime())) return lastLocation;
        return platform;
    }

    public void getCurrentPosition(TSCurrentPositionRequest request) {
        Location last = lastKnown();
        // A maximumAge of 0 skips this path. With maximumAge 5000 and a last fix 3000 ms old, the
        // request is answered at once without starting the listener.
        if (request.maximumAge > 0 && last != null && System.currentTimeMillis() - last.getTime() <= request.maximumAge) {
            deliver(request.context, request.callback, TSLocation.TYPE_CURRENT_POSITION, last, request.extras, request.persist);
            return;
        }
        PositionRequest pending = new PositionRequest(request);
        // Added before updateListening so the check sees a pending request and starts listening.
        requests.add(pending);
        if (!updateListening()) {
            // finish removes the request again, so a refused request leaves no listening need
            // behind.
            finish(pending);
            request.callback.onError(LocationErrorEvent.PERMISSION_DENIED);
            return;
        }
        // The timeout is in seconds and multiplied as a long, so 30 becomes 30000 ms.
        handler.postDelayed(pending.timeout, request.timeout * 1000L);
    }

    public void watchPosition(TSWatchPositionRequest request) {
        Watch watch = new Watch(request);
        watches.add(watch);
        // As in getCurrentPosition, the watch must be listed before the check; on refusal it is
        // removed and its timeout is never armed.
        if (!updateListening()) {
            watches.remove(watch);
            request.callback.onError(LocationErrorEvent.PERMISSION_DENIED);
            return;
        }
        watch.armTimeout();
    }

    public void stopWatchPosition() {
        // Pending timeouts are cancelled first so that no cleared watch reports a late TIMEOUT.
        for (Watch watch : watches) handler.removeCallbacks(watch.timeout);
        watches.clear();
        updateListening();
    }

    @Override
    public void onLocationChanged(Location location) {
        // lastLocation is updated before any callback runs, so lastKnown called from a callback
        // already sees this fix.
        lastLocation = location;
        LocationHistoryDao.getInstance(context).record(location);
        for (PositionRequest request : requests) request.onSample(location);
        for (Watch watch : watches) watch.onFix(location);
        // Read once so the null check and the call use the same sink.
        TrackingSink sink = tracking;
        if (sink != null) sink.onTrackingLocation(location);
    }

    @Override public void onProviderEnabled(String provider) {}
    @Override public void onProviderDisabled(String provider) {}

    /** Listens while anyone needs fixes; false when the location permission is missing. */
    private boolean updateListening() {
        // Returns true with no platform call when the need is unchanged, so repeated calls while
        // already listening do nothing.
        boolean needed = tracking != null || !requests.isEmpty() || !watches.isEmpty();
        if (needed == listening) return true;
        if (!needed) {
            locationManager.removeUpdates(this);
            listening = false;
            return true;
        }
        try {
            // A minimum time of 0 and a minimum distance of 0 ask for every GPS fix; throttling is
            // left to each Watch.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, this, Looper.getMainLooper());
            listening = true;
            return true;
        } catch (SecurityException e) {
            TSLog.logger.warn(TSLog.warn("Location permission missing: " + e.getMessage()));
            // listening stays false, so a later call tries to register again.
            return false;
        }
    }

    /**
     * Request extras, when given, replace those TSLocation took from the persistence config.
     * Persisting happens before the callback sees the event.
     */
    private void deliver(Context context, TSLocationCallback callback, int type, Location location, org.json.JSONObject extras, boolean persist) {
        TSLocation tsLocation = new TSLocation(context, type, location);
        if (extras != null) tsLocation.setExtras(extras);
        if (persist) LocationPersister.getInstance(context).persistLocation(tsLocation, false);
        callback.onLocation(LocationEvent.buildWithTSLocation(tsLocation));
    }

    /**
     * Removing the request can drop the last need, in which case updateListening stops the
     * listener.
     */
    private void finish(PositionRequest request) {
        requests.remove(request);
        handler.removeCallbacks(request.timeout);
        updateListening();
    }

    private final class PositionRequest {
        final TSCurrentPositionRequest request;
        final List<Location> samples = new ArrayList<>();
        final Runnable timeout = this::onTimeout;

        PositionRequest(TSCurrentPositionRequest request) {
            this.request = request;
        }

        void onSample(Location location) {
            samples.add(location);
            // A desiredAccuracy of 0 disables the early answer. With desiredAccuracy 10 and
            // samples 3, fixes of 25 m then 8 m answer on the second fix.
            boolean accurateEnough = request.desiredAccuracy > 0 && location.getAccuracy() <= request.desiredAccuracy;
            if (accurateEnough || samples.size() >= request.samples) answer();
        }

        void onTimeout() {
            // A timeout with no sample reports TIMEOUT; otherwise the best sample so far is
            // delivered.
            if (samples.isEmpty()) {
                finish(this);
                request.callback.onError(LocationErrorEvent.TIMEOUT);
            } else {
                answer();
            }
        }

        void answer() {
            // finish comes first, so the request is out of the list and its timer is cancelled
            // before the callback runs.
            finish(this);
            Location best = samples.get(0);
            // The smallest accuracy radius wins, and on a tie the earlier sample stays. Samples of
            // 25 m and 8 m deliver the 8 m fix.
            for (Location sample : samples) if (sample.getAccuracy() < best.getAccuracy()) best = sample;
            deliver(request.context, request.callback, TSLocation.TYPE_CURRENT_POSITION, best, request.extras, request.persist);
        }
    }

    private final class Watch {
        final TSWatchPositionRequest request;
        final Runnable timeout = this::onTimeout;
        /**
         * A sentinel meaning no fix has been delivered yet, so the first fix always passes the
         * interval check.
         */
        long lastTime = Long.MIN_VALUE;

        Watch(TSWatchPositionRequest request) {
            this.request = request;
        }

        void onFix(Location location) {
            // Throttles by fix time. With interval 1000, fixes at 0, 600 and 1200 ms deliver the
            // first and the third.
            if (lastTime != Long.MIN_VALUE && location.getTime() - lastTime < request.interval) return;
            lastTime = location.getTime();
            // Each delivered fix pushes the timeout back by a full period.
            armTimeout();
            deliver(request.context, request.callback, TSLocation.TYPE_WATCH, location, request.extras, request.persist);
        }

        void armTimeout() {
            // Cancelling first keeps at most one pending timeout per watch.
            handler.removeCallbacks(timeout);
            handler.postDelayed(timeout, request.timeout * 1000L);
        }

        void onTimeout() {
            // Re-armed before reporting, so TIMEOUT repeats every period until a fix is delivered
            // or stopWatchPosition runs.
            armTimeout();
            request.callback.onError(LocationErrorEvent.TIMEOUT);
        }
    }
}
