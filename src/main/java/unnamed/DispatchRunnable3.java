/*
 * Bundles an integer action code with two untyped operands so that many unrelated small jobs, such
 * as audio source control, camera bookkeeping, Flutter event delivery and pipeline shutdown, can
 * be posted to handlers and executors as one Runnable class. run() switches on the code and casts
 * the operands to whatever that case needs, so a mismatched pairing fails with ClassCastException
 * only when the job runs, not when it is built. Instances hold no mutable state of their own;
 * shared state lives in the operand objects and is guarded by their locks. Case 13 builds and
 * posts a case 14 instance, so one routing event runs in two steps.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraCaptureSession;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRouting;
import android.os.Handler;
import android.util.Log;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.cloudwebrtc.webrtc.audio.AudioSwitchManager;
import com.cloudwebrtc.webrtc.utils.AnyThreadResult;
import com.cloudwebrtc.webrtc.utils.AnyThreadSink;
import com.dorbefen.locationmanager.adapter.BackgroundGeolocation;
import com.dorbefen.locationmanager.adapter.callback.TSCallback;
import com.dorbefen.locationmanager.config.TSConfig;

import io.flutter.plugin.common.EventChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DispatchRunnable3 implements Runnable {

    /**
     * Selects the branch in run(); any value without its own case, including negatives, takes the
     * default branch.
     */
    public final int type;
    /**
     * Operand roles depend on type; for example, case 26 expects a pipeline here and a future
     * completer in second.
     */
    public final Object first;
    public final Object second;

    public DispatchRunnable3(final int type, final Object first, final Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    /**
     * Tears down a presence pipeline and then completes the completer in second with null.
     * Resource teardown is guarded by the stopped flag so it runs at most once, while executor
     * shutdown and thread quit run on every call.
     */
    private final void stopPipeline() {
        final PresencePipeline pipeline = (PresencePipeline)this.first;
        final CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer)this.second;
        final PipelineResources resources = pipeline.resources;
        // getAndSet returns the previous value, so only the first call sees false and releases the
        // collector, camera-ID job and client.
        if (!((AtomicBoolean)resources.stopped).getAndSet(true)) {
            final FrameCollector collector = (FrameCollector)resources.frameCollector;
            // Clearing active first and then emptying latest, count and items under the collector
            // lock leaves the collector empty for any thread that synchronizes on it afterwards.
            collector.active = false;
            synchronized (collector.lock) {
                collector.latest = null;
                collector.count = 0;
                collector.items.clear();
            }
            final SharedState cameraIdState = (SharedState)resources.cameraIdState;
            Log.i("PipePresenceSrc", "Stopping camera ID flow collection.");
            // compareAndSet cancels the current job only if collection was still marked running,
            // so the job is cancelled and cleared at most once.
            if (((AtomicBoolean)cameraIdState.running).compareAndSet(true, false)) {
                final Cancellable job = (CancellableJob)cameraIdState.current;
                if (job != null) {
                    job.cancel(null);
                }
                cameraIdState.current = null;
            }
            if (((LazyValue)resources.lazyClient).isInitialized()) {
                final SessionHandle session = (SessionHandle)((LazyValue)resources.lazyClient).getValue();
                synchronized (session.lock) {
                    // Closing twice is rejected: if the session is already marked closed,
                    // IllegalStateException propagates out of run() and the completer is never
                    // set.
                    if (session.closed) {
                        throw new IllegalStateException("Check failed.");
                    }
                    ((Connection)session.owner.connectionRef.get()).close();
                    session.closed = true;
                }
            }
        }
        // Runs even when the resources were already stopped; an executor of another type is left
        // running and only the handler thread is quit.
        if (pipeline.handlerThread != null) {
            final Executor executor = pipeline.executor;
            if (executor instanceof ShutdownableExecutor) {
                final ShutdownableExecutor shutdownable = (ShutdownableExecutor)executor;
                synchronized (shutdownable.lock) {
                    // isShutdown is checked under the executor's lock so that two racing stops
                    // request shutdown() only once.
                    if (!shutdownable.service.isShutdown()) {
                        shutdownable.service.shutdown();
                    }
                }
            }
            pipeline.handlerThread.quit();
        }
        // Completing with null signals that stopping finished; it is reached only if no step above
        // threw.
        completer.set(null);
    }

    @Override
    public final void run() {
        switch (this.type) {
            // Registers a lifecycle observer built from the task and activity on the activity's
            // own lifecycle; this handles every code not listed below.
            default: {
                final BaseActivity activity = (ServiceHost)this.first;
                final LifecycleTask task = (LifecycleTask)this.second;
                activity.getLifecycle().addObserver(new LifecycleObserverAdapter(0, task, activity));
                return;
            }
            case 28: {
                ((RequestDispatcher)this.first).dispatch((DispatchRequest)this.second);
                return;
            }
            case 27: {
                final WorkRequestOwner owner = (WorkRequestOwner)this.first;
                final String id = ((UUID)this.second).toString();
                // The UUID is converted to its string form before being passed as the work id.
                WorkOperations.runForId(owner, id);
                return;
            }
            case 26: {
                this.stopPipeline();
                return;
            }
            case 25: {
                ((ValueConsumer)this.first).accept((CaptureItem)this.second);
                return;
            }
            case 24: {
                final CameraRepository repository = (CameraRepository)this.first;
                final CameraHandle camera = (CameraHandle)this.second;
                synchronized (repository.lock) {
                    // Once the last tracked camera is removed, the pending release completer is
                    // completed with null and both it and its future are cleared, all while
                    // holding the repository lock.
                    repository.activeCameras.remove(camera);
                    if (repository.activeCameras.isEmpty()) {
                        repository.releaseCompleter.set(null);
                        repository.releaseCompleter = null;
                        repository.releaseFuture = null;
                    }
                }
                return;
            }
            case 23: {
                final CameraInfoView info = (CameraInfoImpl)this.first;
                info.getStateData().observeForever((StateForwarder)this.second);
                return;
            }
            case 22: {
                ((CameraHandle)this.first).getCameraInfo().getStateData().removeObserver((StateObserver)this.second);
                return;
            }
            case 21: {
                final UseCaseRemover remover = (UseCaseRemover)this.first;
                final Set set = (Set)this.second;
                final UseCaseRegistry registry = remover.registry;
                ThreadChecks.checkMainThread();
                synchronized (registry.lock) {
                    final Iterator iterator = set.iterator();
                    while (iterator.hasNext()) {
                        final UseCaseKey removedKey = (UseCaseKey)iterator.next();
                        final Iterable iterable = ((HashMap)registry.entries).keySet();
                        // Matching keys are first collected into a list and removed afterwards,
                        // because removing from the HashMap while iterating its keySet would throw
                        // ConcurrentModificationException. Keys match by id only, so every entry
                        // sharing the removed key's id goes, whatever its other fields.
                        final ArrayList list = new ArrayList();
                        for (final Object next : iterable) {
                            if (((UseCaseKey)next).id.equals(removedKey.id)) {
                                list.add(next);
                            }
                        }
                        final Iterator<UseCaseKey> keyIterator = list.iterator();
                        while (keyIterator.hasNext()) {
                            ((HashMap)registry.entries).remove(keyIterator.next());
                        }
                    }
                }
                return;
            }
            case 20: {
                ((CaptureCallbackWrapper)this.first).callback.onCaptureSequenceAborted((CameraCaptureSession)this.second, -1);
                return;
            }
            case 19: {
                final ScanResultStreamHandler handler = (ScanResultStreamHandler)this.first;
                final String message = (String)this.second;
                final EventChannel.EventSink sink = handler.eventSink;
                // When the sink is null the error is dropped, not queued or retried.
                if (sink != null) {
                    sink.error("MOBILE_SCANNER_BARCODE_ERROR", message, null);
                }
                return;
            }
            case 18: {
                final ScanResultStreamHandler handler = (ScanResultStreamHandler)this.first;
                final Map event = (Map)this.second;
                final EventChannel.EventSink sink = handler.eventSink;
                // Same rule as the error case: results are discarded while the sink is null.
                if (sink != null) {
                    sink.success(event);
                }
                return;
            }
            case 17: {
                final StateHolder holder = (StateHolder)this.first;
                // The transform receives the old state and its return value replaces it in the
                // holder before the notifier is built, so the notifier carries the new value.
                final Object state = holder.state = ((StateTransform)this.second).transform(holder.state);
                final StateNotifier notifier = new StateNotifier(holder, state, 1);
                final HandlerWrapper wrapper = (HandlerWrapper)holder.callbackHandler;
                // Posting is skipped once the handler's looper thread has ended; the holder's
                // state is still updated either way.
                if (wrapper.handler.getLooper().getThread().isAlive()) {
                    wrapper.post(notifier);
                }
                return;
            }
            case 16: {
                ((BackgroundGeolocation)this.first).completeReady((TSCallback)this.second);
                return;
            }
            case 15: {
                ((BackgroundGeolocation)this.first).resumeFromConfig((TSConfig)this.second);
                return;
            }
            case 14: {
                final AudioRoutingMonitor monitor = (AudioRoutingMonitor)this.first;
                final AudioDeviceInfo device = (AudioDeviceInfo)this.second;
                // Nothing happens without a routing listener. Otherwise capabilities are
                // recomputed only when the routed device differs from the stored one, so repeated
                // reports of the same device do no work.
                if ((RoutingCallback)monitor.listener != null) {
                    final AudioCapabilitiesState state = ((AudioSinkImpl)((SinkReference)monitor.owner).sink).capabilitiesState;
                    if (state != null && !device.equals((AudioDeviceInfo)state.current)) {
                        state.current = device;
                        state.update(AudioCapabilityResolver.resolve((Context)state.context, (AudioAttributesWrapper)state.attributes, device));
                    }
                }
                return;
            }
            case 13: {
                final AudioRoutingMonitor monitor = (AudioRoutingMonitor)this.first;
                final AudioDeviceInfo routedDevice = ((AudioRouting)this.second).getRoutedDevice();
                // getRoutedDevice can return null, and such callbacks are ignored; a non-null
                // device is handed to the monitor's handler as a code 14 job, which then compares
                // it with the stored device.
                if (routedDevice != null) {
                    ((Handler)monitor.handler).post(new DispatchRunnable3(14, monitor, routedDevice));
                }
                return;
            }
            case 12: {
                AudioSwitchManager.a((AudioSwitchManager)this.first, (Class)this.second);
                return;
            }
            case 11: {
                final RecorderCallbacks holder = (RecorderCallbacks)this.first;
                final Throwable error = (Throwable)this.second;
                Logging.error("Recorder", "Error occurred after audio source started.", error);
                // Every error is logged, but only AudioSourceException instances are passed on to
                // the error consumer; others stop at the log.
                if (error instanceof AudioSourceException) {
                    ((ErrorConsumer)holder.errorConsumer).accept(error);
                }
                return;
            }
            case 10: {
                final AudioSourceController source = (AudioSourceController)this.first;
                final RecorderCallbacks holder = (RecorderCallbacks)this.second;
                final double amplitude = source.amplitude;
                ((RecorderState)holder.recorder).audioAmplitude = amplitude;
                return;
            }
            case 9: {
                final AudioSourceController source = (AudioSourceController)this.first;
                final CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer)this.second;
                try {
                    // Release only acts in the first two states by ordinal; in any other state the
                    // completer is still completed with null.
                    final int ordinal = source.state.ordinal();
                    if (ordinal == 0 || ordinal == 1) {
                        source.setCallback(null);
                        source.bufferMonitor.closed.getAndSet(true);
                        final StreamReader reader = source.reader;
                        // The reader's released flag ensures its shutdown task is queued on its
                        // executor only once, even if release is requested again.
                        if (!reader.released.getAndSet(true)) {
                            reader.executor.execute(new StreamTask(reader, 3));
                        }
                        source.clearPending();
                        source.setState(AudioSourceState.RELEASED);
                    }
                    completer.set(null);
                }
                catch (final Throwable t) {
                    // Any throwable from the release steps fails the future instead of escaping
                    // run(), so a caller waiting on it is always completed.
                    completer.setException(t);
                }
                return;
            }
            case 8: {
                final AudioSourceController source = (AudioSourceController)this.first;
                final AudioSourceCallback callback = (AudioSourceCallback)this.second;
                // Setting the callback is allowed only in the first two states and is skipped when
                // the same callback is already set; in the state with ordinal 2 the call fails,
                // and any other state does nothing.
                final int ordinal = source.state.ordinal();
                if (ordinal != 0 && ordinal != 1) {
                    if (ordinal == 2) {
                        ErrorHelper.fail("AudioSource is released");
                    }
                } else if (source.callback != callback) {
                    source.setCallback(callback);
                }
                return;
            }
            case 7: {
                final AudioEventDispatcher dispatcher = (AudioEventDispatcher)this.first;
                final EventPayload payload = (EventPayload)this.second;
                final PlayerListenerBridge listener = dispatcher.listener;
                final String tag = LibraryTag.tag;
                EventPayload.dispatchTo(listener.renderer.eventListeners, payload);
                return;
            }
            case 6: {
                final AudioEventDispatcher dispatcher = (AudioEventDispatcher)this.first;
                // Synchronizes with pending updates to the stats.
                synchronized ((DecodeStats)this.second) {}
                // Once the stats monitor has been passed, an analytics event is sent with an event
                // time built for the queue tracker's reading period.
                final PlayerListenerBridge listener = dispatcher.listener;
                final String tag = LibraryTag.tag;
                final AnalyticsDispatcher analytics = listener.renderer.analytics;
                analytics.sendEvent(analytics.createEventTime((MediaPeriodKey)analytics.queueTracker.readingPeriod), 1013, new AnalyticsEvent(14));
                return;
            }
            case 5: {
                ((EventChannel.EventSink)this.first).success((LinkedHashMap)this.second);
                return;
            }
            case 4: {
                final Context context = (Context)this.first;
                final ReadyCallback callback = (ReadyCallback)this.second;
                // The manager is stored in the shared field before onReady runs.
                AudioUtil.audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
                callback.onReady();
                return;
            }
            case 3: {
                final SynchronizedAction action = (SynchronizedAction)this.first;
                final PendingBlock block = (PendingBlock)this.second;
                // The tracker is prepared outside the lock; refresh and the pending block then run
                // together under the state lock, so other code holding that lock sees either
                // neither step or both.
                action.tracker.prepare();
                final GuardedState state = action.state;
                synchronized (state.lock) {
                    state.refresh();
                    block.run();
                }
                return;
            }
            case 2: {
                AnyThreadSink.a((AnyThreadSink)this.first, this.second);
                return;
            }
            case 1: {
                AnyThreadResult.b((AnyThreadResult)this.first, this.second);
                return;
            }
            case 0: {
                final PendingEvent event = (PendingEvent)this.first;
                ((EventConsumer)this.second).onEvent(event);
                return;
            }
        }
    }
}
