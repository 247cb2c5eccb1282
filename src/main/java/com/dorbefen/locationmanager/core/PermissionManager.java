package com.dorbefen.locationmanager.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.core.app.ActivityCompat;

import com.dorbefen.locationmanager.logger.TSLog;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.CallbackRunnable;
import unnamed.EventDispatchRunnable;
import unnamed.RequestResultListener;

/**
 * Process-level serializer for runtime permission requests.
 *
 * <ul>
 *   <li>Only <strong>one</strong> permission request (one Android dialog) is in-flight
 *       at any moment across the whole process.</li>
 *   <li>Queued requests whose permissions are all covered by the result of the finished request are
 *       <em>coalesced</em> — their callbacks receive the same result.</li>
 *   <li>A request that returns an empty result is retried (up to {@link #MAX_DEFER_COUNT} times)
 *       with a {@link #RETRY_DELAY_MS} back-off before it is resolved from the current grant state.</li>
 * </ul>
 *
 * <h3>SharedPreferences</h3>
 * <ul>
 *   <li>{@code didRequestActivityPermission} — {@code false} until set; set {@code true}
 *       when ACTIVITY_RECOGNITION appears in a permission result. Read by {@link #didRequestActivityPermission}.</li>
 * </ul>
 *
 * <p>Thread safety: queue state is mutated under a single lock.  The owning activity is
 * referenced via {@link WeakReference}.</p>
 */
public final class PermissionManager {

    /**
     * Number of retries for a request that returns an empty result.
     * After the last retry the request is resolved from the current grant state.
     */
    public static final int MAX_DEFER_COUNT = 30;

    /**
     * Time after which an in-flight request without a result is abandoned.
     */
    public static final long REQUEST_TIMEOUT_MS = 5 * 60 * 1_000L;   // 5 min

    /**
     * Delay before retrying a request that returned an empty result.
     */
    public static final long RETRY_DELAY_MS = 1_000L;

    public static final String PREFS_NAME = "tslocationmanager_permissions";
    public static final String KEY_DID_REQUEST_ACTIVITY = "didRequestActivityPermission";

    /**
     * A queued permission request.
     */
    public static final class PendingRequest {
        public final List<String> permissions;
        public final PermissionCallback callback;
        /** Retries remaining for empty results before the request is resolved from the grant state. */
        public int retriesLeft = MAX_DEFER_COUNT;

        public PendingRequest(List<String> permissions, PermissionCallback callback) {
            // Copies the list so later changes by the caller do not alter a queued request.
            this.permissions = new ArrayList<>(permissions);
            this.callback = callback;
        }

        /**
         * Earliest uptime (ms) at which this request may next be dispatched.
         * {@code 0} means available immediately.
         */
        public long notBefore = 0;
    }

    /** Permissions of the most recently started request. */
    public static volatile List<String> pendingPermissions;

    /** Set once a request or result involving ACTIVITY_RECOGNITION has been handled. */
    public static final AtomicBoolean _activityRecognitionGranted = new AtomicBoolean(false);

    /** Returns whether ACTIVITY_RECOGNITION has been handled in this process. */
    public static boolean isActivityRecognitionGranted() { return _activityRecognitionGranted.get(); }

    // -- Instance --

    public static PermissionManager instance;
    public final Context appContext;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final Object lock = new Object();
    public final ArrayDeque<PendingRequest> queue = new ArrayDeque<>();
    /** The request currently being processed; {@code null} when idle. */
    public PendingRequest current = null;

    /** The most-recently-seen activity, held weakly. */
    public WeakReference<Activity> activityRef;

    // -- Construction --

    /** Returns the singleton, building it lazily with the application context. */
    public static synchronized PermissionManager getInstance(Context context) {
        if (instance == null) {
            // Keeps only the application context so the singleton never holds an activity.
            instance = new PermissionManager(context.getApplicationContext());
        }
        return instance;
    }

    public PermissionManager(Context context) {
        appContext = context;
    }


    /**
     * Enqueues a permission request.
     *
     * <p>The callback is invoked once the request resolves.
     *
     * @param permissions Permissions to request.
     * @param callback    Result callback.
     */
    public void request(List<String> permissions, PermissionCallback callback) {
        // An empty request never enters the queue. Its callback is posted rather than run inline,
        // so it never fires inside request().
        if (permissions.isEmpty()) {
            mainHandler.post(new CallbackRunnable(callback, 3));
            return;
        }

        synchronized (lock) {
            // The queue is only touched under the lock; dispatch is posted to the main thread.
            queue.addLast(new PendingRequest(permissions, callback));
        }
        mainHandler.post(new CallbackRunnable(this, 2));
    }

