/*
 * A WorkManager job that repeatedly asks the fused location provider for one fresh fix and passes
 * each fix to LocationRequestProcessor.deliver. enqueue builds an optionally expedited request
 * carrying the request id and registers it as unique work. startWork stores a completer and starts
 * requestLocation. Each success loops back into requestLocation while delivery reports DELIVERED.
 * A null fix or a failed fetch is retried after RETRY_DELAY_MS on the main looper. A stop, a
 * missing or finished request, a repeated fix or a refused delivery ends the job through
 * completeWith, which completes the completer only on the first call.
 */
package com.dorbefen.locationmanager.workers;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.dorbefen.locationmanager.adapter.BackgroundGeolocation;
import com.dorbefen.locationmanager.core.NotificationHelper;
import com.dorbefen.locationmanager.event.SecurityExceptionEvent;
import com.dorbefen.locationmanager.location.LocationAuthorization;
import com.dorbefen.locationmanager.location.LocationRequestProcessor;
import com.dorbefen.locationmanager.location.SingleLocationRequest;
import com.dorbefen.locationmanager.location.TSLocationManager;
import com.dorbefen.locationmanager.logger.TSLog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

import unnamed.CollectionUtils;
import unnamed.CompletionFuture;
import unnamed.FutureCompleter;
import unnamed.OneTimeRequestBuilder;
import unnamed.RequestBuilder;
import unnamed.SettableResult;
import unnamed.Strings;
import unnamed.UniqueWorkEnqueuer;
import unnamed.WorkSpec;

/**
 * Worker that gets a single location fix via the fused location provider's
 * {@code getCurrentLocation} and delegates delivery to {@link LocationRequestProcessor}.
 *
 * <p>When no fix arrives (or the fetch fails), the fetch is retried after a short delay.
 * Request priority is resolved via {@link LocationRequestProcessor#resolvePriority}.
 */
public class LocationRequestJob extends ListenableWorker {
    /**
     * Read with a default of 0 when the input lacks it.
     */
    public static final String KEY_REQUEST_ID = "requestId";
    /**
     * Used as the duration of each getCurrentLocation call. When no fix arrives within 30 s, the
     * task yields a null location, which onLocationReceived turns into a retry.
     */
    public static final long DEFAULT_TIMEOUT_MS = 30 * 1000L;
    public static final long RETRY_DELAY_MS = 2 * 1000L;

    /**
     * Guards completeWith, so that stopping, a failure and the end of the loop racing each other
     * complete the future once.
     */
    public final AtomicBoolean mFinished = new AtomicBoolean(false);
    /**
     * One token is shared by every fetch of this job, so cancelling it in onStopped aborts
     * whichever fetch is in flight.
     */
    public final CancellationTokenSource mCancellationSource = new CancellationTokenSource();
    /**
     * Retries posted here run requestLocation on the main thread, while success callbacks run on
     * the BackgroundGeolocation thread pool.
     */
    public final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Test hook: when set, used instead of the fused location provider.
     */
    public interface LocationFetcher {
        Task<Location> fetch(Context context, CurrentLocationRequest req, CancellationToken token);
    }

    /**
     * Read once per fetch in fetchCurrentLocation.
     */
    public static volatile LocationFetcher sFetcherForTest;

    /**
     * Elapsed-realtime timestamp of the last received fix; a repeat means the provider
     * returned the same fix again.
     */
    public volatile long lastElapsedNanos = Long.MIN_VALUE;

    /**
     * Set by startLocationRequest before the first fetch. If completeWith runs while it is still
     * null, it only marks the job finished.
     */
    public FutureCompleter completer;

    public LocationRequestJob(Context context, WorkerParameters params) {
        super(context, params);
    }

