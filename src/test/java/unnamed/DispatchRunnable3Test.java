/*
 * Drives DispatchRunnable3 through a small helper with many type codes, each selecting what run
 * does with its two arguments, and checks the results across unrelated subsystems. These include
 * activity back dispatch, event and request delivery, Flutter event channels, audio device
 * selection, player analytics and state, audio routing, audio source release, camera registries
 * and observers, and pipeline shutdown. A completer and its future are created for each test
 * instance. Tests hand that completer to release or stop work and then expect the future to finish
 * with null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraCaptureSession;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRouting;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.cloudwebrtc.webrtc.audio.AudioSwitchManager;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import kotlinx.coroutines.JobKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnable3Test {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Object[] completer = new Object[1];
    /**
     * getFuture passes the completer to this lambda at once, so completer[0] is set before any
     * test body runs.
     */
    private final ListenableFuture<Object> future = CallbackToFutureAdapter.getFuture(c -> completer[0] = c);

    /**
     * Builds one dispatch and runs it synchronously on the test thread.
     */
    private static void run(int type, Object first, Object second) {
        new DispatchRunnable3(type, first, second).run();
    }

    @Test
    public void backDispatcherIsSetWhenTheActivityIsCreated() {
        ServiceHost activity = Robolectric.buildActivity(ServiceHost.class).create().get();
        LifecycleTask task = new LifecycleTask();
        // Type -1 stores the activity's OnBackInvokedDispatcher in the task, so the activity must
        // be created first.
        run(-1, activity, task);
        assertSame(activity.getOnBackInvokedDispatcher(), task.invoker);
    }

    @Test
    public void eventsActionsAndRequestsReachTheirHandlers() {
        List<Object> seen = new ArrayList<>();
        PendingEvent event = new PendingEvent("e");
        // Everything lands in one list in call order, so the final assertion checks both delivery
        // and sequence.
        run(0, event, (EventConsumer) seen::add);
        // Type 3 runs the action's prepare step, then the guarded state's refresh, then the
        // pending block, in that order.
        run(3, new SynchronizedAction(() -> seen.add("prepare"), new GuardedState(() -> seen.add("refresh"))), new PendingBlock(() -> seen.add("block")));
        CaptureItem item = new CaptureItem();
        run(25, (ValueConsumer) seen::add, item);
        RequestDispatcher dispatcher = new RequestDispatcher(Runnable::run, seen::add);
        DispatchRequest request = new DispatchRequest();
        // The dispatcher's executor runs inline, so type 28 hands the request to the consumer
        // before run returns.
        run(28, dispatcher, request);
        assertEquals(List.of(event, "prepare", "refresh", "block", item, request), seen);
    }

    @Test
    public void flutterPluginAnswersAndEvents() {
        List<Object> sink = new ArrayList<>();
        ScanResultStreamHandler handler = new ScanResultStreamHandler();
        run(18, handler, Map.of("dropped", 1)); // nobody listens yet
        handler.onListen(null, new io.flutter.plugin.common.EventChannel.EventSink() {
            @Override
            public void success(Object e) {
                sink.add(e);
            }

            @Override
            public void error(String code, String message, Object details) {
                sink.add(code + ": " + message);
            }

            @Override
            public void endOfStream() {
            }
        });
        // Only events sent after onListen reach the sink, so the earlier map is absent from the
        // expected list.
        run(18, handler, Map.of("barcode", 1));
        // Type 19 turns the message into an error with code MOBILE_SCANNER_BARCODE_ERROR. The sink
        // records it as "code: message".
        run(19, handler, "no camera");
        run(5, handler.eventSink, new java.util.LinkedHashMap<>(Map.of("k", "v")));
        // Wrapping the sink in AnyThreadSink still forwards the frame to the same list.
        run(2, new com.cloudwebrtc.webrtc.utils.AnyThreadSink(handler.eventSink), "frame");
        assertEquals(List.of(Map.of("barcode", 1), "MOBILE_SCANNER_BARCODE_ERROR: no camera", Map.of("k", "v"), "frame"), sink);

        AudioSwitchManager manager = new AudioSwitchManager();
        manager.availableDevices.add("earpiece");
        manager.availableDevices.add(7);
        // Type 12 with Integer.class picks the Integer entry and passes over the String one, so 7
        // is selected.
        run(12, manager, Integer.class);
        assertEquals(7, manager.selectedDevice);
    }

    @Test
    public void media3AudioAndStateWork() {
        ReadyCallback ready = new ReadyCallback();
        // Type 4 opens the callback and stores the context's AudioManager in AudioUtil's static
        // field, which is shared by the whole process.
        run(4, context, ready);
        assertTrue(ready.isOpen);
        assertSame(context.getSystemService(AudioManager.class), AudioUtil.audioManager);

        PlayerImpl player = new PlayerImpl(new AnalyticsDispatcher());
        player.analytics.player = player;
        PeriodListSource queue = new PeriodListSource();
        queue.ids.add(new PeriodId("p0"));
        PeriodId reading = new PeriodId("p");
        // Running the switch first makes reading the period that the analytics attach to event
        // 1013 below.
        new SwitchRunnable(new PlaybackDelegate(player.analytics), queue, reading, 3).run();
        List<Object> seen = new ArrayList<>();
        // Analytics listeners add "id/kind" strings and player listeners add raw payloads to the
        // same list. The expected order therefore shows that each dispatch reaches only its own
        // listeners.
        player.analytics.listeners.add((time, id, kind) -> seen.add(id + "/" + kind));
        player.eventListeners.add(seen::add);
        AudioEventDispatcher dispatcher = new AudioEventDispatcher(new PlayerListenerBridge(player));
        // Type 6 reports the decoder statistics as analytics event 1013 with kind 14.
        run(6, dispatcher, new DecodeStats());
        assertSame(reading, player.analytics.eventTimes.get(1013).periodId);
        EventPayload payload = new EventPayload();
        // Type 7 forwards the payload unchanged to the player's event listeners.
        run(7, dispatcher, payload);

        StateHolder holder = new StateHolder(1, new HandlerWrapper(new Handler(Looper.getMainLooper())), seen::add);
        // The transform turns the held state 1 into 2. The listener sees 2 only after the posted
        // update runs on the main looper.
        run(17, holder, (StateTransform) s -> (Integer) s + 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("1013/14", payload, 2), seen);
    }

    @Test
    public void routedDeviceChangesRecomputeCapabilities() {
        List<Object> updates = new ArrayList<>();
        AudioSinkImpl sink = new AudioSinkImpl();
        sink.capabilitiesState = new AudioCapabilitiesState(context, null, updates::add);
        // The monitor uses a main-looper handler, so routing work it posts runs only when the
        // looper is idled.
        AudioRoutingMonitor monitor = new AudioRoutingMonitor(new RoutingCallback(), new SinkReference(sink), new Handler(Looper.getMainLooper()));
        AudioDeviceInfo device = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_HDMI).build();
        AudioRouting routing = new AudioRouting() {
            public boolean setPreferredDevice(AudioDeviceInfo d) {
                return false;
            }

            public AudioDeviceInfo getPreferredDevice() {
                return null;
            }

            public AudioDeviceInfo getRoutedDevice() {
                return device;
            }

            public void addOnRoutingChangedListener(AudioRouting.OnRoutingChangedListener l, Handler h) {
            }

            public void removeOnRoutingChangedListener(AudioRouting.OnRoutingChangedListener l) {
            }
        };
        // Type 13 reads the routed HDMI device from the routing object. After the looper runs,
        // capabilities are recomputed once.
        run(13, monitor, routing);
        shadowOf(Looper.getMainLooper()).idle();
        run(14, monitor, device); // same device: nothing to recompute
        assertSame(device, sink.capabilitiesState.current);
        // A single update shows that the repeated report of the same device was ignored.
        assertEquals(1, updates.size());
    }

    @Test
    public void audioSourceCallbackReleaseAndRecorderEvents() throws Exception {
        StreamReader reader = new StreamReader(Runnable::run);
        AudioSourceController source = new AudioSourceController(reader);
        AudioSourceCallback callback = new AudioSourceCallback() { };
        run(8, source, callback);
        assertSame(callback, source.callback);
        // Type 9 releases the source. It closes the stream and the buffer monitor, drops the
        // callback, sets the state to RELEASED and completes the future with null.
        run(9, source, completer[0]);
        assertNull(future.get());
        assertEquals(AudioSourceState.RELEASED, source.state);
        assertTrue(reader.streamClosed && source.bufferMonitor.closed.get());
        assertNull(source.callback);
        // Setting a callback after release fails with an AssertionError carrying this exact
        // message.
        try {
            run(8, source, callback);
            fail();
        } catch (AssertionError expected) {
            assertEquals("AudioSource is released", expected.getMessage());
        }

        // The reader's executor throws on every submission. The release future must still end, and
        // the test checks only that it is done, whether by value or by failure.
        AudioSourceController broken = new AudioSourceController(new StreamReader(r -> { throw new IllegalStateException("rejected"); }));
        ListenableFuture<Object> failed = CallbackToFutureAdapter.getFuture(c -> { run(9, broken, c); return "release"; });
        assertTrue(failed.isDone());

        List<Throwable> errors = new ArrayList<>();
        RecorderCallbacks holder = new RecorderCallbacks(new RecorderState(), errors::add);
        source.amplitude = 0.5;
        // Type 10 copies the source's current amplitude into the recorder state.
        run(10, source, holder);
        assertEquals(0.5, holder.recorder.audioAmplitude, 0);
        AudioSourceException accessError = new AudioSourceException("denied");
        // Type 11 forwards only AudioSourceException errors, so the plain RuntimeException never
        // reaches the list.
        run(11, holder, accessError);
        run(11, holder, new RuntimeException("other"));
        assertEquals(List.of(accessError), errors);
    }

    @Test
    public void cameraRegistriesAndObservers() {
        List<Object> seen = new ArrayList<>();
        run(20, new CaptureCallbackWrapper(new CameraCaptureSession.CaptureCallback() {
            @Override
            public void onCaptureSequenceAborted(CameraCaptureSession session, int sequenceId) {
                // A null second argument leads the wrapper to report sequence id -1 to the wrapped
                // callback.
                seen.add(sequenceId);
            }
        }), null);

        UseCaseRegistry registry = new UseCaseRegistry();
        // Whether the second "a" key replaces or joins the first depends on UseCaseKey equality.
        // In either case, removing "a" must leave only 3.
        registry.entries.put(new UseCaseKey("a"), 1);
        registry.entries.put(new UseCaseKey("a"), 2);
        registry.entries.put(new UseCaseKey("b"), 3);
        run(21, new UseCaseRemover(registry), Set.of(new UseCaseKey("a")));
        assertEquals(List.of(3), new ArrayList<>(registry.entries.values()));

        CameraInfoImpl info = new CameraInfoImpl();
        // Type 23 attaches the forwarder to the camera state, so later state values reach seen.
        run(23, info, new StateForwarder(seen::add));
        info.stateData.setValue("OPEN");
        StateObserver observer = new StateObserver();
        info.getStateData().observeForever(observer);
        CameraHandle camera = new CameraHandle(info);
        // Type 22 detaches the observer through the camera handle, so it keeps OPEN and does not
        // see CLOSED.
        run(22, camera, observer);
        info.stateData.setValue("CLOSED");
        assertEquals("OPEN", observer.lastState);
        assertEquals(List.of(-1, "OPEN", "CLOSED"), seen);

        CameraRepository repository = new CameraRepository();
        repository.releaseFuture = CallbackToFutureAdapter.getFuture(c -> repository.releaseCompleter = c);
        ListenableFuture<Void> release = repository.releaseFuture;
        CameraHandle other = new CameraHandle(info);
        repository.activeCameras.add(camera);
        repository.activeCameras.add(other);
        // The release future completes only after the last active camera is removed. The completer
        // is cleared at that point.
        run(24, repository, camera);
        assertFalse(release.isDone());
        run(24, repository, other);
        assertTrue(release.isDone());
        assertNull(repository.releaseCompleter);
    }

    @Test
    public void pipelineStopsOnceAndAlwaysCompletes() throws Exception {
        SessionHandle session = new SessionHandle();
        Connection connection = new Connection();
        session.owner.connectionRef.set(connection);
        // The lazy value reports itself initialized, so stopping reaches and closes this session.
        PipelineResources resources = new PipelineResources(new LazyValue() {
            public boolean isInitialized() {
                return true;
            }

            public Object getValue() {
                return session;
            }
        });
        CancellableJob job = new CancellableJob(JobKt.Job(null));
        resources.cameraIdState.running.set(true);
        resources.cameraIdState.current = job;
        resources.frameCollector.items.add("frame");
        HandlerThread thread = new HandlerThread("pipe");
        thread.start();
        ExecutorService service = Executors.newSingleThreadExecutor();
        PresencePipeline pipeline = new PresencePipeline(resources, thread, new ShutdownableExecutor(service));
        // Stopping closes the connection and session, cancels the camera-id job, shuts down the
        // executor, clears the collected frames and completes the future with null.
        run(26, pipeline, completer[0]);
        assertNull(future.get());
        assertTrue(connection.closed && session.closed && job.job.isCancelled() && service.isShutdown());
        assertTrue(resources.frameCollector.items.isEmpty());

        // A second stop on the same pipeline must still complete its new completer, so a repeated
        // caller is not left waiting.
        ListenableFuture<Object> again = CallbackToFutureAdapter.getFuture(c -> { run(26, pipeline, c); return "stop"; });
        assertTrue(again.isDone());

        WorkRequestOwner owner = new WorkRequestOwner();
        java.util.UUID id = java.util.UUID.randomUUID();
        FutureTask<Void> work = new FutureTask<>(() -> null);
        owner.work.put(id.toString(), work);
        // Type 27 cancels the work stored under the UUID's string form.
        run(27, owner, id);
        assertTrue(work.isCancelled());
    }
}
