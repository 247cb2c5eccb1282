/*
 * Runs one location lookup as a WorkManager job and reports the outcome as one event. startWork
 * stores the future's completer and starts an asynchronous current-location request built from the
 * job's input Data. A non-null fix is emitted directly, while a null fix, a failure callback or a
 * SecurityException goes to a last-known-location fallback limited by a maximum age. Each path
 * ends in emitResult, which publishes a SingleLocationResult and completes the future with
 * success, while onStopped cancels the pending request and completes it with failure. The static
 * helpers build the request and enqueue it as unique work keyed by the action.
 */
package com.dorbefen.locationmanager.workers;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.common.util.concurrent.ListenableFuture;
import com.dorbefen.locationmanager.event.SingleLocationResult;
import com.dorbefen.locationmanager.location.LocationAuthorization;
import com.dorbefen.locationmanager.location.TSLocationManager;
import com.dorbefen.locationmanager.logger.TSLog;
import com.dorbefen.locationmanager.core.NotificationHelper;
import com.dorbefen.locationmanager.util.TSEventBus;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One-shot worker for a single location request.
 *
 * It asks the {@link FusedLocationProviderClient} for a current fix built from the input data.
 * When no fix arrives, it falls back to {@link FusedLocationProviderClient#getLastLocation()},
 * accepting that location only if it is no older than {@code fallbackMaxAgeMs} (a value of 0 or
 * less disables the fallback). The outcome is emitted as a {@code singleLocation} event.
 */
public class SingleLocationJob extends ListenableWorker {

    /**
     * Input Data keys: buildWorkRequest always puts KEY_ACTION, and the others are present only if
     * the caller's extras supply them.
     */
    public static final String KEY_ACTION             = "action";
    public static final String KEY_PRIORITY           = "priority";
    public static final String KEY_GRANULARITY        = "granularity";
    public static final String KEY_MAX_UPDATE_AGE_MS  = "maxUpdateAgeMs";
    public static final String KEY_DURATION_MS        = "durationMs";
    public static final String KEY_FALLBACK_MAX_AGE_MS = "fallbackMaxAgeMs";

    /**
     * Used whenever the input lacks the matching key; for example, a fallback age of 60000 ms
     * accepts a last-known fix up to one minute old.
     */
    public static final int  DEFAULT_PRIORITY           = 100;
    public static final int  DEFAULT_GRANULARITY        = 2;
    public static final long DEFAULT_MAX_UPDATE_AGE_MS  = 0;
    public static final long DEFAULT_DURATION_MS        = 30_000;
    public static final long DEFAULT_FALLBACK_MAX_AGE_MS = 60_000;

    /**
     * Set by the first finish call, so whichever completion comes first (success or onStopped
     * failure) decides the Result and later ones are ignored.
     */
    private final AtomicBoolean finished = new AtomicBoolean(false);
    /**
     * Shared between the current-location request and onStopped, so stopping the worker cancels a
     * lookup that is still pending.
     */
    private final CancellationTokenSource cancellationSource = new CancellationTokenSource();
    /**
     * Assigned inside startWork's getFuture block; finish sets no result while it is still null.
     */
    private CallbackToFutureAdapter.Completer<Result> completer;

    public SingleLocationJob(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Completes at once with the shared notification ID and a newly built notification, for when
     * WorkManager runs this job in the foreground.
     */
    @NonNull
    @Override
    public ListenableFuture<ForegroundInfo> getForegroundInfoAsync() {
        Notification notification = NotificationHelper.buildNotification(getApplicationContext());
        return CallbackToFutureAdapter.getFuture(completer -> {
            completer.set(new ForegroundInfo(NotificationHelper.NOTIFICATION_ID, notification));
            return "SingleLocationJob.getForegroundInfoAsync";
        });
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        return CallbackToFutureAdapter.getFuture(completer -> {
            // Must be stored before requestCurrentLocation, because the SecurityException path
            // with the fallback disabled reaches finish synchronously, before this block returns.
            this.completer = completer;
            requestCurrentLocation();
            // The returned string only labels the future for debugging.
            return "[SingleLocationJob action=" + getInputData().getInt(KEY_ACTION, 0)
                    + " workId=" + getId() + "]";
        });
    }

    @Override
    public void onStopped() {
        super.onStopped();
        // Cancelling first keeps a pending request from delivering a fix; if emitResult already
        // finished the job, the failure below is ignored.
        cancellationSource.cancel();
        finish(Result.failure());
    }

    @SuppressLint("MissingPermission")
    private void requestCurrentLocation() {
        Data input = getInputData();
        int action = input.getInt(KEY_ACTION, 0);
        // Read once here and passed through every callback rather than re-read from input.
        long fallbackMaxAgeMs = input.getLong(KEY_FALLBACK_MAX_AGE_MS, DEFAULT_FALLBACK_MAX_AGE_MS);

        // Each setting falls back to its class default when the key is missing; for example, no
        // durationMs gives a 30000 ms request window.
        CurrentLocationRequest request = new CurrentLocationRequest.Builder()
                .setPriority(input.getInt(KEY_PRIORITY, DEFAULT_PRIORITY))
                .setGranularity(input.getInt(KEY_GRANULARITY, DEFAULT_GRANULARITY))
                .setMaxUpdateAgeMillis(input.getLong(KEY_MAX_UPDATE_AGE_MS, DEFAULT_MAX_UPDATE_AGE_MS))
                .setDurationMillis(input.getLong(KEY_DURATION_MS, DEFAULT_DURATION_MS))
                .build();

        FusedLocationProviderClient client =
                LocationServices.getFusedLocationProviderClient(getApplicationContext());

        // The listeners run later; this catch only covers a SecurityException thrown synchronously
        // by getCurrentLocation itself.
        try {
            client.getCurrentLocation(request, cancellationSource.getToken())
                    .addOnSuccessListener(location ->
                            handleLocationResult(action, input, client, fallbackMaxAgeMs, location))
                    .addOnFailureListener(error ->
                            onCurrentLocationFailure(client, action, fallbackMaxAgeMs, input, error));
        } catch (SecurityException e) {
            TSLog.logger.error(TSLog.error(
                    "SingleLocationJob SecurityException: " + e.getMessage()));
            fallbackToLastLocation(client, action, fallbackMaxAgeMs, input);
        }
    }

    private void handleLocationResult(int action,
                                      Data input,
                                      FusedLocationProviderClient client,
                                      long fallbackMaxAgeMs,
                                      @Nullable Location location) {
        // A null success result means no fix was produced, so it is handled like a failure and
        // passed to the fallback.
        if (location != null) {
            emitResult(action, location, input);
            return;
        }
        fallbackToLastLocation(client, action, fallbackMaxAgeMs, input);
    }

    private void onCurrentLocationFailure(FusedLocationProviderClient client,
                                          int action,
                                          long fallbackMaxAgeMs,
                                          Data input,
                                          @NonNull Exception error) {
        TSLog.logger.warn(TSLog.warn("SingleLocationJob: getCurrentLocation failure: " + error.getMessage()));
        fallbackToLastLocation(client, action, fallbackMaxAgeMs, input);
    }

    @SuppressLint("MissingPermission")
    private void fallbackToLastLocation(FusedLocationProviderClient client,
                                        int action,
                                        long fallbackMaxAgeMs,
                                        Data input) {
        // Zero or a negative value disables the fallback; a null location is still emitted so the
        // job completes with success.
        if (fallbackMaxAgeMs <= 0) {
            TSLog.logger.warn(TSLog.warn("SingleLocationJob: fallback disabled; emitting null location"));
            emitResult(action, null, input);
            return;
        }
        try {
            client.getLastLocation()
                    .addOnSuccessListener(location -> {
                        if (location == null) {
                            TSLog.logger.warn(TSLog.warn("SingleLocationJob: getLastLocation null"));
                            emitResult(action, null, input);
                            return;
                        }
                        // Age from the fix's timestamp to now; with the 60000 ms default, a fix
                        // 45000 ms old is emitted, while one 90000 ms old logs "age=90s > 60s" and
                        // emits null.
                        long ageMs = System.currentTimeMillis() - location.getTime();
                        if (ageMs > fallbackMaxAgeMs) {
                            TSLog.logger.warn(TSLog.warn(
                                    "SingleLocationJob: getLastLocation stale (age=" +
                                            ageMs / 1000 + "s > " + fallbackMaxAgeMs / 1000 + "s)"));
                            emitResult(action, null, input);
                            return;
                        }
                        emitResult(action, location, input);
                    })
                    .addOnFailureListener(error -> onLastLocationFailure(action, input, error));
        } catch (SecurityException e) {
            // A synchronous SecurityException from getLastLocation also ends the job with a null
            // location.
            TSLog.logger.error(TSLog.error("SingleLocationJob: getLastLocation SecurityException: " + e.getMessage()));
            emitResult(action, null, input);
        }
    }

    private void onLastLocationFailure(int action, Data input, @NonNull Exception error) {
        TSLog.logger.error(TSLog.error("SingleLocationJob: getLastLocation failure: " + error.getMessage()));
        emitResult(action, null, input);
    }

    /**
     * Final step of every path, including null locations: the event carries the action and the
     * full input Data, then success is reported. The event is published even if onStopped already
     * finished the job; only the Result is guarded.
     */
    private void emitResult(int action, @Nullable Location location, Data input) {
        TSLocationManager.materializeExtras(location);
        TSEventBus.get().emit("singleLocation",
                new SingleLocationResult(action, location, input));
        finish(Result.success());
    }

    private void finish(Result result) {
        // compareAndSet lets exactly one caller win across threads; any exception from
        // completer.set is swallowed.
        if (finished.compareAndSet(false, true) && completer != null) {
            try { completer.set(result); } catch (Throwable ignored) {}
        }
    }

    /**
     * Build a OneTimeWorkRequest backed by SingleLocationJob, with the {@code action}
     * and the given extras as Data inputs. Expedited execution is requested when
     * {@link LocationAuthorization#canRunExpeditedWork} allows it.
     *
     * @param context  any context
     * @param action   action passed through to the emitted result
     * @param extras   additional input data (or {@code null})
     */
    public static OneTimeWorkRequest buildWorkRequest(Context context, int action,
                                                      @Nullable Data extras) {
        // KEY_ACTION is put before putAll, so an action key inside extras overwrites the action
        // argument.
        Data.Builder data = new Data.Builder().putInt(KEY_ACTION, action);
        if (extras != null) {
            data.putAll(extras);
        }
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(SingleLocationJob.class)
                .setInputData(data.build());
        // When expedited work is allowed but quota is exhausted, the request still runs as
        // ordinary non-expedited work.
        if (LocationAuthorization.canRunExpeditedWork(context)) {
            builder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST);
        }
        return builder.build();
    }

    /**
     * One unique name per action with REPLACE: enqueuing action 3 while "single-location:3" is
     * pending or running cancels that job (its onStopped reports failure) and runs the new one,
     * while different actions run independently.
     */
    public static void enqueue(Context context, int action, @Nullable Data extras) {
        WorkManager.getInstance(context)
                .beginUniqueWork(
                        "single-location:" + action,
                        ExistingWorkPolicy.REPLACE,
                        buildWorkRequest(context, action, extras))
                .enqueue();
    }
}