    public static void enqueue(Context context, int requestId) {
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(context);
        String name = uniqueName(requestId);
        // REPLACE means that enqueueing the same request id again replaces any earlier job under
        // that name, so at most one job per id remains.
        ExistingWorkPolicy policy = ExistingWorkPolicy.REPLACE;
        OneTimeWorkRequest request = buildWorkRequest(context, requestId);
        List requests = CollectionUtils.listOf(new Object[] {request});
        new UniqueWorkEnqueuer(workManager, name, policy, requests, 0).enqueue();
    }

    /**
     * For example, request 7 gives "location-request:7".
     */
    public static String uniqueName(int requestId) {
        return "location-request:" + requestId;
    }

    /**
     * Build the one-time work request. When expedited work is allowed, the job is marked
     * expedited, falling back to a non-expedited request when out of quota.
     */
    public static OneTimeWorkRequest buildWorkRequest(Context context, int requestId) {
        RequestBuilder builder = new OneTimeRequestBuilder(LocationRequestJob.class);
        LinkedHashMap<String, Object> data = new LinkedHashMap<>();
        data.put(KEY_REQUEST_ID, requestId);
        Data inputData = new Data(data);
        Data.toByteArrayInternal(inputData);
        ((WorkSpec) builder.workSpec).input = inputData;
        // Marks the job expedited only when LocationAuthorization allows it. Out of quota,
        // WorkManager runs it as ordinary work instead of rejecting it.
        if (LocationAuthorization.canRunExpeditedWork(context)) {
            WorkSpec workSpec = (WorkSpec) builder.workSpec;
            workSpec.expedited = true;
            workSpec.outOfQuotaPolicy = OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST;
        }
        return (OneTimeWorkRequest) builder.build();
    }

    @Override
    public CompletionFuture startWork() {
        FutureCompleter completer = new FutureCompleter();
        completer.cancellation = new SettableResult();
        CompletionFuture future = new CompletionFuture(completer);
        completer.future = future;
        // Strings.class is the default tag and is replaced by the descriptive string that
        // startLocationRequest returns.
        completer.tag = Strings.class;
        try {
            Object tag = startLocationRequest(completer);
            if (tag != null) {
                completer.tag = tag;
            }
            return future;
        } catch (Exception e) {
            future.failWith(e);
            return future;
        }
    }

    @Override
    public CompletionFuture getForegroundInfoAsync() {
        Notification notification = NotificationHelper.buildNotification(getApplicationContext());
        FutureCompleter completer = new FutureCompleter();
        completer.cancellation = new SettableResult();
        CompletionFuture future = new CompletionFuture(completer);
        completer.future = future;
        completer.tag = Strings.class;
        try {
            Object tag = provideForegroundInfo(notification, completer);
            if (tag != null) {
                completer.tag = tag;
            }
            return future;
        } catch (Exception e) {
            future.failWith(e);
            return future;
        }
    }

    public static Object provideForegroundInfo(Notification notification, FutureCompleter completer) {
        completer.complete(new ForegroundInfo(NotificationHelper.NOTIFICATION_ID, notification, 0));
        return "LocationRequestJob.getForegroundInfoAsync";
    }

    public final Object startLocationRequest(FutureCompleter completer) {
        // The completer must be stored before requestLocation, because that call can complete the
        // job immediately.
        this.completer = completer;
        requestLocation();
        return "[LocationRequestJob requestId=" + getInputData().getInt(KEY_REQUEST_ID, 0) + " workId=" + getId() + "]";
    }

    @Override
    public void onStopped() {
        super.onStopped();
        // Cancelling the token and clearing pending retries keeps a fetch or a delayed
        // requestLocation from running after the stop.
        mCancellationSource.cancel();
        mMainHandler.removeCallbacksAndMessages(null);
        completeWith(new ListenableWorker.Result.Failure());
    }

