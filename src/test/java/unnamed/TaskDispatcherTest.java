/*
 * Covers TaskDispatcher, which chooses a job from the integer kind and runs it against the target
 * passed in. The tests cover a legacy event-file flush, push token registration through Firebase,
 * delayed lifecycle pause and stop, and an encoder setup retry. Shorter checks cover counters,
 * operator names, behavior state, staged readiness, phases, thread and executor shutdown, wake
 * locks, event streams, session scheduling and latches. Robolectric supplies system services and
 * the main looper, and shared fixtures come from the two static helpers.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.Range;
import android.util.Size;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.installations.FirebaseInstallations;
import com.posthog.internal.PostHogLogger;

import io.flutter.plugin.common.EventChannel;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {
    final Context context = RuntimeEnvironment.getApplication();

    /**
     * Writes a legacy queue file: an entry count, then each entry as a length followed by its
     * UTF-8 bytes. DataOutputStream writes the ints big-endian, so {"event":"a"} is stored as the
     * int 13 followed by 13 bytes.
     */
    static File legacyQueue(File dir, String... entries) throws Exception {
        File file = new File(dir, "events.tmp");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(entries.length);
            for (String entry : entries) {
                byte[] bytes = entry.getBytes(StandardCharsets.UTF_8);
                out.writeInt(bytes.length);
                out.write(bytes);
            }
        }
        return file;
    }

    /**
     * The config points storage at the temp directory and reports the network as available.
     */
    static PostHogConfigHolder config(File dir) {
        PostHogConfigHolder config = new PostHogConfigHolder("key");
        config.storagePath = dir.getPath();
        config.networkStatus = () -> true;
        return config;
    }

    @Test
    public void legacyFlushSendsTheDecodableEventsAndEmptiesTheFile() throws Exception {
        File dir = Files.createTempDirectory("legacy").toFile();
        File file = legacyQueue(dir, "{\"event\":\"a\"}", "not json", "{\"event\":\"b\"}");
        List<String> sent = new ArrayList<>();
        // Kind 6 skips the line that is not JSON and sends "a" and "b" in file order. Re-reading
        // the file afterwards shows no entries left.
        new TaskDispatcher(new LegacyQueueFlusher(config(dir), events -> events.forEach(e -> sent.add(e.getEvent()))), 6).run();
        assertEquals(List.of("a", "b"), sent);
        assertEquals(0, new LegacyQueueFile(file).elementCount);
    }

    @Test
    public void legacyFlushKeepsATransientFailureAndDropsAClientError() throws Exception {
        File dir = Files.createTempDirectory("legacy").toFile();
        File file = legacyQueue(dir, "{\"event\":\"a\"}");
        // A socket timeout counts as transient and keeps the entry for a later flush.
        new TaskDispatcher(new LegacyQueueFlusher(config(dir), events -> {
            throw new SocketTimeoutException();
        }), 6).run();
        assertEquals(1, new LegacyQueueFile(file).elementCount);
        // A 400 API error is treated as final, so the entry is dropped.
        new TaskDispatcher(new LegacyQueueFlusher(config(dir), events -> {
            throw new ApiError(400, "bad request");
        }), 6).run();
        assertEquals(0, new LegacyQueueFile(file).elementCount);
    }

    @Test
    public void pushTokenRegistrationSendsTheInstallationIdAndEndsTheFcmTokenInFailure() throws Exception {
        List<String> logged = new CopyOnWriteArrayList<>();
        // The logger collects every message, so each registration outcome can be read by position.
        PushTokenRegistrar registrar = new PushTokenRegistrar(new ValueHolder(new PostHogConfigHolder(new PostHogLogger() {
            public void log(String message) {
                logged.add(message);
            }

            public boolean isEnabled() {
                return true;
            }
        }), "com.google.firebase.messaging.FirebaseMessaging"));
        // Before any FirebaseApp exists, kind 5 only logs that Firebase is not initialized.
        new TaskDispatcher(registrar, 5).run();
        assertTrue(logged.get(0).startsWith("Firebase is not initialized"));
        FirebaseApp app = FirebaseApp.initializeApp(context, new FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setApiKey("key").setProjectId("project").build());
        try {
            new TaskDispatcher(registrar, 5).run();
            // The token fetch finishes asynchronously. The loop polls up to 200 times at 50 ms,
            // about 10 seconds, and idles the main looper each time until a second message is
            // logged.
            for (int i = 0; i < 200 && logged.size() < 2; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(logged.get(1), logged.get(1).startsWith("Failed to get push token: "));
            // Enabling this metadata flag makes registration use the Firebase installation id as
            // the token and record the app's project id.
            Bundle metaData = new Bundle();
            metaData.putBoolean("firebase_messaging_installation_id_enabled", true);
            shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = metaData;
            new TaskDispatcher(registrar, 5).run();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(FirebaseInstallations.getInstance(app).getId().getResult(), registrar.token);
            assertEquals("project", registrar.projectId);
        } finally {
            // Deleting the app lets later tests initialize Firebase again.
            app.delete();
        }
    }

    @Test
    public void delayedPauseSendsStopOnlyWhenNothingIsStarted() {
        ProcessLifecycleTracker tracker = new ProcessLifecycleTracker();
        tracker.pauseSent = false;
        tracker.stopSent = false;
        tracker.startedCount = 1;
        // With one activity still started, kind 10 dispatches only ON_PAUSE.
        new TaskDispatcher(tracker, 10).run();
        assertEquals(List.of(LifecycleEvent.ON_PAUSE), tracker.registry.events);
        tracker.startedCount = 0;
        // With nothing started, the same kind dispatches ON_PAUSE and then ON_STOP and marks stop
        // as sent.
        new TaskDispatcher(tracker, 10).run();
        assertEquals(List.of(LifecycleEvent.ON_PAUSE, LifecycleEvent.ON_PAUSE, LifecycleEvent.ON_STOP), tracker.registry.events);
        assertTrue(tracker.stopSent);
    }

    @Test
    public void setupRetryConfiguresANewEncoderSessionOnceTheEncoderIsReleased() {
        Executor direct = Runnable::run;
        List<VideoEncoderSettings> made = new ArrayList<>();
        VideoRecorder recorder = new VideoRecorder(direct, direct, (executor, settings) -> {
            made.add(settings);
            return "encoder";
        });
        VideoSurfaceRequest request = new VideoSurfaceRequest(new Size(1280, 720), new Range<>(15, 30), DynamicRangeSpec.SDR);
        SurfaceRequestHandler task = new SurfaceRequestHandler(recorder, request, InputTimebase.UPTIME);
        // While the previous encoder is not released, kind 11 creates nothing.
        new TaskDispatcher(new RetryTaskHolder(task), 11).run();
        assertTrue(made.isEmpty());
        // Completing the released future resumes setup. The session becomes READY, the encoder is
        // created with frame rate 30 (the upper end of 15 to 30), and the request's surface future
        // completes.
        recorder.released.set(null);
        assertEquals(EncoderSessionState.READY, recorder.encoderSession.state);
        assertEquals("encoder", recorder.videoEncoder);
        assertEquals(30, made.get(0).frameRate);
        assertTrue(request.surfaceFuture.isDone());

        // Once the task is closed, a retry leaves the current session untouched.
        task.closed = true;
        EncoderSession session = recorder.encoderSession;
        new TaskDispatcher(new RetryTaskHolder(task), 11).run();
        assertEquals(session, recorder.encoderSession);
    }

    @Test
    public void smallJobsActOnTheirTargets() throws Exception {
        PendingCounter counter = new PendingCounter();
        counter.pending = 2;
        // Kind 1 lowers the pending count by one, so 2 becomes 1.
        new TaskDispatcher(counter, 1).run();
        assertEquals(1, counter.pending);

        shadowOf(context.getSystemService(TelephonyManager.class)).setNetworkOperatorName("Carrier");
        NetworkOperatorInfo info = new NetworkOperatorInfo(context);
        info.fetching.set(true);
        // Kind 3 reads the carrier name from TelephonyManager and clears the fetching flag.
        new TaskDispatcher(info, 3).run();
        assertEquals("Carrier", info.operatorName);
        assertFalse(info.fetching.get());

        SideSheetBehavior behavior = new SideSheetBehavior();
        behavior.g = 2;
        BehaviorHolder holder = new BehaviorHolder();
        holder.behavior = behavior;
        new TaskDispatcher(holder, 13).run();
        assertEquals(0, behavior.g);

        int[] advanced = {0};
        StagedController controller = new StagedController(() -> advanced[0]++);
        // Kind 14 marks the controller ready. After the STARTED run the advance callback has run
        // once in total.
        new TaskDispatcher(new ReadySignal(controller), 14).run();
        assertTrue(controller.ready);
        controller.state = StageState.STARTED;
        new TaskDispatcher(new ReadySignal(controller), 14).run();
        assertEquals(1, advanced[0]);

        PhaseMap phases = new PhaseMap();
        phases.put("load", new Phase());
        PhaseTracker phaseTracker = new PhaseTracker();
        phaseTracker.phases = phases;
        // Kind 16 marks the tracked phases as no longer running.
        new TaskDispatcher(phaseTracker, 16).run();
        assertFalse(phases.get("load").running);

        HandlerThread thread = new HandlerThread("quit");
        thread.start();
        // Kind 20 quits the HandlerThread, and kind 21 leaves the executor terminated by the time
        // run returns.
        new TaskDispatcher(thread, 20).run();
        assertFalse(thread.isAlive());
        ExecutorService executor = Executors.newSingleThreadExecutor();
        new TaskDispatcher(executor, 21).run();
        assertTrue(executor.isTerminated());

        PowerManager.WakeLock wakeLock = context.getSystemService(PowerManager.class).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "test");
        wakeLock.acquire();
        // Kind 27 releases the wake lock held as the ValueHolder's second value.
        new TaskDispatcher(new ValueHolder(null, wakeLock), 27).run();
        assertFalse(wakeLock.isHeld());

        List<Object> sent = new ArrayList<>();
        EventStreamHandler streamHandler = new EventStreamHandler();
        streamHandler.lastValue = "v";
        // With no sink yet, this first run sends nothing. Across the listen and the second run
        // only one "v" arrives.
        new TaskDispatcher(streamHandler, 26).run();
        streamHandler.onListen(null, new EventChannel.EventSink() {
            public void success(Object event) {
                sent.add(event);
            }

            public void error(String code, String message, Object details) {
            }

            public void endOfStream() {
            }
        });
        new TaskDispatcher(streamHandler, 26).run();
        assertEquals(List.of("v"), sent);

        List<Runnable> scheduled = new ArrayList<>();
        int[] sessions = {0};
        // Kind 28 hands a runnable to the scheduler, and running it starts one session.
        new TaskDispatcher(new SessionController(new SessionScheduler(scheduled::add), () -> sessions[0]++), 28).run();
        scheduled.get(0).run();
        assertEquals(1, sessions[0]);

        CountDownLatch latch = new CountDownLatch(1);
        // Kind 17 counts the latch down from 1 to 0.
        new TaskDispatcher(latch, 17).run();
        assertEquals(0, latch.getCount());
    }
}