    /**
     * Sets the current activity, used by {@link #startRequest} to launch the system
     * permission dialog.
     */
    public void setActivity(final Activity activity) {
        // A null activity clears the reference; requests started with no live activity are
        // abandoned and resolved from the current grant state.
        activityRef = (activity != null) ? new WeakReference<>(activity) : null;
    }

    public final Activity getActivity() {
        return (activityRef != null) ? activityRef.get() : null;
    }

    /**
     * Advances the queue to dispatch the next pending request, or does nothing if a request
     * is already in-flight or the queue is empty.
     *
     * <p>Must be called on the main thread (Handler callbacks arrive on the main looper).
     */
    public final void processQueue() {
        PendingRequest next;
        long delay;

        synchronized (lock) {
            // At most one request is in flight; later ones wait until current is cleared.
            if (current != null) return;
            next = queue.peekFirst();
            if (next == null) return;

            long now = SystemClock.uptimeMillis();
            // Only the head is examined, so a deferred head holds back everything behind it.
            // Example: uptime 5000 and notBefore 5600 give a 600 ms delayed re-post, with the head
            // left in place.
            if (next.notBefore > now) {
                delay = next.notBefore - now;
            } else {
                queue.pollFirst();
                current = next;
                delay = 0;
            }
        }

        if (delay > 0) {
            mainHandler.postDelayed(new CallbackRunnable(this, 2), delay);
        } else {
            // Started outside the lock so the permission call and any callback do not run while
            // holding it.
            startRequest(next);
        }
    }

    /** Must be called on the main thread. */
    public final void startRequest(PendingRequest req) {
        // Recorded before the activity check, so it reflects the latest started request even when
        // that request is abandoned.
        pendingPermissions = new ArrayList<>(req.permissions);

        Activity activity = getActivity();
        if (activity == null) {
            abandonRequest(req);
            return;
        }

        PermissionRequester requester = PermissionRequester.create(activity);
        requester.requestPermissions(req.permissions, new RequestResultListener(23, this, req));
        // The timeout is not cancelled when a result arrives; the identity check in onTimeout
        // makes a late firing a no-op. A retried request's earlier timeout is replaced.
        mainHandler.removeCallbacksAndMessages(req);
        mainHandler.postAtTime(new EventDispatchRunnable(25, this, req), req, SystemClock.uptimeMillis() + REQUEST_TIMEOUT_MS);
    }

    /** Must be called on the main thread. */
    public final void onTimeout(PendingRequest req) {
        synchronized (lock) {
            // Ignored if the request already resolved or another request is current.
            if (current != req) return;
            current = null;
        }
        TSLog.logger.warn(TSLog.warn("PermissionManager: no result after 300s — abandoning request " + req.permissions));
        deliverResult(req);
        mainHandler.post(new CallbackRunnable(this, 2));
    }

    public final void handleResult(PendingRequest completed, Map<String, Boolean> results) {
        dispatchResult(completed, results);
    }

    /** Must be called on the main thread. */
    public final void dispatchResult(PendingRequest req,
                                     Map<String, Boolean> results) {
        // An empty result is treated as no answer rather than as a denial.
        if (results.isEmpty()) {
            boolean shouldRePost = false;
            synchronized (lock) {
                if (current != req) return;
                current = null;
                // Post-decrement: starting at 30 the request is re-queued 30 times, and the 31st
                // empty result resolves it from the grant state.
                if (req.retriesLeft-- > 0) {
                    req.notBefore = SystemClock.uptimeMillis() + RETRY_DELAY_MS;
                    // Re-queued at the front, one second ahead, so it keeps its turn ahead of
                    // requests that arrived later.
                    queue.addFirst(req);
                    shouldRePost = true;
                }
            }
            if (shouldRePost) {
                mainHandler.post(new CallbackRunnable(this, 2));
            } else {
                deliverResult(req);
                mainHandler.post(new CallbackRunnable(this, 2));
            }
            return;
        }

        // Record ACTIVITY_RECOGNITION if it is part of this result.
        markActivityRecognitionIfPresent(results.keySet());

        // Collect coalesced requests whose permissions are all covered.
        List<PendingRequest> coalesced = new ArrayList<>();
        // The flag above is set even when this result is stale and dropped below.
        synchronized (lock) {
            // A result for a request that is no longer current is dropped.
            if (current != req) return;
            current = null;
            Iterator<PendingRequest> it = queue.iterator();
            while (it.hasNext()) {
                PendingRequest other = it.next();
                // With results {A, B}, a queued [A] is answered now, while [A, C] stays queued for
                // its own dialog.
                if (results.keySet().containsAll(other.permissions)) {
                    it.remove();
                    coalesced.add(other);
                }
            }
        }
        // Callbacks run after the lock is released: the finished request first, then coalesced
        // ones in queue order.
        notifyRequester(req, results);
        for (PendingRequest c : coalesced) {
            notifyRequester(c, results);
        }

        mainHandler.post(new CallbackRunnable(this, 2));
    }