    @SuppressLint("MissingPermission")
    public final void requestLocation() {
        // Checked on every pass because this method is re-entered from retries and after each
        // delivery.
        if (isStopped()) {
            completeWith(new ListenableWorker.Result.Failure());
            return;
        }
        Context context = getApplicationContext();
        int requestId = getInputData().getInt(KEY_REQUEST_ID, 0);
        // The request is looked up again on every pass, so once it is finished or removed
        // elsewhere, the loop ends here.
        SingleLocationRequest request = TSLocationManager.getInstance(context).getRequest(requestId);

        if ((request == null) || request.isFinished()) {
            completeWith(new ListenableWorker.Result.Failure());
            return;
        }

        CurrentLocationRequest currentLocationRequest = new CurrentLocationRequest.Builder()
                .setPriority(LocationRequestProcessor.resolvePriority(context))
                .setGranularity(0)
                .setMaxUpdateAgeMillis(0L)
                .setDurationMillis(DEFAULT_TIMEOUT_MS)
                .build();

        try {
            fetchCurrentLocation(context, currentLocationRequest)
                    .addOnSuccessListener(BackgroundGeolocation.getThreadPool(), location -> {
                        onLocationReceived(request, context, requestId, location);
                    })
                    .addOnFailureListener(BackgroundGeolocation.getThreadPool(), this::onFetchFailure);

        } catch (SecurityException e) {
            TSLog.logger.error(TSLog.error("SecurityException while attempting to fetch location: " + e.getMessage()));
            // The failure is posted to the greenrobot EventBus together with the request's action,
            // so other code can react to the missing permission.
            EventBus.getDefault().post(new SecurityExceptionEvent(e, request.getAction()));
            completeWith(new ListenableWorker.Result.Failure());
        }
    }

    public final void onLocationReceived(
            SingleLocationRequest request,
            Context context,
            int requestId,
            Location location
    ) {
        if (location == null) {
            scheduleRetry();
            return;
        }
        TSLocationManager.materializeExtras(location);

        // lastElapsedNanos starts at Long.MIN_VALUE, so the first fix never matches. If one pass
        // gets a fix stamped 5000000000 ns and the next gets the same stamp, no newer fix exists,
        // and the request finishes with the best fix collected so far.
        long each = location.getElapsedRealtimeNanos();
        if (each == lastElapsedNanos) {
            request.finishWithBestCollected();
            completeWith(new ListenableWorker.Result.Failure());
            return;
        }
        lastElapsedNanos = each;

        LocationRequestProcessor.Outcome outcome =
                LocationRequestProcessor.deliver(context, request.getAction(), requestId, location);
        if (outcome == LocationRequestProcessor.Outcome.DELIVERED) {
            // Successful delivery starts the next fetch at once, with no delay, on the thread-pool
            // thread.
            requestLocation();
        } else {
            completeWith(new ListenableWorker.Result.Failure());
        }
    }

    public final void onFetchFailure(Exception e) {
        TSLog.logger.warn(TSLog.warn("LocationRequestJob: getCurrentLocation failure: " + e.getMessage()));
        scheduleRetry();
    }

    public final void scheduleRetry() {
        // Checked before posting, so a stopped job completes now instead of leaving a retry queued
        // on the main handler.
        if (isStopped()) {
            completeWith(new ListenableWorker.Result.Failure());
            return;
        }
        mMainHandler.postDelayed(this::requestLocation, RETRY_DELAY_MS);
    }

    public final Task<Location> fetchCurrentLocation(Context context, CurrentLocationRequest req) {
        LocationFetcher fetcher = sFetcherForTest;
        if (fetcher != null) {
            return fetcher.fetch(context, req, mCancellationSource.getToken());
        }
        return LocationServices.getFusedLocationProviderClient(context)
                .getCurrentLocation(req, mCancellationSource.getToken());
    }

    public final void completeWith(ListenableWorker.Result result) {
        // Later calls return here, whichever path reaches completion first.
        if (!mFinished.compareAndSet(false, true)) return;
        FutureCompleter completer = this.completer;
        if (completer != null) {
            try {
                // Throwables from the completer are swallowed, so a future that was already
                // completed or cancelled cannot make this throw.
                completer.complete(result);
            } catch (Throwable t) {
                // already completed or cancelled
            }
        }
    }
}
