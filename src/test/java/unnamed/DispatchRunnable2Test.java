/*
 * Drives DispatchRunnable2 with several integer type codes, each selecting what run does with its
 * two arguments, and checks the effect of each. The cases are: a scanner reply answering a pending
 * result, a connectivity receiver reclassifying the network, a replay event written to a file or
 * kept in memory, a processed image delivered to the app, a seek map applied to a media period,
 * and a recorder reacting to its video source going inactive. Every dispatch is run synchronously
 * on the test thread.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.video.VideoOutput.SourceState;

import com.fenrivo.memberapp.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.posthog.PostHogEvent;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnable2Test {
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Runs each task immediately on the calling thread, so callback effects are visible as soon as
     * run returns.
     */
    final Executor direct = Runnable::run;

    @Test
    public void scannerRepliesAnswerThePendingCallOnce() {
        MobileScannerHandler scanner = new MobileScannerHandler();
        RecordingResult result = new RecordingResult();
        scanner.analyzerResult = result;
        new DispatchRunnable2(0, scanner, List.of("code")).run();
        assertEquals(Map.of("name", "barcode", "data", List.of("code")), result.value);
        // After replying, the handler clears analyzerResult, so a later reply cannot answer the
        // same call again.
        assertNull(scanner.analyzerResult);
        RecordingResult failed = new RecordingResult();
        // Type 1 with a NoCameraException reports the error code MOBILE_SCANNER_NO_CAMERA_ERROR on
        // the given result.
        new DispatchRunnable2(1, new NoCameraException(), failed).run();
        assertEquals("MOBILE_SCANNER_NO_CAMERA_ERROR", failed.errorCode);
    }

    @Test
    public void connectivityBroadcastReclassifiesTheNetwork() {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        // The shadowed active network is a connected Wi-Fi network, which the observer is expected
        // to classify as type 2.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkTypeObserver observer = new NetworkTypeObserver();
        // Type 4 hooks the observer up to the context. The connectivity broadcast below is handled
        // only once the main looper is idled.
        new DispatchRunnable2(4, observer, context).run();
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, observer.networkType);
    }

    @Test
    public void replayEventIsBufferedToAFileAndFlushed() throws Exception {
        PostHogConfigHolder config = new PostHogConfigHolder("key");
        ReplayBuffer buffer = new ReplayBuffer(config, new ReplayFileStore(config, Files.createTempDirectory("replay").toFile()));
        SessionReplayIntegration integration = new SessionReplayIntegration(config);
        // With file buffering on and the integration active, the snapshot must be written to a
        // file queued in buffer.queue.
        integration.getFlags().bufferToFiles = true;
        integration.active = true;
        buffer.replay = new ActiveReplay(integration);
        Map<String, Object> properties = new HashMap<>();
        PostHogEvent event = new PostHogEvent("$snapshot", "user", properties, new Date(), UUID.randomUUID(), null, null, null, null);
        new DispatchRunnable2(11, buffer, event).run();
        assertEquals(1, buffer.queue.size());
        File written = buffer.queue.get(0);
        assertTrue(new String(Files.readAllBytes(written.toPath())).contains("$snapshot"));
        // Buffering one event must not start a flush.
        assertFalse(integration.flushing);

        // With file buffering off, the same event goes to the in-memory list instead.
        integration.getFlags().bufferToFiles = false;
        new DispatchRunnable2(11, buffer, event).run();
        assertEquals(List.of(event), buffer.memoryEvents);
    }

    @Test
    public void processingResultsReachTheAppOnlyAfterCaptureAndUnlessAborted() {
        List<Object> delivered = new ArrayList<>();
        TakePictureRequest delivery = new TakePictureRequest(direct, new TakePictureRequest.Callback() {
            public void onPostviewBitmapAvailable(android.graphics.Bitmap bitmap) {
                delivered.add(bitmap);
            }

            public void onCaptureSuccess(ImageProxy image) {
                delivered.add(image);
            }

            public void onImageSaved(ImageCapture.OutputFileResults results) {
                delivered.add(results);
            }

            public void onError(ImageCaptureException error) {
                delivered.add(error);
            }
        });
        RequestWithCallback callback = new RequestWithCallback(delivery);
        CaptureProcessingRequest request = new CaptureProcessingRequest(1, callback);
        // The one-element array records whether this image was closed.
        ImageProxy image = imageProxy(new boolean[1]);
        try {
            new DispatchRunnable2(15, request, image).run();
            // Reaching this line means the image was delivered before the capture future
            // completed. The request must reject that case with IllegalStateException.
            throw new AssertionError("delivered before capture");
        } catch (IllegalStateException expected) {
        }
        // Completing the capture future lets the next dispatch deliver the image through
        // onCaptureSuccess and mark the callback completed.
        callback.capture.future.set(null);
        new DispatchRunnable2(15, request, image).run();
        assertEquals(List.of(image), delivered);
        assertTrue(callback.completed);
        // Once the callback is aborted, a further image is closed instead of delivered, so the
        // delivered list stays at one entry.
        callback.aborted = true;
        boolean[] droppedClosed = new boolean[1];
        new DispatchRunnable2(15, request, imageProxy(droppedClosed)).run();
        assertTrue(droppedClosed[0]);
        assertEquals(1, delivered.size());
    }

    /** An ImageProxy that notes its close() in closed[0]. */
    static ImageProxy imageProxy(boolean[] closed) {
        // equals and hashCode answer by identity, so the proxy can be compared inside lists. Every
        // other ImageProxy method returns null.
        return (ImageProxy) Proxy.newProxyInstance(ImageProxy.class.getClassLoader(), new Class<?>[] {ImageProxy.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "close": closed[0] = true; return null;
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                default: return null;
            }
        });
    }

    @Test
    public void seekMapSetsDurationLiveFlagAndPreparation() {
        ProgressiveMediaPeriod period = new ProgressiveMediaPeriod();
        // Given this duration, the test expects the period to become live, set dataType 7 and
        // finish preparing.
        new DispatchRunnable2(19, period, new UnseekableSeekMap(-9223372036854775807L)).run();
        assertTrue(period.isLive);
        assertEquals(7, period.dataType);
        assertTrue(period.prepareFinished);

        List<Long> reported = new ArrayList<>();
        // With the period already prepared and ICY headers present, the 5000 duration goes to the
        // listener. The stored seek map still reports the earlier duration, and dataType becomes
        // 1.
        period.prepared = true;
        period.icyHeaders = new Object();
        period.listener = (durationUs, seekMap, live) -> reported.add(durationUs);
        new DispatchRunnable2(19, period, new UnseekableSeekMap(5000)).run();
        assertEquals(-9223372036854775807L, period.seekMap.getDurationUs());
        assertEquals(1, period.dataType);
        assertEquals(List.of(5000L), reported);
    }

    @Test
    public void inactiveVideoSourceEndsTheRecordingOrCancelsTheRetry() {
        // Both executors run tasks inline and the encoder factory returns a fixed string, so no
        // real encoder is created.
        VideoRecorder recorder = new VideoRecorder(direct, direct, (executor, settings) -> "encoder");
        List<RecordEvent> events = new ArrayList<>();
        recorder.inProgressRecording = new RecordingRecord(false, events::add);
        recorder.activeSurface = new Object();
        recorder.sourceState = SourceState.ACTIVE_STREAMING;
        // With an active surface and a recording in progress, INACTIVE ends the recording with
        // error 4. It also requires a reset before the next start and clears inProgressRecording.
        new DispatchRunnable2(20, recorder, SourceState.INACTIVE).run();
        assertTrue(recorder.needsResetBeforeNextStart);
        assertEquals(4, events.get(0).error);
        assertNull(recorder.inProgressRecording);

        // Without an active surface, INACTIVE instead closes the pending setup task, cancels its
        // retry future and drops the task. The new source state is still stored.
        recorder.activeSurface = null;
        SurfaceRequestHandler task = new SurfaceRequestHandler(recorder, null, InputTimebase.UPTIME);
        SettableResult retry = new SettableResult();
        task.retryFuture = retry;
        recorder.setupVideoTask = task;
        recorder.sourceState = SourceState.ACTIVE_STREAMING;
        new DispatchRunnable2(20, recorder, SourceState.INACTIVE).run();
        assertTrue(task.closed && retry.isCancelled());
        assertNull(recorder.setupVideoTask);
        assertSame(SourceState.INACTIVE, recorder.sourceState);
    }
}
