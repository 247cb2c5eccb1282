/*
 * Runs one of many unrelated deferred tasks from a single Runnable type. The int taskType set at
 * construction picks a case in run(), and the three Object slots carry that task's inputs, which
 * each case casts to the types it expects. Tasks include audio device switching, stopping a
 * recording, updating a playback period queue, scanning for native crashes, re-registering a push
 * subscription, starting or stopping screen replay, cleaning up after finished work, setting up a
 * video encoder session, converting wallpaper pixels, and several direct hand-offs to other
 * components. The fields are final, so an instance always runs the same task with the same inputs.
 * Any throwable from a case leaves run() unchanged, checked or not.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Range;
import android.util.Size;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.camera.video.internal.compat.quirk.MediaCodecDefaultDataSpaceQuirk;

import com.cloudwebrtc.webrtc.GetUserMediaImpl;
import com.dorbefen.locationmanager.activity.TSLocationManagerActivity;
import com.dorbefen.locationmanager.adapter.callback.TSCallback;
import com.dorbefen.locationmanager.geofence.PolygonGeofencingProcessor;
import com.dorbefen.locationmanager.geofence.TSGeofence;
import com.dorbefen.locationmanager.http.TransistorAuthorizationToken;
import com.dorbefen.locationmanager.logger.TSSQLiteAppender;
import com.dorbefen.locationmanager.scheduler.ScheduleAlarmReceiver;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.webrtc.VideoFileRenderer;
import org.webrtc.VideoFrame;
import org.webrtc.audio.JavaAudioDeviceModule;

/**
 * Most cases read their slots in the order firstArg, thirdArg, secondArg, which matches the
 * parameter order of the general constructor. A slot holding the wrong type fails with a
 * ClassCastException when run() executes, not when the object is built.
 */
public final class SwitchRunnable implements Runnable {
    /**
     * Selects the case in run(). Values 0 through 22 have their own cases, and any other value
     * goes to the default case.
     */
    public final int taskType;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * The second and third parameters are stored crosswise: the second parameter becomes thirdArg
     * and the third becomes secondArg. Callers must keep this order, because each case reads the
     * slots by field name.
     */
    public SwitchRunnable(
            Object firstArg,
                Object thirdArg,
                Object secondArg,
                    int taskType
    ) {
        this.taskType = taskType;
        this.firstArg = firstArg;
        this.thirdArg = thirdArg;
        this.secondArg = secondArg;
    }