    public final void notifyRequester(PendingRequest req, Map<String, Boolean> results) {
        FilterSet denied = new FilterSet();
        Activity activity = getActivity();
        boolean allGranted = true;
        for (String perm : req.permissions) {
            // A permission absent from the results counts as denied.
            if (!Boolean.TRUE.equals(results.get(perm))) {
                allGranted = false;
                // Without a live activity the rationale flag is always false.
                boolean rationale = activity != null &&
                        ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
                denied.entries.add(new FilterEntry(perm, rationale));
            }
        }

        if (allGranted) {
            req.callback.onGranted();
        } else {
            req.callback.onDenied(denied);
        }
    }

    /**
     * Resolves a request that received no usable result from the current grant state.
     *
     * <p>The callback receives {@link PermissionCallback#onGranted()} if every permission is granted,
     * otherwise {@link PermissionCallback#onAbandoned()} followed by
     * {@link PermissionCallback#onDenied(FilterSet)}.
     */
    public final void deliverResult(PendingRequest req) {
        for (String perm : req.permissions) {
            // Sets only the in-memory flag; unlike markActivityRecognitionIfPresent, the
            // preference is not persisted here.
            if ("android.permission.ACTIVITY_RECOGNITION".equals(perm)) {
                _activityRecognitionGranted.set(true);
                break;
            }
        }

        FilterSet denied = new FilterSet();
        Activity activity = getActivity();
        boolean allGranted = true;
        for (String perm : req.permissions) {
            // Grant state is read from the application context, not from a dialog result.
            if (ActivityCompat.checkSelfPermission(appContext, perm) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                boolean rationale = activity != null &&
                        ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
                denied.entries.add(new FilterEntry(perm, rationale));
            }
        }

        if (allGranted) {
            req.callback.onGranted();
        } else {
            // onAbandoned always precedes onDenied here, and is never sent when everything is
            // already granted.
            req.callback.onAbandoned();
            req.callback.onDenied(denied);
        }
    }

    /**
     * Abandons {@code req} when no activity is available.
     *
     * <p>Must be called on the main thread.
     */
    public final void abandonRequest(PendingRequest req) {
        synchronized (lock) {
            // Clears current only when it still points to req, so abandoning never drops another
            // in-flight request.
            if (current == req) current = null;
        }
        deliverResult(req);
        mainHandler.post(new CallbackRunnable(this, 2));
    }

    // -- SharedPreferences helpers --

    public static void recordActivityRequest(Context context) {
        markActivityRequested(context);
    }

    /** Persists that ACTIVITY_RECOGNITION has been requested. */
    public static void markActivityRequested(Context context) {
        // apply() updates the in-memory preferences at once and writes to disk asynchronously.
        context.getApplicationContext()
               .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
               .edit()
               .putBoolean(KEY_DID_REQUEST_ACTIVITY, true)
               .apply();
    }

    /**
     * Latches the ACTIVITY_RECOGNITION flag and persists that it has been requested, if
     * ACTIVITY_RECOGNITION appears anywhere in the given permission set.
     */
    public final void markActivityRecognitionIfPresent(Iterable<String> permissions) {
        for (String perm : permissions) {
            if ("android.permission.ACTIVITY_RECOGNITION".equals(perm)) {
                _activityRecognitionGranted.set(true);
                markActivityRequested(appContext);
                break;
            }
        }
    }

    /**
     * Sets the ACTIVITY_RECOGNITION flag.
     */
    public static void setActivityRecognitionGranted(boolean granted) {
        _activityRecognitionGranted.set(granted);
    }

    /**
     * Returns whether the ACTIVITY_RECOGNITION permission has been recorded as requested
     * in SharedPreferences.
     */
    public static boolean didRequestActivityPermission(Context context) {
        // Defaults to false when nothing has been stored.
        return context.getApplicationContext()
                      .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                      .getBoolean(KEY_DID_REQUEST_ACTIVITY, false);
    }

    /**
     * Clears all pending requests, resets the manager's static state and clears
     * the permission SharedPreferences.
     */
    public static synchronized void reset(Context context) {
        // Shares the class monitor with getInstance, so no instance is built mid-reset. Queued
        // callbacks are discarded without being invoked.
        if (instance != null) {
            synchronized (instance.lock) {
                instance.queue.clear();
                instance.current = null;
            }
        }
        instance = null;
        _activityRecognitionGranted.set(false);
        pendingPermissions = null;
        // Clearing the preferences also returns didRequestActivityPermission to false.
        context.getApplicationContext()
               .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
               .edit()
               .clear()
               .apply();
    }
}
