/*
 * Runs one of many unrelated deferred actions as a Runnable, chosen by an integer kind fixed at
 * construction and applied to a single target object. Each case casts target to the type it
 * expects and calls or updates it, so kind and target must match or run fails with a
 * ClassCastException. Most cases are a single call; the larger ones read the network operator
 * name, register a Firebase push token, flush a legacy event queue file in batches, and dispatch
 * process pause and stop events. Any throwable, checked or not, leaves run unwrapped through
 * sneakyThrow.
 */
package unnamed;

import android.content.Context;
import android.os.BaseBundle;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import com.google.android.gms.tasks.Task;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.posthog.PostHogEvent;
import com.dorbefen.locationmanager.geofence.PolygonGeofencingProcessor;
import com.dorbefen.locationmanager.location.SingleLocationRequest;
import com.dorbefen.locationmanager.logger.TSLog;
import com.dorbefen.locationmanager.logger.TSSQLiteAppender;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.platform.PlatformViewsController;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.NoSuchElementException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.VideoFileRenderer;

public final class TaskDispatcher implements Runnable {
    /**
     * Selects the switch branch in run; 0 to 28 have their own cases, and any other value falls to
     * the default branch.
     */
    public final int kind;
    /**
     * Receives the action; its runtime type must be the one the selected case casts to.
     */
    public final Object target;

    public TaskDispatcher(Object t, int i) {
        this.kind = i;
        this.target = t;
    }