    /**
     * This shortcut constructor always builds the transaction task, case 16. Here the parameters
     * map straight across, so secondArg reaches runInTransaction as its first argument.
     */
    public SwitchRunnable(
            TSSQLiteAppender firstArg,
                Runnable secondArg,
                Runnable thirdArg
    ) {
        this.taskType = 16;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final void run() {
        try {
            int taskType = SwitchRunnable.this.taskType;
            switch (taskType) {
                case 0: {

                    GetUserMediaImpl.a((GetUserMediaImpl) firstArg, (Integer) thirdArg, (Runnable) secondArg);

                    break;
                }

                case 1: {

                    {
                        // The controller keeps one device manager and a started flag across runs.
                        // The first run builds and starts the manager, and later runs reuse it.
                        AudioSwitchController audioSwitchController = (AudioSwitchController) firstArg;
                        final AudioDeviceListener listener = (AudioDeviceListener) thirdArg;
                        List deviceList = ((AudioDeviceRequest) secondArg).devices;
                        AudioDeviceManager audioDeviceManager =
                                audioSwitchController.deviceManager;
                        // The manager is built only once. If one already exists, the deviceList of
                        // this request is not passed to a new manager.
                        if (audioDeviceManager == null) {
                            final Context context = audioSwitchController.context;
                            AudioLogger logger = new AudioLogger(1);
                            // From Android 12 (API S) on, the manager is built around an
                            // AudioDeviceCallback that delivers device changes on a Handler bound
                            // to the main looper. Older releases use the legacy manager, which
                            // takes only the context, logger and device list.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                AudioDeviceRegistry audioDeviceChangeListenerManager = new AudioDeviceRegistry(false, 3);
                                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                                AudioDeviceInfoWrapper audioDeviceInfoWrapper = new AudioDeviceInfoWrapper(context, audioDeviceChangeListenerManager, audioManager, logger);
                                Looper mainLooper = Looper.getMainLooper();
                                Handler mainHandler = new Handler(mainLooper);
                                AudioDeviceCallback audioDeviceChangeListener = new AudioDeviceCallback(audioManager, mainHandler, audioDeviceChangeListenerManager);
                                audioDeviceManager = new ModernAudioDeviceManager(context, logger, audioDeviceChangeListener, audioDeviceChangeListenerManager, deviceList, audioDeviceInfoWrapper);
                            } else {
                                audioDeviceManager = new LegacyAudioDeviceManager(context, false, logger, deviceList);
                            }
                            // The listener and change callback are attached before the manager is
                            // stored on the controller. Any later run that finds the stored
                            // manager therefore gets one that is already wired up.
                            AudioSwitchController.attachListener(audioDeviceManager, listener);
                            audioDeviceManager.setChangeCallback(new DeviceChangeCallback(7));
                            audioSwitchController.deviceManager = audioDeviceManager;
                        }

                        // The started flag makes start() and selectDevices() run at most once per
                        // controller. A second request for an already started controller does
                        // nothing, and its deviceList is ignored.
                        if (!audioSwitchController.started) {
                            audioDeviceManager.start();
                            audioDeviceManager.selectDevices(deviceList);
                            audioSwitchController.started = true;
                        }
                    }

                    break;
                }

                case 2: {

                    {
                        JavaAudioDeviceModule javaAudioDeviceModule = (JavaAudioDeviceModule) firstArg;
                        Handler handler = ((RecordingPlugin) thirdArg).mainHandler;
                        MethodChannel.Result result = (MethodChannel.Result) secondArg;
                        try {
                            // The outcome is not returned on this background thread. It is posted
                            // to the plugin's main-thread handler, with a success reply after a
                            // normal stop and an error reply carrying the throwable otherwise.
                            javaAudioDeviceModule.requestStopRecording();
                            handler.post(new ResultReplyRunnable(4, result));
                        } catch (Throwable t) {
                            handler.post(new ErrorReplyRunnable(17, result, t));
                        }
                    }

                    break;
                }

                case 3: {

                    {
                        PlaybackDelegate playbackDelegate = (PlaybackDelegate) firstArg;
                        final PeriodListSource periodSource = (PeriodListSource) thirdArg;
                        PeriodId readingPeriod = (PeriodId) secondArg;
                        AnalyticsDispatcher analyticsCollector = playbackDelegate.analyticsCollector;
                        PeriodIdList periodIds = periodSource.periodIds();
                        PeriodQueueTracker queueTracker = analyticsCollector.queueTracker;
                        PlayerHandle player = analyticsCollector.player;
                        // The tracker's queue is replaced with a copy of the current period list.
                        // When that list is empty, playingPeriod and readingPeriod keep whatever
                        // values they held before.
                        queueTracker.queue = ImmutablePeriodList.copyOf(periodIds);
                        if (!periodIds.isEmpty()) {
                            queueTracker.playingPeriod = (PeriodId) periodIds.get(0);
                            queueTracker.readingPeriod = readingPeriod;
                        }

                        // The current period is computed only when none is set. It is derived from
                        // the player, the new queue, the playing period and the tracker's stored
                        // period.
                        if ((PeriodId) queueTracker.currentPeriod == null) {
                            queueTracker.currentPeriod = PeriodQueueTracker.findCurrentPeriod(player, (ImmutablePeriodList) queueTracker.queue, (PeriodId) queueTracker.playingPeriod, (TimelinePeriod) queueTracker.period);
                        }

                        // The timeline is refreshed last, so it sees the queue and periods set by
                        // the steps above.
                        queueTracker.updateTimeline(((PlayerImpl) player).currentTimeline());
                    }

                    break;
                }

                case 4: {

                    PolygonGeofencingProcessor.check((Context) firstArg, (TSGeofence) thirdArg, (Location) secondArg);

                    break;
                }

                case 5: {

                    {
                        NativeCrashScanner nativeCrashScanner =
                                (NativeCrashScanner) firstArg;
                        final Future awaitingOptIn = (Future) thirdArg;
                        CrashReporter reporter = (CrashReporter) secondArg;
                        final ConfigProvider config = nativeCrashScanner.configProvider;
                        // A null future means no opt-in is pending to wait for, so the scan is
                        // skipped and only a log line is written.
                        if (awaitingOptIn == null) {
                            config.logger.log("Native crash scan skipped until the opt-in is recorded.");
                            return;
                        }

                        try {
                            // Waits at most five seconds. A timeout throws TimeoutException, which
                            // the Throwable branch catches, so the scan is skipped just as it is
                            // for a failed wait.
                            awaitingOptIn.get(5L, TimeUnit.SECONDS);
                        } catch (InterruptedException interrupted) {
                            // The interrupt flag is restored before returning, so code further up
                            // the thread can still see the interruption.
                            Thread.currentThread().interrupt();
                            config.logger.log("Native crash scan skipped until the opt-in is recorded.");
                            return;
                        } catch (Throwable failure) {
                            Logs.logFailure("Waiting for the opt-in to be recorded failed: ", failure, '.', config.logger);
                            config.logger.log("Native crash scan skipped until the opt-in is recorded.");
                            return;
                        }

                        try {
                            // The scan window starts at now minus the supplier's value. For
                            // example, a clock reading of 1,000,000 ms and a supplied 60,000 ms
                            // give since = 940,000 ms.
                            long since = config.clock.currentTimeMillis() - ((Number) nativeCrashScanner.timeSupplier.invoke()).longValue();
                            try {
                                Context context = nativeCrashScanner.context;
                                nativeCrashScanner.scanHistory(reporter, new ClockOffsetStore(context), since);
                            } finally {
                                // The clock offset is recorded even when scanHistory throws. Any
                                // failure from the scan or the recording is only logged and does
                                // not leave run().
                                nativeCrashScanner.recordClockOffset();
                            }
                        } catch (Throwable failure) {
                            Logs.logFailure("Native crash scan failed: ", failure, '.', config.logger);
                        }
                    }

                    break;
                }

                case 6: {

                    {
                        PushSubscriptionManager manager = (PushSubscriptionManager) firstArg;
                        Set set = (Set) thirdArg;
                        final CompletionCallback onComplete = (CompletionCallback) secondArg;

                        // Because onComplete sits in the finally block, it runs on every path:
                        // after the early return, after re-registering, and when a step throws.
                        try {
                            PushSubscription subscription = manager.currentSubscription();
                            // Nothing changes unless a subscription exists and its appId is in the
                            // given set.
                            if (subscription == null || !set.contains(subscription.appId())) {
                                return;
                            }

                            // A blocked subscription is stored again without its block reason
                            if (subscription.blockReason() != null) {
                                // The unblocked copy is stored in memory before the file write is
                                // attempted. The in-memory state is therefore updated even if
                                // persisting it fails.
                                PushSubscription updated = manager.storedSubscription = PushSubscription.withBlockReason(subscription, null);
                                File file = (File) manager.subscriptionFile.getValue();
                                // With no file location there is nothing to write. The counters
                                // are still reset and registration still happens below.
                                if (file != null) {
                                    try {
                                        File parentFile = file.getParentFile();
                                        if (parentFile != null) {
                                            parentFile.mkdirs();
                                        }

                                        FileOutputStream output = new FileOutputStream(file);

                                        try {
                                            JsonCodec codec = manager.config.jsonCodec();
                                            Charset charset = kotlin.text.Charsets.UTF_8;
                                            OutputStreamWriter outputWriter = new OutputStreamWriter(output, charset);
                                            Writer writer = new BufferedWriter(outputWriter, 8192);
                                            codec.gson.k(updated, new SubscriptionTypeToken().type, writer);
                                            writer.flush();
                                        } catch (Throwable writeFailure) {
                                            // On a write failure the stream is closed and the
                                            // error is rethrown. The outer catch then logs it, so
                                            // a failed write never stops the re-registration that
                                            // follows.
                                            kotlin.io.CloseableKt.closeFinally(output, writeFailure);
                                            throw writeFailure;
                                        }

                                        // On the success path the stream is closed here, after the
                                        // buffered writer has been flushed into it.
                                        output.close();
                                    } catch (Throwable persistFailure) {
                                        manager.config.logger.log("Failed to persist push subscription: " + persistFailure + ".");
                                    }
                                }
                            }

                            // Attempt count, last attempt time and both flags are reset before
                            // register(true). The new registration therefore starts from a clean
                            // state, not from earlier backoff or suspension.
                            manager.attemptCount = 0;
                            manager.lastAttemptAt = 0L;
                            manager.registered = false;
                            manager.suspended = false;
                            manager.config.logger.log("Push app_id " + subscription.appId() + " became registerable; re-registering.");
                            manager.register(true);
                        } finally {
                            onComplete.invoke();
                        }
                    }

                    break;
                }

                case 7: {

                    {
                        View view = (View) firstArg;
                        final ViewObserverListeners listeners = (ViewObserverListeners) thirdArg;
                        final ReplayRecorder recorder = (ReplayRecorder) secondArg;
                        // Listeners are removed only when the view passes the usability check.
                        // Otherwise the task does nothing.
                        if (ViewChecks.isViewUsable(view)) {
                            try {
                                ViewTreeObserver observer = view.getViewTreeObserver();
                                if (observer != null) {
                                    // The draw listener is removed whenever an observer is
                                    // present. The layout listener is optional and is removed only
                                    // when one was set.
                                    observer.removeOnDrawListener(listeners.drawListener);
                                }

                                LayoutChangeListener layoutListener = listeners.layoutListener;
                                if (layoutListener != null) {
                                    // The observer is fetched again here instead of reusing the
                                    // earlier reference.
                                    observer = view.getViewTreeObserver();
                                    if (observer != null) {
                                        observer.removeOnGlobalLayoutListener(layoutListener);
                                    }
                                }
                            } catch (Throwable throwable) {
                                // A failure while removing listeners is logged through the
                                // recorder's logger and not rethrown.
                                Logs.logFailure("Removing the viewTreeObserver failed: ", throwable, '.', recorder.config.logger);
                            }
                        }
                    }

                    break;
                }

                case 8: {

                    {
                        ReplayRecorder recorder = (ReplayRecorder) firstArg;
                        RemoteConfig remoteConfig = (RemoteConfig) thirdArg;
                        String sessionId = (String) secondArg;
                        // The decision works like this. A disabled recorder stops. An enabled one
                        // restarts only when a remote config exists, has replay enabled and
                        // samples this session. In every other case it stops. stopRecording is
                        // called only when a recording is active.
                        if (!recorder.isEnabled()) {
                            if (recorder.recording) {
                                recorder.stopRecording(false);
                            }
                        } else if (remoteConfig != null && remoteConfig.replayEnabled) {
                            // A sampled session always gets a fresh recording: any active one is
                            // stopped first, then recording starts again.
                            if (remoteConfig.isSampled(sessionId)) {
                                if (recorder.recording) {
                                    recorder.stopRecording(false);
                                }

                                recorder.startRecording(false);
                            } else if (recorder.recording) {
                                recorder.stopRecording(false);
                            }
                        } else if (recorder.recording) {
                            recorder.stopRecording(false);
                        }
                    }

                    break;
                }

                case 9: {

                    {
                        final PluginAction action = (PluginAction) firstArg;
                        Handler handler = ((PluginHost) thirdArg).mainHandler;
                        MethodChannel.Result result = (MethodChannel.Result) secondArg;
                        try {
                            // The action runs on this thread, and the reply is posted to the main
                            // handler. Success and failure are each wrapped in a MainThreadTask.
                            action.invoke();
                            ScannerFactory scannerFactory = new ScannerFactory(result, 20);
                            handler.post(new MainThreadTask(scannerFactory, 0));
                        } catch (Throwable t) {
                            ErrorResultTask errorTask = new ErrorResultTask(10, result, t);
                            handler.post(new MainThreadTask(errorTask, 0));
                        }
                    }

                    break;
                }

                case 10: {

                    {
                        Handler handler = ((PluginHost) firstArg).mainHandler;
                        Bitmap wallpaper = (Bitmap) thirdArg;
                        PixelResultCallback onResult = (PixelResultCallback) secondArg;
                        try {
                            int width = wallpaper.getWidth();
                            // getPixels fills the array row by row, one ARGB int per pixel, using
                            // the bitmap width as the row stride. For a 100 by 50 bitmap,
                            // pixelCount is 5000 and the byte array is 20000 long.
                            int pixelCount = wallpaper.getHeight() * width;
                            int[] pixels = new int[pixelCount];
                            wallpaper.getPixels(pixels, 0, wallpaper.getWidth(), 0, 0, wallpaper.getWidth(), wallpaper.getHeight());
                            // The bitmap is recycled as soon as its pixels are copied, and only
                            // the int array is used after this point.
                            wallpaper.recycle();
                            // ARGB pixels are written out as RGBA bytes
                            byte[] bytes = new byte[pixelCount * 4];

                            for (int i = 0; i < pixelCount; i++) {
                                int pixel = pixels[i];
                                int offset = i * 4;
                                // Each pixel is written as four bytes in the order red, green,
                                // blue, alpha. For example, 0x80FF4020 gives the bytes 0xFF, 0x40,
                                // 0x20, 0x80 at offsets i*4 through i*4+3.
                                bytes[offset] = (byte) (pixel >> 16 & 0xff);
                                bytes[offset + 1] = (byte) (pixel >> 8 & 0xff);
                                bytes[offset + 2] = (byte) (pixel & 0xff);
                                bytes[offset + 3] = (byte) (pixel >> 24 & 0xff);
                            }

                            handler.post(new DispatchRunnable2(12, onResult, bytes));
                        } catch (Throwable failure) {
                            // The check avoids a second recycle when the failure came after the
                            // bitmap was already recycled. The callback is told of the failure
                            // through the main handler.
                            if (!wallpaper.isRecycled()) {
                                wallpaper.recycle();
                            }

                            handler.post(new FailureTask(onResult, 1));
                        }
                    }

                    break;
                }

                case 11: {

                    {
                        WorkProcessor processor = (WorkProcessor) firstArg;
                        CompletionFuture future = (CompletionFuture) thirdArg;
                        WorkRunner runner = (WorkRunner) secondArg;
                        // If waiting on the future is interrupted or the work failed, the result
                        // defaults to true, so listeners are told to reschedule.
                        boolean reschedule = true;
                        try {
                            reschedule = (Boolean) future.get();
                        } catch (InterruptedException | ExecutionException ignored) {
                        }

                        // Removing the worker and notifying listeners both happen while holding
                        // the processor's lock.
                        synchronized (processor.lock) {
                            WorkId workId = CommonUtils.workIdOf(runner.workSpec);
                            String workSpecId = workId.workSpecId;
                            // The worker is removed only when the registered entry is this exact
                            // runner. A newer runner under the same id stays in place.
                            if (processor.getWorker(workSpecId) == runner) {
                                processor.removeWorker(workSpecId);
                            }

                            WorkLogger.get().debug(WorkProcessor.TAG, WorkProcessor.class.getSimpleName() + " " + workSpecId + " executed; reschedule = " + reschedule);

                            for (WorkExecutionListener listener : (ArrayList<WorkExecutionListener>) processor.listeners) {
                                listener.onExecuted(workId, reschedule);
                            }
                        }
                    }

                    break;
                }

                case 12: {

                    {
                        SurfaceRequestHandler requestHandler = (SurfaceRequestHandler) firstArg;
                        VideoSurfaceRequest request = (VideoSurfaceRequest) thirdArg;
                        InputTimebase timebase = (InputTimebase) secondArg;
                        ignore:
                        {
                            // A request whose surface is already provided skips setup and falls
                            // through to the warning log at the end of this case.
                            if (!request.surfaceFuture.isDone()) {
                                EncoderSession encoderSession = requestHandler.recorder.encoderSession;
                                int ordinal = ((EncoderSessionState) encoderSession.state).ordinal();
                                // States at ordinals 0, 2 and 4 always lead to building a new
                                // session. States 1 and 3 reuse the current session only when it
                                // already serves this same request and the recorder needs no
                                // reconfiguration. Any other state throws.
                                switch (ordinal) {
                                    case 0:
                                    case 2:
                                    case 4:
                                        break;
                                    case 1:
                                    case 3:
                                        // The session already set up for this request is kept
                                        if ((VideoSurfaceRequest) encoderSession.surfaceRequest == request && !requestHandler.recorder.needsReconfigure()) {
                                            // Leaving the labeled block skips session creation and
                                            // goes straight to the warning log.
                                            break ignore;
                                        }
                                        break;
                                    default:
                                        throw new IllegalStateException("State " + (EncoderSessionState) encoderSession.state + " is not handled");
                                }

                                VideoRecorder recorder = requestHandler.recorder;
                                EncoderSession newSession = new EncoderSession(recorder.encoderFactory, recorder.sequentialExecutor, recorder.executor);
                                MediaSettings mediaSettings = (MediaSettings) VideoRecorder.currentValue(requestHandler.recorder.mediaSettingsSource);
                                DynamicRangeSpec dynamicRange = request.dynamicRange;
                                MimeInfo mimeInfo = MimeInfoResolver.resolve(requestHandler.recorder.capabilities, dynamicRange, mediaSettings);
                                Size resolution = request.resolution;
                                Range frameRateRange = request.expectedFrameRate;
                                ConfigSupplier configSupplier;
                                // A resolved codec profile selects the profile-aware resolver.
                                // Without one, the default resolver builds the settings from the
                                // same inputs, minus the profile.
                                if (mimeInfo.profile != null) {
                                    configSupplier = new ProfileConfigResolver(mimeInfo.mimeType, timebase, mediaSettings.videoSettings, resolution, mimeInfo.profile, dynamicRange, frameRateRange);
                                } else {
                                    configSupplier = new DefaultConfigResolver(mimeInfo.mimeType, timebase, mediaSettings.videoSettings, resolution, dynamicRange, frameRateRange);
                                }

                                VideoEncoderSettings encoderSettings = (VideoEncoderSettings) configSupplier.get();
                                boolean workaroundEnabled = requestHandler.recorder.dataSpaceWorkaroundEnabled;
                                // The fallback applies only when the data space is unspecified,
                                // the workaround flag is on and the device quirk is registered.
                                // All three must hold.
                                if (EqualityUtils.areEqual(encoderSettings.dataSpace, EncoderDataSpace.UNSPECIFIED)) {
                                    MediaCodecDefaultDataSpaceQuirk quirk = (MediaCodecDefaultDataSpaceQuirk) DeviceQuirkRegistry.quirks.get(MediaCodecDefaultDataSpaceQuirk.class);
                                    if (workaroundEnabled && quirk != null) {
                                        EncoderDataSpace fallback = EncoderDataSpace.BT709;
                                        VideoEncoderSettingsBuilder builder = new VideoEncoderSettingsBuilder();
                                        // The builder copies every field from the resolved
                                        // settings, then replaces only dataSpace with BT709. The
                                        // earlier copy of dataSpace is overwritten.
                                        builder.mimeType = encoderSettings.mimeType;
                                        builder.profile = encoderSettings.profile;
                                        builder.inputTimebase = encoderSettings.inputTimebase;
                                        builder.resolution = encoderSettings.resolution;
                                        builder.colorFormat = encoderSettings.colorFormat;
                                        builder.dataSpace = encoderSettings.dataSpace;
                                        builder.frameRate = encoderSettings.frameRate;
                                        builder.captureFrameRate = encoderSettings.captureFrameRate;
                                        builder.iFrameInterval = encoderSettings.iFrameInterval;
                                        builder.bitrate = encoderSettings.bitrate;
                                        builder.dataSpace = fallback;
                                        encoderSettings = builder.build();
                                    }
                                }

                                // The chosen settings are stored on the recorder before
                                // configuring starts, whether or not configure later succeeds.
                                requestHandler.recorder.videoEncoderSettings = encoderSettings;
                                PendingResult configureResult;
                                // Configuring is allowed only from the state at ordinal 0. A
                                // session in any other state gets a failed future here, not an
                                // exception.
                                if (((EncoderSessionState) newSession.state).ordinal() != 0) {
                                    IllegalStateException exception = new IllegalStateException("configure() shouldn't be called in " + (EncoderSessionState) newSession.state);
                                    configureResult = new FailedFuture(exception, 1);
                                } else {
                                    // The session moves to INITIALIZING and records its request
                                    // before its futures are created, so the session's string form
                                    // used in the tags already reflects this request.
                                    newSession.state = EncoderSessionState.INITIALIZING;
                                    newSession.surfaceRequest = request;
                                    Logger.debug("VideoEncoderSession", "Create VideoEncoderSession: " + newSession);
                                    // Two completer and future pairs are built the same way: one
                                    // for release and one for ready-to-release. Each completer is
                                    // stored on the session and tagged with the session's
                                    // description. If storing it throws, its future fails with
                                    // that exception.
                                    FutureCompleter releasedCompleter = new FutureCompleter();
                                    releasedCompleter.cancellation = new SettableResult();
                                    CompletionFuture releasedFuture = new CompletionFuture(releasedCompleter);
                                    releasedCompleter.future = releasedFuture;
                                    releasedCompleter.tag = SessionFutureTag.class;

                                    try {
                                        newSession.releasedCompleter = releasedCompleter;
                                        releasedCompleter.tag = "ReleasedFuture " + newSession;
                                    } catch (Exception e) {
                                        releasedFuture.failWith(e);
                                    }

                                    newSession.releasedFuture = releasedFuture;
                                    FutureCompleter readyCompleter = new FutureCompleter();
                                    readyCompleter.cancellation = new SettableResult();
                                    CompletionFuture readyFuture = new CompletionFuture(readyCompleter);
                                    readyCompleter.future = readyFuture;
                                    readyCompleter.tag = SessionFutureTag.class;

                                    try {
                                        newSession.readyToReleaseCompleter = readyCompleter;
                                        readyCompleter.tag = "ReadyToReleaseFuture " + newSession;
                                    } catch (Exception e) {
                                        readyFuture.failWith(e);
                                    }

                                    newSession.readyToReleaseFuture = readyFuture;
                                    // The configure work runs as a future. EncoderSessionCallback
                                    // observes it on the session's executor, and the wrapped form
                                    // is what the recorder waits on.
                                    CompletionFuture configureFuture = FutureAdapter.create(new EncoderConfigureTask(newSession, request, encoderSettings, 14));
                                    FutureHelpers.addCallback(configureFuture, new EncoderSessionCallback(newSession), (Executor) newSession.executor);
                                    configureResult = FutureHelpers.wrap(configureFuture);
                                }

                                VideoRecorder owner = requestHandler.recorder;
                                // The recorder points at the new session even when configuring
                                // failed immediately. SessionConfiguredCallback then handles the
                                // outcome on the recorder's sequential executor.
                                owner.encoderSession = newSession;
                                FutureHelpers.addCallback(configureResult, new SessionConfiguredCallback(24, requestHandler, newSession), owner.sequentialExecutor);
                                return;
                            }
                        }

                        // This log is reached both when the surface was already provided and when
                        // the existing session is kept for the same request.
                        CameraLog.warn("Recorder", "Ignore the SurfaceRequest " + request + " isServiced: " + request.surfaceFuture.isDone() + " VideoEncoderSession: " + requestHandler.recorder.encoderSession + " has been configured with a persistent in-progress recording.");
                    }

                    break;
                }

                case 13: {

                    {
                        // Arguments go in the order context, then thirdArg, then secondArg,
                        // following the crosswise slot layout set by the general constructor.
                        ScheduleAlarmReceiver.onAlarm((Context) firstArg, (String) thirdArg, (Runnable) secondArg);
                    }

                    break;
                }

                case 14: {

                    {
                        ((EntryProcessor) firstArg).process((EntryContext) thirdArg, (Map.Entry) secondArg);
                    }

                    break;
                }

                case 15: {

                    TSLocationManagerActivity.start((Intent) firstArg, (Context) thirdArg, (String) secondArg);

                    break;
                }

                case 16: {

                    {
                        TSSQLiteAppender appender = (TSSQLiteAppender) firstArg;
                        // The appender receives secondArg first and thirdArg second, as stored by
                        // the shortcut constructor.
                        appender.runInTransaction((Runnable) secondArg, (Runnable) thirdArg);
                    }

                    break;
                }

                case 17: {

                    // The URL comes from firstArg, the context from thirdArg and the callback from
                    // secondArg.
                    TransistorAuthorizationToken.removeTokenForUrl((String) firstArg, (Context) thirdArg, (TSCallback) secondArg);

                    break;
                }

                case 18: {

                    {
                        AtomicBoolean isCancelled = (AtomicBoolean) firstArg;
                        SurfaceUpdater updater = (MainSurfaceUpdater) thirdArg;
                        SurfaceUpdateCallback callback = (SurfaceUpdateCallback) secondArg;
                        // Cancellation must run on the main thread. checkState enforces this
                        // before anything is changed.
                        Checks.checkState(ThreadChecks.isMainThread(), "Surface update cancellation should only occur on main thread.");
                        // The cancelled flag is set before the callback is removed from the host
                        // list and the pending list, so anything checking the flag sees the
                        // cancellation first.
                        isCancelled.set(true);
                        ((ArrayList) updater.host.callbacks).remove(callback);
                        updater.pendingCallbacks.remove(callback);
                    }

                    break;
                }

                case 19: {

                    VideoFileRenderer.d((VideoFileRenderer) firstArg, (VideoFrame.I420Buffer) thirdArg, (VideoFrame) secondArg);

                    break;
                }

                case 20: {

                    WebViewClientProxyApi.WebViewClientImpl.e((WebViewClientProxyApi.WebViewClientImpl) firstArg, (WebView) thirdArg, (WebResourceRequest) secondArg);

                    break;
                }

                case 21: {

                    WebViewClientProxyApi.WebViewClientImpl.s((WebViewClientProxyApi.WebViewClientImpl) firstArg, (WebView) thirdArg, (ClientCertRequest) secondArg);

                    break;
                }

                case 22: {

                    {
                        WorkLauncher launcher = (WorkLauncher) firstArg;
                        final WorkToken token = (WorkToken) thirdArg;
                        // Starting the work is handed to the launcher's processor, with the token
                        // and extras passed through unchanged.
                        WorkExtras extras = (WorkExtras) secondArg;
                        ((WorkProcessor) launcher.processor).startWork(token, extras);
                    }

                    break;
                }

                default: {

                    ((com.dorbefen.locationmanager.core.DeferredReceiver.Work) null)
                            .run((com.dorbefen.locationmanager.core.DeferredReceiver) firstArg, (Context) thirdArg, (Intent) secondArg);

                    break;
                }

            }
        } catch (Throwable thrown) {
            // run() cannot declare checked exceptions, so rethrow passes the original throwable
            // out unchanged. The throw keyword here only ends the path; rethrow itself always
            // throws and never returns a value.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchanged, checked or not.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
