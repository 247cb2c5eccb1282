/*
 * Exercises TaskRunnable, which runs the action picked by an integer kind, or by a queued player
 * message, against one target object. Each test builds a target and runs it through the run
 * helper, then checks the state that action should leave behind. Some cases run a target twice to
 * show that the first run consumed state the second would need. Robolectric provides the
 * application context, a main looper that tests idle by hand, and service lifecycle setup.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.cloudwebrtc.webrtc.record.FrameCapturer;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.installations.FirebaseInstallations;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlinx.coroutines.JobKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.webrtc.EglBase10Impl;
import org.webrtc.EglBase14Impl;
import org.webrtc.EglRenderer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoTrack;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {
    /**
     * Robolectric's application context, used by the targets that need one (button, player engine,
     * estimator, font loader).
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A fresh TaskRunnable is built per call, so nothing carries over between runs except the
     * target's own state.
     */
    private static void run(Object target, int kind) {
        new TaskRunnable(target, kind).run();
    }

    @Test
    public void holdersDoTheirWork() {
        TaskOwner owner = new TaskOwner();
        run(owner, 0);
        assertTrue(owner.task.isCompleted());

        // The assertion below lists the names in call order, so each action runs within run()
        // itself rather than being posted for later.
        List<String> done = new ArrayList<>();
        run(new PendingAction(() -> done.add("perform")), 1);
        run(new ScheduledJob(() -> done.add("execute")), 8);
        run(new RefreshTarget(() -> done.add("refresh")), 19);
        run(new CallbackHolder(() -> done.add("invoke")), 99);
        assertEquals(List.of("perform", "execute", "refresh", "invoke"), done);

        StateUpdater updater = new StateUpdater(() -> "fresh");
        run(updater, 2);
        assertEquals("fresh", updater.value);

        EntryRegistry registry = new EntryRegistry();
        // With entries still null this run must complete without throwing; otherwise the test
        // fails here.
        run(registry, 3); // no entries yet
        registry.entries = new EntryMap();
        RegisteredEntry entry = new RegisteredEntry();
        registry.entries.put("a", entry);
        run(registry, 3);
        assertFalse(entry.valid);

        CancellableJob job = new CancellableJob(JobKt.Job(null));
        run(job, 23);
        // A null target for the same kind must also not throw; the cancellation check afterwards
        // comes from the first run.
        run(null, 23);
        assertTrue(job.job.isCancelled());

        ProcessingManager manager = new ProcessingManager();
        manager.running = true;
        run(manager, 27);
        assertFalse(manager.running);

        List<PendingRequest> processed = new ArrayList<>();
        // Runnable::run executes dispatched work inline, so processed is filled before run()
        // returns.
        RequestDispatcher dispatcher = new RequestDispatcher(Runnable::run, processed::add);
        PendingRequest request = new PendingRequest();
        dispatcher.pendingRequest = request;
        dispatcher.scheduledTask = () -> { };
        // Running twice processes the request only once: the first run clears scheduledTask, and
        // the second leaves processed unchanged.
        run(dispatcher, 20);
        run(dispatcher, 20);
        assertEquals(List.of(request), processed);
        assertNull(dispatcher.scheduledTask);

        ListenerHost host = new ListenerHost();
        run(host, 15);
        // A String among the listeners makes the next run throw ClassCastException, so each
        // listener is cast to a specific type as it is visited.
        host.listeners.add("stray");
        try {
            run(host, 15);
            fail();
        } catch (ClassCastException expected) {
        }
    }

    @Test
    public void libraryAndPluginTargets() {
        FirebaseInstallations installations = new FirebaseInstallations(null, null, null, null);
        run(installations, 13);
        assertNotNull(installations.fid);

        MaterialButton button = new MaterialButton(context);
        // A pending checked state is applied by kind 25, turning checked on.
        button.pendingChecked = true;
        run(button, 25);
        assertTrue(button.checked);

        List<String> answers = new ArrayList<>();
        run(new PendingCall(new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answers.add("success");
            }

            @Override
            public void error(String code, String message, Object details) {
                answers.add("error");
            }

            @Override
            public void notImplemented() {
                answers.add("notImplemented");
            }
        }), 26);
        // Of the three Result callbacks, only notImplemented may fire.
        assertEquals(List.of("notImplemented"), answers);
    }

    @Test
    public void clientsAreRefreshedOnlyWhenConnectedAndRegistered() {
        ClientManager manager = new ClientManager();
        ClientKey a = new ClientKey();
        ClientKey b = new ClientKey();
        ClientEntry entryA = new ClientEntry();
        ClientEntry entryB = new ClientEntry();
        manager.registry.entries.put(a, entryA);
        manager.registry.entries.put(b, entryB);
        // The manager has no connection yet, so it stays unprepared; by the test's name nothing is
        // refreshed.
        run(manager, 22);
        assertFalse(manager.prepared);

        manager.connection = new ConnectionHandle();
        run(manager, 22);
        // Trace of the counts: the connected run with no selection refreshes a and b once each (1,
        // 1). This run selects only b, giving (1, 2). The extra key is not in the registry and
        // adds nothing.
        manager.selectedKeys = new HashSet<>(List.of(b, new ClientKey()));
        run(manager, 22);
        assertTrue(manager.prepared);
        assertEquals(1, entryA.refreshCount);
        assertEquals(2, entryB.refreshCount);
    }

    @Test
    public void webRtcTargetsAreReleased() {
        // The EGL 1.0 connection must destroy its context and terminate its display; the EGL 1.4
        // one must terminate its display.
        EglBase10Impl.EglConnection egl10 = new EglBase10Impl.EglConnection();
        run(egl10, 4);
        EglBase14Impl.EglConnection egl14 = new EglBase14Impl.EglConnection();
        run(egl14, 7);
        assertTrue(egl10.contextDestroyed && egl10.displayTerminated && egl14.displayTerminated);

        // The counter lives in an array so the lambda can change it; each buffer release adds one.
        int[] releases = {0};
        VideoFrame.I420Buffer buffer = () -> releases[0]++;
        run(buffer, 21);
        EglRenderer renderer = new EglRenderer();
        renderer.pendingFrame = new VideoFrame(buffer);
        // Releases total 2: one from the direct release at kind 21, and one from rendering the
        // pending frame, which also counts framesRendered to 1.
        run(renderer, 6);
        assertEquals(1, renderer.framesRendered);
        assertEquals(2, releases[0]);

        VideoTrack track = new VideoTrack();
        // The constructor adds the capturer to the track's sinks; kind 16 removes it again.
        run(new FrameCapturer(track), 16);
        assertTrue(track.sinks.isEmpty());
    }

    @Test
    public void sessionIdIsStoredAndAppliedOnThePlayerThread() {
        List<Integer> applied = new ArrayList<>();
        AudioController controller = new AudioController(new HandlerWrapper(new Handler(Looper.getMainLooper())), applied::add);
        // The session id is stored at once, but applying it is posted to the main looper, so
        // applied stays empty until the looper is idled.
        run(new PlayerEngine(context, controller), 10);
        assertTrue(applied.isEmpty());
        // Idling runs the posted work, which applies exactly the stored id.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(controller.audioSessionId), applied);
        assertTrue(controller.audioSessionId > 0);
    }

    @Test
    public void playerMessagesAndAnalytics() {
        AnalyticsDispatcher analytics = new AnalyticsDispatcher();
        List<Integer> events = new ArrayList<>();
        analytics.listeners.add((time, id, kind) -> events.add(id));
        // The analytics listener records the event id that kind 5 reports, expected to be 1034.
        new TaskRunnable(new PlayerImpl(analytics), 5).run();
        assertEquals(List.of(1034), events);

        List<Object> handled = new ArrayList<>();
        QueuedPlayerMessage ok = new QueuedPlayerMessage((type, payload) -> handled.add(payload), 7, "payload");
        // This form takes a queued message instead of a kind. Handling it passes the payload to
        // the handler and sets both processed and delivered.
        new TaskRunnable(null, ok).run();
        assertEquals(List.of("payload"), handled);
        assertTrue(ok.processed && ok.delivered);

        PlaybackFailure failure = new PlaybackFailure("boom", null);
        // The handler throws, and run() rethrows a RuntimeException whose cause is that same
        // failure; processed is still set, while delivered is not checked.
        QueuedPlayerMessage bad = new QueuedPlayerMessage((type, payload) -> { throw failure; }, 7, null);
        try {
            new TaskRunnable(null, bad).run();
            fail();
        } catch (RuntimeException e) {
            assertSame(failure, e.getCause());
        }
        assertTrue(bad.processed);
    }

    @Test
    public void networkTypeChangeResetsTheEstimate() {
        // The false flag leaves reset-on-change off, which the second run below depends on.
        BandwidthEstimator estimator = new BandwidthEstimator(context, false);
        estimator.initialBitrateEstimates.put(2, 5_000_000L);
        estimator.sampleBytesTransferred = 300;
        estimator.totalBytesTransferred = 900;
        estimator.percentileWindow.samples.add(new long[] {1, 2});
        List<long[]> samples = new ArrayList<>();
        estimator.sampleListeners.add((ms, bytes, bitrate) -> samples.add(new long[] {ms, bytes, bitrate}));
        // The type sits in an array so the notifier's supplier sees the later change to 4.
        int[] type = {2};
        NetworkTypeListener listener = new NetworkTypeListener(estimator);
        NetworkTypeNotifier notifier = new NetworkTypeNotifier(listener, () -> type[0]);

        // The first notification takes type 2 and its initial estimate of 5,000,000. It clears the
        // totals and the percentile window. Its listener sample is {0 ms, 300 bytes, 5,000,000},
        // carrying the 300 pending sample bytes before they are dropped.
        run(notifier, 28);
        assertEquals(2, estimator.networkType);
        assertEquals(5_000_000L, estimator.bitrateEstimate);
        assertEquals("US", estimator.countryCode);
        assertEquals(0, estimator.totalBytesTransferred);
        assertTrue(estimator.percentileWindow.samples.isEmpty());
        assertArrayEquals(new long[] {0, 300, 5_000_000L}, samples.get(0));

        // Without reset-on-change, a type once recorded stays.
        type[0] = 4;
        // With reset-on-change off, switching to type 4 keeps the recorded type 2.
        run(notifier, 28);
        assertEquals(2, estimator.networkType);
    }

    @Test
    public void emojiFontLoadsOrFails() throws Exception {
        // The 60-byte font has 1 table at offset 4 and a record at 12 pointing to offset 28 with
        // length 32.
        byte[] font = new byte[60];
        ByteBuffer b = ByteBuffer.wrap(font);
        b.putShort(4, (short) 1);
        b.putInt(12, 0x6D657461).putInt(20, 28).putInt(24, 32);
        // The header at 28 lists 1 entry, whose offset 28 is relative to the header: 28 + 28 = 56,
        // the entry's 4-byte payload.
        b.putInt(28 + 12, 1).putInt(28 + 16, 0x456D6A69).putInt(28 + 20, 28).putInt(28 + 24, 4);
        b.putInt(56, 0x454D4A21);
        // Written to the cache dir so Uri.fromFile can address it.
        File file = new File(context.getCacheDir(), "emoji.ttf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(font);
        }
        List<Object> results = new ArrayList<>();
        LoadCallback callback = new LoadCallback() {
            @Override
            public void onLoaded(EmojiMetadataRepo repo) {
                results.add(repo);
            }

            @Override
            public void onFailed(Throwable throwable) {
                results.add(throwable.getMessage());
            }
        };
        FontMetadataLoader loader = new FontMetadataLoader(context, new FontProviderHelper(), Uri.fromFile(file), callback);
        // Once the load is reported, the loader drops its callback.
        run(loader, 14);
        assertNull(loader.loadCallback);
        run(loader, 14); // the callback is gone: nothing more is reported
        EmojiMetadataRepo repo = (EmojiMetadataRepo) results.get(0);
        // The loaded metadata buffer starts with the payload written at offset 56.
        assertEquals(0x454D4A21, repo.metadata.getInt(0));

        // A missing file reports a failure with status 1. The expected list then holds exactly the
        // repo and that message, which also confirms the second run above added nothing.
        run(new FontMetadataLoader(context, new FontProviderHelper(), Uri.fromFile(new File(file + ".missing")), callback), 14);
        assertEquals(List.of(repo, "fetchFonts result is not OK. (1)"), results);
    }

    @Test
    public void sdkCasesDrainTheEventBufferAndStopTheGeofencingService() {
        Context app = RuntimeEnvironment.getApplication();
        // Resetting before getInstance gives this test a fresh singleton.
        com.dorbefen.locationmanager.event.EventManager.resetInstance(app);
        com.dorbefen.locationmanager.event.EventManager events = com.dorbefen.locationmanager.event.EventManager.getInstance(app);
        List<Object> received = new ArrayList<>();
        events.addListener("enabledchange", received::add);
        // The emitted event is held back: the listener sees nothing yet.
        events.emit("enabledchange", true);
        // Matching the client-ready epoch to the headless one lets kind 9 drain the held event to
        // listeners.
        events.clientReadyEpoch.set(events.headlessEpoch.get());
        assertTrue(received.isEmpty());
        new TaskRunnable(events, 9).run();
        assertEquals(List.of(true), received);

        com.dorbefen.locationmanager.service.GeofencingService service =
                org.robolectric.Robolectric.setupService(com.dorbefen.locationmanager.service.GeofencingService.class);
        new TaskRunnable(service, 18).run();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
