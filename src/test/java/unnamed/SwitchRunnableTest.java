/*
 * Covers SwitchRunnable, which chooses its job from the final integer kind and casts the other
 * constructor arguments to what that job needs. Each test builds the arguments for one kind, calls
 * run on the current thread, then checks state on those objects. Jobs that reply through the main
 * Handler only finish once the test idles Robolectric's main looper. Kinds covered include audio
 * routing, plugin replies, player period queues, push subscriptions, replay config, work
 * completion, encoder setup and surface callback cancellation.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Range;
import android.util.Size;

import androidx.camera.video.internal.compat.quirk.MediaCodecDefaultDataSpaceQuirk;

import org.webrtc.audio.JavaAudioDeviceModule;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SwitchRunnableTest {
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Replies posted to this Handler stay queued until the test idles the main looper.
     */
    final Handler main = new Handler(Looper.getMainLooper());

    @Test
    public void audioSwitchBuildsItsManagerOnceAndStartsIt() {
        AudioSwitchController controller = new AudioSwitchController(context);
        AudioDeviceListener listener = new AudioDeviceListener() {
        };
        RouteOrder request = controller.createRouteOrder();
        // Kind 1 builds the device manager on first use, registers the listener, passes the
        // request's devices and starts the manager and the controller.
        new SwitchRunnable(controller, listener, request, 1).run();
        AudioDeviceManager manager = controller.deviceManager;
        assertTrue(manager instanceof ModernAudioDeviceManager);
        assertSame(listener, manager.listener);
        assertTrue(manager.started && controller.started);
        assertEquals(request.devices, manager.preferredDevices);
        // A second run with the same controller keeps the existing manager rather than building
        // another.
        new SwitchRunnable(controller, listener, request, 1).run();
        assertSame(manager, controller.deviceManager);
    }

    @Test
    public void pluginJobsReplyOnTheMainHandler() {
        RecordingResult stopped = new RecordingResult();
        JavaAudioDeviceModule module = new JavaAudioDeviceModule();
        module.recording = true;
        // Kind 2 stops recording during run, but the reply is posted to the main Handler. That is
        // why replied is still false until the looper idles.
        new SwitchRunnable(module, new RecordingPlugin(main), stopped, 2).run();
        assertFalse(module.recording || stopped.replied);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stopped.replied);

        RecordingResult failed = new RecordingResult();
        // Kind 9 runs the action and turns its exception message into the error reply.
        new SwitchRunnable((PluginAction) () -> {
            throw new IllegalStateException("no wallpaper");
        }, new PluginHost(main), failed, 9).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no wallpaper", failed.errorMessage);

        // ARGB pixels come back as RGBA bytes through DispatchRunnable2 kind 12.
        Bitmap bitmap = Bitmap.createBitmap(new int[] {0xFF112233, 0xFF445566}, 2, 1, Bitmap.Config.ARGB_8888);
        byte[][] pixels = new byte[1][];
        // Kind 10 converts each ARGB pixel to RGBA bytes, so 0xFF112233 becomes 0x11, 0x22, 0x33,
        // 0xFF. It also recycles the bitmap, so the caller must not use it afterwards.
        new SwitchRunnable(new PluginHost(main), bitmap, (PixelResultCallback) bytes -> pixels[0] = bytes, 10).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new byte[] {0x11, 0x22, 0x33, (byte) 0xFF, 0x44, 0x55, 0x66, (byte) 0xFF}, pixels[0]);
        assertTrue(bitmap.isRecycled());
    }

    @Test
    public void periodQueueUpdateSetsPlayingReadingAndCurrentPeriods() {
        AnalyticsDispatcher analytics = new AnalyticsDispatcher();
        PlayerImpl player = new PlayerImpl(analytics);
        // The player's periodUid "p2" is what makes the second id the current period.
        player.periodUid = "p2";
        player.timeline = "timeline";
        analytics.player = player;
        PeriodListSource source = new PeriodListSource();
        PeriodId first = new PeriodId("p1");
        PeriodId second = new PeriodId("p2");
        source.ids.addAll(List.of(first, second));
        PeriodId reading = new PeriodId("p1");
        // Kind 3 rebuilds the queue tracker from the list: playing is the first id, reading is the
        // exact object passed in even though it equals "p1", and current matches the player's
        // period. The timeline is copied from the player.
        new SwitchRunnable(new PlaybackDelegate(analytics), source, reading, 3).run();
        PeriodQueueTracker tracker = analytics.queueTracker;
        assertSame(first, tracker.playingPeriod);
        assertSame(reading, tracker.readingPeriod);
        assertSame(second, tracker.currentPeriod);
        assertEquals("timeline", tracker.timeline);
    }

    @Test
    public void registerablePushSubscriptionIsStoredUnblockedAndReRegistered() throws Exception {
        // The file sits in a subdirectory that does not exist yet, so reading it later proves the
        // save created that directory.
        File file = new File(Files.createTempDirectory("push").toFile(), "push/subscription.json");
        PushSubscriptionManager manager = new PushSubscriptionManager(new PostHogConfigHolder("key"), file);
        manager.storedSubscription = new PushSubscription("app1", "token", "blocked");
        manager.attemptCount = 3;
        manager.suspended = true;
        int[] completed = {0};
        CompletionCallback onComplete = () -> completed[0]++;
        // Kind 6 acts only when the stored app id is in the set. With "other" the block stays.
        // With "app1" the block is cleared, the subscription is written to disk, the attempt count
        // is reset to 1 and suspension is lifted. onComplete runs on both calls.
        new SwitchRunnable(manager, Set.of("other"), onComplete, 6).run();
        assertEquals("blocked", manager.storedSubscription.blockReason());
        new SwitchRunnable(manager, Set.of("app1"), onComplete, 6).run();
        assertNull(manager.storedSubscription.blockReason());
        String json = new String(Files.readAllBytes(file.toPath()));
        assertTrue(json, json.contains("app1") && !json.contains("blocked"));
        assertEquals(1, manager.attemptCount);
        assertFalse(manager.suspended);
        assertEquals(2, completed[0]);
    }

    @Test
    public void replayRemoteConfigRestartsOnlySampledSessions() {
        ReplayRecorder recorder = new ReplayRecorder(new PostHogConfigHolder("key"));
        recorder.enabled = true;
        recorder.recording = true;
        RemoteConfig remoteConfig = new RemoteConfig(false, null);
        remoteConfig.replayEnabled = true;
        remoteConfig.sampleRate = 0.0;
        // Kind 8 with a sample rate of 0.0 stops recording. A null sample rate lets recording
        // start again.
        new SwitchRunnable(recorder, remoteConfig, "session", 8).run();
        assertFalse(recorder.recording);
        remoteConfig.sampleRate = null;
        new SwitchRunnable(recorder, remoteConfig, "session", 8).run();
        assertTrue(recorder.recording);
    }

    @Test
    public void startedWorkIsRemovedAndReportedWhenItsFutureCompletes() {
        // The factory builds each runner from the token's work spec id, so kind 22 can register
        // "w1" with the processor.
        WorkProcessor processor = new WorkProcessor(token -> new WorkRunner(new WorkSpec(token.id.workSpecId, 0)));
        new SwitchRunnable(new WorkLauncher(processor), new WorkToken(new WorkId("w1", 0)), new WorkExtras(), 22).run();
        WorkRunner runner = processor.getWorker("w1");
        List<String> executed = new ArrayList<>();
        ((ArrayList<WorkExecutionListener>) processor.listeners).add((id, reschedule) -> executed.add(id.workSpecId + " " + reschedule));
        CompletionFuture future = new CompletionFuture(new FutureCompleter());
        // The future is completed with false before kind 11 runs. That is why the runner is
        // removed at once and the listener sees reschedule false.
        future.set(false);
        new SwitchRunnable(processor, future, runner, 11).run();
        assertNull(processor.getWorker("w1"));
        assertEquals(List.of("w1 false"), executed);
    }

    @Test
    public void encoderSetupFallsBackToBt709WithTheQuirkAndIgnoresAServicedRequest() {
        Executor direct = Runnable::run;
        // Direct executors make the encoder setup run inline within run.
        VideoRecorder recorder = new VideoRecorder(direct, direct, (executor, settings) -> "encoder");
        recorder.dataSpaceWorkaroundEnabled = true;
        VideoSurfaceRequest request = new VideoSurfaceRequest(new Size(640, 480), null, DynamicRangeSpec.SDR);
        SurfaceRequestHandler task = new SurfaceRequestHandler(recorder, request, InputTimebase.UPTIME);
        // The quirk registry is static, so the finally block clears it to keep the quirk out of
        // other tests.
        DeviceQuirkRegistry.quirks.put(MediaCodecDefaultDataSpaceQuirk.class, new MediaCodecDefaultDataSpaceQuirk());
        try {
            new SwitchRunnable(task, request, InputTimebase.UPTIME, 12).run();
        } finally {
            DeviceQuirkRegistry.quirks.clear();
        }
        // With the quirk present and the workaround enabled, setup falls back to BT709 for the
        // encoder data space.
        assertSame(EncoderDataSpace.BT709, recorder.videoEncoderSettings.dataSpace);
        EncoderSession session = recorder.encoderSession;
        // Running kind 12 again for a request already serviced leaves the existing encoder session
        // in place.
        new SwitchRunnable(task, request, InputTimebase.UPTIME, 12).run();
        assertSame(session, recorder.encoderSession);
    }

    @Test
    public void surfaceUpdateCancellationRemovesTheCallbackOnTheMainThreadOnly() throws Exception {
        MainSurfaceUpdater updater = new MainSurfaceUpdater();
        SurfaceUpdateCallback callback = new SurfaceUpdateCallback();
        ((ArrayList<Object>) updater.host.callbacks).add(callback);
        updater.pendingCallbacks.add(callback);
        AtomicBoolean cancelled = new AtomicBoolean();
        Throwable[] offMain = new Throwable[1];
        // Kind 18 is run off the main thread. The exception is caught into an array because a
        // throw in another thread would not fail the test.
        Thread worker = new Thread(() -> {
            try {
                new SwitchRunnable(cancelled, updater, callback, 18).run();
            } catch (Throwable t) {
                offMain[0] = t;
            }
        });
        worker.start();
        worker.join();
        assertTrue(offMain[0] instanceof IllegalStateException);
        assertFalse(cancelled.get());
        // On the main thread, kind 18 sets the cancelled flag and removes the callback from both
        // the host's list and the pending list.
        new SwitchRunnable(cancelled, updater, callback, 18).run();
        assertTrue(cancelled.get());
        assertTrue(((ArrayList<?>) updater.host.callbacks).isEmpty() && updater.pendingCallbacks.isEmpty());
    }
}
