/*
 * Pairs one object with an integer kind and, when run, performs the action for that kind on that
 * object. The two player constructors fix the kind at 12 to deliver a queued message and at 11 to
 * send an analytics event, while the general constructor accepts any kind. Many cases are one call
 * on the target. The longer ones deliver a player message, refresh registered clients under a
 * lock, reset a bandwidth estimate after a network type change, and load an emoji font repository
 * through loadEmojiFonts, the only helper method, which reads the target as a font loader.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.os.Trace;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cloudwebrtc.webrtc.record.FrameCapturer;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.installations.FirebaseInstallations;
import com.dorbefen.locationmanager.event.EventManager;
import com.dorbefen.locationmanager.service.GeofencingService;
import com.dorbefen.locationmanager.workers.LocationRequestJob;

import java.nio.MappedByteBuffer;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import org.webrtc.EglBase;
import org.webrtc.EglBase10Impl;
import org.webrtc.EglBase14Impl;
import org.webrtc.EglRenderer;
import org.webrtc.VideoFrame;

/**
 * Runs one of many unrelated actions, chosen by kind. The target must be of the type
 * that case casts to, or run throws ClassCastException. Any value above 28 falls through to the
 * CallbackHolder default.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch taken by run; set once by a constructor.
     */
    public final int kind;
    /**
     * The object the chosen case acts on; run casts it to that case's type, and case 23 is the
     * only case that checks it for null.
     */
    public final Object target;

    /**
     * Stores only the message as target; run then delivers it in case 12.
     */
    public TaskRunnable(PlayerImpl player, QueuedPlayerMessage message) {
        kind = 12;
        target = message;
    }

    /**
     * Any kind that matches no case, including a negative one, reaches the default branch.
     */
    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Stores the player as target; run then takes case 11.
     */
    public TaskRunnable(PlayerImpl player, int ignored) {
        kind = 11;
        target = player;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                TaskOwner scope = (TaskOwner) target;
                scope.task.complete();
                return;
            }
            case 1: {
                PendingAction listener = (PendingAction) target;
                listener.perform();
                return;
            }
            case 2: {
                StateUpdater updater = (StateUpdater) target;
                // The flag is set before recompute, so recompute runs with the updater already
                // marked invalidated.
                updater.invalidated = true;
                updater.recompute();
                return;
            }
            case 3: {
                // A null entries map means nothing is registered; otherwise every registered entry
                // is invalidated.
                AbstractMap holder = (EntryMap) ((EntryRegistry) target).entries;
                if (holder != null) {
                    for (RegisteredEntry entry : (Collection<RegisteredEntry>) holder.values()) {
                        entry.invalidate();
                    }
                }
                return;
            }
            case 4:
                EglBase10Impl.EglConnection.b((EglBase10Impl.EglConnection) target);
                return;
            case 5:
                EglBase14Impl.EglConnection.a((EglBase14Impl.EglConnection) target);
                return;
            case 6:
                EglRenderer.h((EglRenderer) target);
                return;
            case 7:
                ((EglBase.EglConnection) target).release();
                return;
            case 8: {
                ScheduledJob job = (ScheduledJob) target;
                job.execute();
                return;
            }
            case 9:
                ((EventManager) target).drainBuffer();
                return;
            case 10: {
                PlayerEngine engine = (PlayerEngine) target;
                AudioController audioController = engine.audioController;
                Context context = engine.context;
                // Example: if the generator returns -1, the stored audio session id is 0; any
                // other value is stored as is.
                int firstId = AudioUtil.getAudioManager(context).generateAudioSessionId();
                Integer sessionId = (Integer) (audioController.audioSessionId = firstId == -1 ? 0 : firstId);
                AudioSessionTask sessionTask = new AudioSessionTask(audioController, sessionId, 0);

                HandlerWrapper handlerWrapper = (HandlerWrapper) audioController.handlerProxy;
                Thread handlerThread = handlerWrapper.handler.getLooper().getThread();

                // The session task is posted only while the handler's looper thread is alive; the
                // id has already been stored either way.
                if (handlerThread.isAlive()) {
                    handlerWrapper.post(sessionTask);
                }
                return;
            }
            case 11: {
                AnalyticsDispatcher analytics = ((PlayerImpl) target).analytics;
                // Sends event code 1034 stamped with a freshly created event time.
                analytics.sendEvent(analytics.createEventTime(), 1034, new AnalyticsEvent(0));
                return;
            }
            case 12: {
                QueuedPlayerMessage message = (QueuedPlayerMessage) target;
                try {
                    synchronized (message) {}
                    try {
                        // markProcessed(true) runs in the finally block, so the message is marked
                        // processed whether or not handleMessage throws.
                        message.target.handleMessage(message.type, message.payload);
                    } finally {
                        message.markProcessed(true);
                    }
                } catch (PlaybackFailure failure) {
                    CompatUtil.logError("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", failure);
                    ErrorUtil.rethrow(failure);
                }
                return;
            }
            case 13:
                FirebaseInstallations.d((FirebaseInstallations) target);
                return;
            case 14:
                loadEmojiFonts();
                return;
            case 15: {
                Iterator iterator = ((ListenerHost) target).listeners.iterator();
                if (iterator.hasNext()) {
                    throw CastErrors.unexpectedElement(iterator);
                }
                return;
            }
            case 16:
                FrameCapturer.a((FrameCapturer) target);
                return;
            case 17: {
                BroadcastReceiver.PendingResult result = (BroadcastReceiver.PendingResult) target;
                // Finishing the PendingResult ends an asynchronous broadcast, which Android
                // requires after goAsync.
                result.finish();
                return;
            }
            case 18: {
                GeofencingService service = (GeofencingService) target;
                service.finish();
                return;
            }
            case 19: {
                RefreshTarget listener = (RefreshTarget) target;
                listener.refresh();
                return;
            }
            case 20: {
                RequestDispatcher task = (RequestDispatcher) target;
                // Under the dispatcher's lock, the scheduled task is cleared and the pending
                // request is taken and nulled before processing, so each pending request is
                // processed once; process also runs while the lock is held.
                synchronized (task.lock) {
                    task.scheduledTask = null;
                    PendingRequest pending = task.pendingRequest;
                    if (pending != null) {
                        task.pendingRequest = null;
                        task.process(pending);
                    }
                }
                return;
            }
            case 21: {
                VideoFrame.I420Buffer buffer = (VideoFrame.I420Buffer) target;
                buffer.release();
                return;
            }
            case 22: {
                ClientManager service = (ClientManager) target;
                ConnectionHandle connection = (ConnectionHandle) service.connection;
                // With no connection, nothing is prepared or refreshed.
                if (connection != null) {
                    service.prepare();
                    ClientRegistry registry = (ClientRegistry) service.registry;
                    Set selectedKeys = (HashSet) service.selectedKeys;
                    Object lock;
                    lock = registry.lock;
                    synchronized (lock) {
                        // Without a selection every registered client is refreshed
                        for (Iterator iterator = (selectedKeys == null ? registry.entries.keySet() : selectedKeys).iterator(); iterator.hasNext();) {
                            ClientKey key = (ClientKey) iterator.next();
                            // Selected keys that are no longer in the registry are skipped, so
                            // refresh only receives registered entries.
                            if (registry.entries.containsKey(key)) {
                                registry.refresh((ClientEntry) registry.entries.get(key));
                            }
                        }
                    }
                }
                return;
            }
            case 23: {
                Cancellable continuation = (Cancellable) target;
                if (continuation != null) {
                    // Cancels with a null cause.
                    continuation.cancel(null);
                }
                return;
            }
            case 24: {
                LocationRequestJob job = (LocationRequestJob) target;
                job.requestLocation();
                return;
            }
            case 25:
                MaterialButton.a((MaterialButton) target);
                return;
            case 26: {
                PendingCall call = (PendingCall) target;
                call.result.notImplemented();
                return;
            }
            case 27: {
                ProcessingManager manager = (ProcessingManager) target;
                // Only clears the running flag; nothing else is stopped here.
                manager.running = false;
                return;
            }
            case 28: {
                NetworkTypeNotifier notifier = (NetworkTypeNotifier) target;
                // When the referenced listener is null, the network type is not even read.
                NetworkTypeListener listener = (NetworkTypeListener) notifier.listenerRef.get();
                if (listener != null) {
                    int networkType = notifier.networkTypeSource.getNetworkType();
                    BandwidthEstimator metricsTracker = listener.estimator;
                    // All estimator state below is read and written while holding the estimator's
                    // monitor.
                    synchronized (metricsTracker) {
                        int previousType = metricsTracker.networkType;
                        // An update happens only when no type is recorded yet (0) or resets on
                        // type change are enabled, and the type changed or no country code is
                        // known. Example: previous 2, new 2, with a country already set, changes
                        // nothing.
                        if ((previousType == 0 || metricsTracker.resetOnNetworkTypeChange)
                                && (previousType != networkType || metricsTracker.countryCode == null)) {
                            metricsTracker.networkType = networkType;
                            // For types 0, 1 and 8 only the new type is stored; the estimate and
                            // sample state are left as they were.
                            if (networkType != 1 && networkType != 0 && networkType != 8) {
                                // The country is resolved only once: the network country ISO from
                                // TelephonyManager when a context exists and the value is
                                // non-empty, otherwise the default locale's country, upper-cased
                                // in both cases.
                                if (metricsTracker.countryCode == null) {
                                    Context context = metricsTracker.context;
                                    String country;
                                    TelephonyManager telephonyManager;
                                    String networkCountryIso;
                                    if (context != null
                                            && (telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                                            != null
                                            && !TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                                        country = PlatformUtil.toUpperInvariant(networkCountryIso);
                                    } else {
                                        country = PlatformUtil.toUpperInvariant(Locale.getDefault().getCountry());
                                    }
                                    metricsTracker.countryCode = country;
                                }

                                // The estimate restarts from the initial bitrate for the new
                                // network type.
                                metricsTracker.bitrateEstimate = metricsTracker.initialBitrateFor(networkType);
                                metricsTracker.clock.getClass();
                                long currentTimeMs = SystemClock.elapsedRealtime();
                                int timeMs = 0;
                                // Elapsed time counts only while streams are active. Example: a
                                // sample started at 1000 ms and now 4500 ms gives 3500, while with
                                // no streams it is 0.
                                if (metricsTracker.streamCount > 0) {
                                    timeMs = (int)(currentTimeMs - metricsTracker.sampleStartTimeMs);
                                }

                                // The partial sample is reported with the new estimate before the
                                // counters are cleared.
                                metricsTracker.maybeNotifySample(timeMs, metricsTracker.sampleBytesTransferred, metricsTracker.bitrateEstimate);
                                // A new sample window starts now, and the byte and time totals
                                // restart from zero.
                                metricsTracker.sampleStartTimeMs = currentTimeMs;
                                metricsTracker.sampleBytesTransferred = 0L;
                                metricsTracker.totalBytesTransferred = 0L;
                                metricsTracker.totalElapsedTimeMs = 0L;
                                // Clearing the percentile window drops every sample taken on the
                                // previous network, so the new estimate is not weighted by them.
                                PercentileWindow movingAverage = metricsTracker.percentileWindow;
                                movingAverage.samples.clear();
                                movingAverage.currentSortOrder = -1;
                                movingAverage.nextSampleIndex = 0;
                                movingAverage.totalWeight = 0;
                            }
                        }
                    }
                }
                return;
            }
            default: {
                CallbackHolder listener = (CallbackHolder) target;
                // Default: invokes the holder's callback with no arguments.
                listener.callback.invoke();
                return;
            }
        }
    }

    /**
     * Builds an emoji metadata repository from a fetched font and reports it to the loader's
     * callback. A null callback at the start skips the work entirely. Any failure, including a
     * non-OK fetch result, goes to onFailed, and cleanUp runs after both success and failure.
     */
    private final void loadEmojiFonts() {
        FontMetadataLoader loader = (FontMetadataLoader) target;

        synchronized (loader.lock) {
            if (loader.loadCallback == null) {
                return;
            }
        }

        try {
            FontFileInfo fontInfo = loader.fetchFont();
            int fetchStatusCode = fontInfo.resultCode;
            if (fetchStatusCode == 2) {
                Object lock;
                lock = loader.lock;
                synchronized (lock) {
                }
            }
            // Example: result code 1 throws "fetchFonts result is not OK. (1)", which the outer
            // catch passes to onFailed.
            if (fetchStatusCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + fetchStatusCode + ")");
            }
            EmojiMetadataRepo repo;
            try {
                // Each beginSection is paired with an endSection in a finally block, so the trace
                // sections stay balanced when building throws.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                FontProviderHelper fontHelper = loader.fontHelper;
                Context context = loader.context;
                fontHelper.getClass();
                Typeface typeface = TypefaceBuilder.createFromFonts(context, new FontFileInfo[]{fontInfo}, 0);
                MappedByteBuffer buffer = CompatUtil.mapFile(loader.context, fontInfo.uri);
                // A null from either the typeface builder or the file mapping fails the load with
                // "Unable to open file."
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    // The repository combines the typeface with metadata read from the
                    // memory-mapped font file.
                    repo = new EmojiMetadataRepo(typeface, MetadataReader.read(buffer));
                } finally {
                    Trace.endSection();
                }
            } finally {
                Trace.endSection();
            }
            // The callback is read again under the lock and may be null by now, in which case the
            // result is dropped.
            synchronized (loader.lock) {
                LoadCallback callback = loader.loadCallback;
                if (callback != null) {
                    callback.onLoaded(repo);
                }
            }
            loader.cleanUp();
            return;
        } catch (Throwable failure) {
            synchronized (loader.lock) {
                LoadCallback callback = loader.loadCallback;
                if (callback != null) {
                    callback.onFailed(failure);
                }
            }
            loader.cleanUp();
            return;
        }
    }
}