    @Override
    public final void run() {
        try {
            switch (this.kind) {
                case 0:
                    PlatformViewsController.d((PlatformViewsController) this.target);
                    return;
                case 1:
                    ((PendingCounter) this.target).pending--;
                    return;
                case 2:
                    ((PolygonGeofencingProcessor.LoiteringEvent) this.target).onDelayEnd();
                    return;
                case 3: {
                    NetworkOperatorInfo operatorInfo = (NetworkOperatorInfo) this.target;
                    try {
                        // A missing service or a service of another type both leave the manager
                        // null, so the operator name ends up null.
                        Context context = operatorInfo.context;
                        Object systemService = context.getSystemService(Context.TELEPHONY_SERVICE);
                        TelephonyManager telephonyManager = systemService instanceof TelephonyManager ? (TelephonyManager) systemService : null;
                        String operatorName = null;
                        if (telephonyManager != null) {
                            String networkOperatorName = telephonyManager.getNetworkOperatorName();
                            // An empty name is treated like a missing one: for "" operatorName
                            // stays null.
                            if (networkOperatorName != null && networkOperatorName.length() != 0) {
                                operatorName = networkOperatorName;
                            }
                        }
                        // Assigned even when null, so a previously stored name is cleared when
                        // none is found now.
                        operatorInfo.operatorName = operatorName;
                    } catch (Throwable ignored) {
                    }
                    // Placed after the try/catch so the fetching flag is cleared even if reading
                    // the name threw, letting a later fetch start.
                    operatorInfo.fetching.set(false);
                    return;
                }
                case 4:
                    ((NativeCrashScanner) this.target).recordClockOffset();
                    return;
                case 5: {
                    PushTokenRegistrar registrar = (PushTokenRegistrar) this.target;
                    ValueHolder valueHolder = registrar.holder;
                    // Handed to whichever completion listener is registered below, which also gets
                    // the project id, the holder and a label for log text.
                    DispatchCallback callback = new DispatchCallback(registrar, 1);
                    PostHogConfigHolder config = (PostHogConfigHolder) valueHolder.owner;
                    try {
                        // The holder's payload is treated as a class name; if that class cannot be
                        // loaded, registration is skipped before any Firebase call is made.
                        Class.forName((String) valueHolder.payload);
                    } catch (Throwable ignored) {
                        config.logger.log("Firebase Messaging not found on the classpath, skipping push token registration.");
                        return;
                    }
                    FirebaseApp firebase;
                    try {
                        // An uninitialised default app throws IllegalStateException, which is
                        // logged separately from every other failure.
                        firebase = FirebaseApp.getInstance();
                    } catch (IllegalStateException e) {
                        config.logger.log("Firebase is not initialized, skipping push token registration: " + e + '.');
                        return;
                    } catch (Throwable t) {
                        Logs.logFailure("Failed to read Firebase project id, skipping push token registration: ", t, '.', config.logger);
                        return;
                    }
                    String projectId;
                    try {
                        projectId = firebase.getOptions().getProjectId();
                    } catch (Throwable t) {
                        Logs.logFailure("Failed to read Firebase project id, skipping push token registration: ", t, '.', config.logger);
                        return;
                    }
                    // A null or blank project id ends registration before any token is requested.
                    if (projectId == null || StringChecks.isBlank(projectId)) {
                        config.logger.log("Firebase project id is missing, skipping push token registration.");
                        return;
                    }
                    boolean installationIdEnabled;
                    try {
                        // Starts as false so a missing metadata bundle or missing key means the
                        // FCM token path is used.
                        installationIdEnabled = false;
                        BaseBundle bundle = AppInfoUtils.getApplicationInfo(firebase.getApplicationContext()).metaData;
                        if (bundle != null) {
                            installationIdEnabled = bundle.getBoolean("firebase_messaging_installation_id_enabled", false);
                        }
                    } catch (Throwable t) {
                        // If even logging the metadata failure throws, registration is abandoned;
                        // otherwise it continues on the FCM token path.
                        try {
                            Logs.logFailure("Failed to read firebase_messaging_installation_id_enabled, assuming FCM token registration: ", t, '.', ((PostHogConfigHolder) valueHolder.owner).logger);
                        } catch (Throwable t2) {
                            Logs.logFailure("Failed to request Firebase push token: ", t2, '.', config.logger);
                            return;
                        }
                        installationIdEnabled = false;
                    }
                    try {
                        String tokenLabel = installationIdEnabled ? "Firebase Installation ID" : "push token";
                        // With the metadata flag set, the installation ID is requested instead of
                        // the messaging token; both paths attach the same kind of listener and
                        // return without waiting for the task.
                        if (installationIdEnabled) {
                            Task<String> id = FirebaseInstallations.getInstance(firebase).getId();
                            id.addOnCompleteListener(new PushTokenListener(callback, projectId, valueHolder, tokenLabel));
                            return;
                        }
                        Task<String> token = FirebaseMessaging.getInstance().getToken();
                        token.addOnCompleteListener(new PushTokenListener(callback, projectId, valueHolder, tokenLabel));
                        return;
                    } catch (Throwable t) {
                        Logs.logFailure("Failed to request Firebase push token: ", t, '.', config.logger);
                        return;
                    }
                }
                case 6: {
                    LegacyQueueFlusher flusher = (LegacyQueueFlusher) this.target;
                    PostHogConfigHolder postHogConfigHolder = flusher.config;
                    NetworkStatus networkStatus = postHogConfigHolder.networkStatus;
                    // Proceeds when no network status is configured or it reports connected;
                    // otherwise only "Network isn't connected." is logged.
                    if (networkStatus == null || networkStatus.isConnected()) {
                        String storagePath = postHogConfigHolder.storagePath;
                        if (storagePath != null) {
                            File file = new File(storagePath);
                            // The legacy queue is the file named queueName plus ".tmp" inside
                            // storagePath; with no storage path, nothing happens.
                            File legacyFile = new File(file, postHogConfigHolder.queueName + ".tmp");
                            if (LegacyFiles.existsSafely(postHogConfigHolder, legacyFile)) {
                                LegacyQueueFile queueFile = null;
                                try {
                                    QueueFileBuilder builder = new QueueFileBuilder(0);
                                    builder.forceLegacy = false;
                                    builder.file = legacyFile;
                                    // forceLegacy is set twice, and the final value passed to
                                    // build is true.
                                    builder.forceLegacy = true;
                                    queueFile = builder.build();
                                    // Each pass of this loop reads up to maxBatchSize events from
                                    // the file, sends them, and removes them; it ends when the
                                    // file reports zero elements or a failure is rethrown.
                                    while (queueFile.elementCount != 0) {
                                        ArrayList<PostHogEvent> queue = new ArrayList<>();
                                        QueueFileIterator iterator = new QueueFileIterator(queueFile);
                                        // Counts only entries that parsed into an event, which is
                                        // how many head entries are removed after sending.
                                        int i = 0;
                                        while (iterator.hasNext()) {
                                            byte[] bytes = (byte[]) iterator.next();
                                            try {
                                                ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
                                                try {
                                                    JsonCodec codec = postHogConfigHolder.jsonCodec();
                                                    Charset charset = kotlin.text.Charsets.UTF_8;
                                                    InputStreamReader streamReader = new InputStreamReader(stream, charset);
                                                    BufferedReader reader = new BufferedReader(streamReader, 8192);
                                                    // Each entry is parsed as UTF-8 JSON into a
                                                    // PostHogEvent through the configured codec.
                                                    PostHogEvent event = (PostHogEvent) codec.gson.c(reader, new EventTypeToken());
                                                    if (event != null) {
                                                        queue.add(event);
                                                        i++;
                                                    } else {
                                                        // An entry that parses to null is passed to
                                                        // removeItem with no error instead of being sent.
                                                        flusher.removeItem(iterator, null);
                                                    }
                                                } catch (Throwable t) {
                                                    // Closes the stream while keeping the original
                                                    // error, then rethrows so the outer catch hands that
                                                    // entry to removeItem.
                                                    kotlin.io.CloseableKt.closeFinally(stream, t);
                                                    throw t;
                                                }
                                                stream.close();
                                            } catch (Throwable t) {
                                                flusher.removeItem(iterator, t);
                                            }
                                            // Stops reading once the batch reaches maxBatchSize;
                                            // for a size of 50, the 50th parsed event ends the
                                            // inner loop, and the rest wait for the next pass.
                                            if (queue.size() >= postHogConfigHolder.maxBatchSize) {
                                                break;
                                            }
                                        }
                                        if (queue.isEmpty()) {
                                            // A pass that produced no events skips sending and
                                            // re-checks the element count.
                                            continue;
                                        }
                                        boolean deleteFiles = true;
                                        Throwable failure = null;
                                        try {
                                            flusher.api.batch(queue);
                                        } catch (ApiError e) {
                                            // An API error deletes the batch only for status 400
                                            // or above; a lower status keeps the entries for a
                                            // later flush.
                                            deleteFiles = e.statusCode >= 400;
                                            failure = e;
                                        } catch (IOException e) {
                                            // transient network errors keep the events for a later attempt
                                            boolean transientError;
                                            if (e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
                                                transientError = true;
                                            } else {
                                                String message = e.getMessage();
                                                // Besides timeouts and unknown hosts, an IOException
                                                // whose message is exactly "Canceled" or an
                                                // InterruptedIOException counts as transient; any
                                                // other IOException deletes the batch.
                                                transientError = (message != null && message.contentEquals("Canceled"))
                                                        || e instanceof InterruptedIOException;
                                            }
                                            deleteFiles = !transientError;
                                            failure = e;
                                        } catch (Throwable t) {
                                            // Any other failure leaves deleteFiles true, so the
                                            // batch is removed and the failure is still rethrown
                                            // below.
                                            failure = t;
                                        }
                                        if (deleteFiles && i > 0) {
                                            // Calls queueFile.remove() once per parsed event; for
                                            // i = 3, removals happen at removed = 1, 2 and 3, and
                                            // the check after the third ends the loop.
                                            for (int removed = 1; ; removed++) {
                                                try {
                                                    queueFile.remove();
                                                } catch (NoSuchElementException e) {
                                                    LegacyFiles.deleteSafely(legacyFile, postHogConfigHolder);
                                                    break;
                                                } catch (Throwable t) {
                                                    // Other removal errors are only logged, and the loop
                                                    // still moves on to the next removal.
                                                    postHogConfigHolder.logger.log("Error deleting file: " + t + '.');
                                                }
                                                if (removed == i) {
                                                    break;
                                                }
                                            }
                                        }
                                        if (failure != null) {
                                            // Rethrowing after the removals sends control to the
                                            // outer catch, which logs, closes the file and ends
                                            // the flush, so later batches wait for another run.
                                            throw failure;
                                        }
                                    }
                                } catch (Throwable t) {
                                    try {
                                        postHogConfigHolder.logger.log("Flushing legacy events failed: " + t + '.');
                                    } finally {
                                        // The file is closed in finally so it is released even if
                                        // logging throws.
                                        if (queueFile != null) {
                                            try {
                                                queueFile.close();
                                            } catch (Throwable ignored) {
                                            }
                                        }
                                    }
                                    return;
                                }
                                try {
                                    // Reached only after the loop empties the file, closing it
                                    // with any close error ignored.
                                    queueFile.close();
                                } catch (Throwable ignored) {
                                }
                            }
                            return;
                        }
                        return;
                    }
                    postHogConfigHolder.logger.log("Network isn't connected.");
                    return;
                }
                case 7: {
                    DelayedAction delayedAction = (DelayedAction) this.target;
                    // Blocks the running thread for 750 ms before the action; an interrupt during
                    // the sleep is rethrown through sneakyThrow.
                    Thread.sleep(750L);
                    delayedAction.perform();
                    return;
                }
                case 8:
                    ((DeferredBlock) this.target).invoke();
                    return;
                case 9:
                    ((Refresher) this.target).refresh();
                    return;
                case 10: {
                    ProcessLifecycleTracker tracker = (ProcessLifecycleTracker) this.target;
                    LifecycleStateRegistry registry = tracker.registry;
                    // ON_PAUSE is sent only when no activity is resumed, and pauseSent records it
                    // so ON_STOP can follow.
                    if (tracker.resumedCount == 0) {
                        tracker.pauseSent = true;
                        registry.handleEvent(LifecycleEvent.ON_PAUSE);
                    }
                    // ON_STOP requires both no started activity and a pause already sent, which
                    // keeps ON_PAUSE ahead of ON_STOP.
                    if (tracker.startedCount == 0 && tracker.pauseSent) {
                        registry.handleEvent(LifecycleEvent.ON_STOP);
                        tracker.stopSent = true;
                        return;
                    }
                    return;
                }
                case 11: {
                    SurfaceRequestHandler setupTask = (SurfaceRequestHandler) ((RetryTaskHolder) this.target).task;
                    // A closed setup task is not retried.
                    if (!setupTask.closed) {
                        Logger.debug("Recorder", "Retry setupVideo #" + setupTask.retryCount);
                        VideoSurfaceRequest request = setupTask.request;
                        InputTimebase settings = setupTask.settings;
                        VideoRecorder recorder = setupTask.recorder;
                        // The retry runs only after the recorder's release future completes, as a
                        // SwitchRunnable of kind 12 on the recorder's own executor.
                        recorder.releaseFuture().addListener(new SwitchRunnable(setupTask, request, settings, 12), recorder.executor);
                        return;
                    }
                    return;
                }
                case 12:
                    ScreenCapturerAndroid.a((ScreenCapturerAndroid) this.target);
                    return;
                case 13: {
                    BehaviorHolder behaviorHolder = (BehaviorHolder) this.target;
                    SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) behaviorHolder.behavior;
                    int state = sideSheetBehavior.g;
                    // The second condition adds nothing, since a state of 2 is never 0, so g is
                    // set to 0 only when it currently holds 2.
                    if (state == 2 && state != 0) {
                        sideSheetBehavior.g = 0;
                    }
                    return;
                }
                case 14: {
                    StagedController controller = ((ReadySignal) this.target).controller;
                    // ready is set before the state check so advance sees the controller as ready.
                    controller.ready = true;
                    if (controller.state == StageState.STARTED) {
                        controller.advance();
                    }
                    return;
                }
                case 15:
                    ((SingleLocationRequest) this.target).onTimeout();
                    return;
                case 16: {
                    AbstractMap abstractMap = (PhaseMap) ((PhaseTracker) this.target).phases;
                    // With no phase map there is nothing to stop; otherwise stop is called on
                    // every phase in the map.
                    if (abstractMap == null) {
                        return;
                    }
                    for (Phase phase : (Collection<Phase>) abstractMap.values()) {
                        phase.stop();
                    }
                    return;
                }
                case 17:
                    ((CountDownLatch) this.target).countDown();
                    return;
                case 18:
                    ((TSLog.DestroyLogTask) this.target).run();
                    return;
                case 19:
                    ((TSSQLiteAppender) this.target).removeExpired();
                    return;
                case 20: {
                    HandlerThread handlerThread = (HandlerThread) this.target;
                    handlerThread.quit();
                    // Asks the looper to quit, then waits at most one second for the thread to
                    // end; an interrupt while waiting is rethrown unchanged.
                    handlerThread.join(1000L);
                    return;
                }
                case 21: {
                    ExecutorService executorService = (ExecutorService) this.target;
                    // Interrupts running tasks and waits up to one second; the result of
                    // awaitTermination is not checked, so run returns even if tasks are still
                    // running.
                    executorService.shutdownNow();
                    executorService.awaitTermination(1L, TimeUnit.SECONDS);
                    return;
                }
                case 22:
                    ((QueuedWork) this.target).runQueued();
                    return;
                case 23:
                    ((CameraAvailabilityTracker) ((CameraContext) this.target).availabilityTracker).setCallback(null);
                    return;
                case 24:
                    VideoFileRenderer.b((VideoFileRenderer) this.target);
                    return;
                case 25:
                    ScheduledCallback.fire((ScheduledCallback) this.target);
                    return;
                case 26: {
                    EventStreamHandler streamHandler = (EventStreamHandler) this.target;
                    EventChannel.EventSink eventSink = streamHandler.eventSink;
                    // The last value is emitted only while a sink is attached; with no listener it
                    // is dropped.
                    if (eventSink != null) {
                        eventSink.success(streamHandler.lastValue);
                    }
                    return;
                }
                case 27: {
                    ValueHolder lockHolder = (ValueHolder) this.target;
                    // Reads and releases the wake lock while holding the holder's monitor; a null
                    // lock means there is nothing to release.
                    synchronized (lockHolder) {
                        PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) lockHolder.payload;
                        if (wakeLock != null) {
                            wakeLock.release();
                        }
                    }
                    return;
                }
                case 28: {
                    SessionController sessionController = (SessionController) this.target;
                    ((SessionScheduler) sessionController.scheduler).schedule(new SessionTask(sessionController));
                    return;
                }
                default:
                    ((com.dorbefen.locationmanager.service.BaseService) this.target).finish();
                    return;
            }
        } catch (Throwable t) {
            // The helper throws the original throwable itself; its RuntimeException return type
            // only lets this line be written as a throw statement.
            throw sneakyThrow(t);
        }
    }

    // rethrows checked exceptions unchanged, without wrapping them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased at runtime, so no check happens and the exact
        // object passed in is thrown.
        throw (T) thrown;
    }
}
