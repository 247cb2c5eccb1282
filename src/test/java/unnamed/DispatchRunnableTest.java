/*
 * Drives DispatchRunnable through its several constructors, each shape with its trailing integer,
 * where one is present, selecting a job, and checks each job's effect. The jobs are: Firebase app
 * initialisation under a name, keeping a WebRTC video track, running a traced operation into a
 * state and a future, caching an identity token, a main-thread value hop released through a latch,
 * and forwarding web view login and auth callbacks to Dart. A shared config whose logger records
 * every message lets tests assert exactly what was logged.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.cloudwebrtc.webrtc.MethodCallHandlerImpl;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.FirebaseApp;
import com.posthog.internal.PostHogLogger;

import io.flutter.plugins.firebase.core.CoreFirebaseOptions;
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin;
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.webrtc.VideoTrack;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> logged = new ArrayList<>();
    /**
     * The logger reports itself enabled, so each message sent to it lands in logged.
     */
    private final PostHogConfigHolder config = new PostHogConfigHolder(new PostHogLogger() {
        @Override
        public void log(String message) {
            logged.add(message);
        }

        @Override
        public boolean isEnabled() {
            return true;
        }
    });

    @Test
    public void firebaseAppIsInitialisedOnceUnderItsName() {
        FlutterFirebaseCorePlugin plugin = new FlutterFirebaseCorePlugin();
        CoreFirebaseOptions options = new CoreFirebaseOptions("key", "1:1:android:1", "project");
        TaskCompletionSource<Object> first = new TaskCompletionSource<>();
        TaskCompletionSource<Object> again = new TaskCompletionSource<>();
        TaskCompletionSource<Object> clash = new TaskCompletionSource<>();
        // The first run initialises the app named "app" and completes with the given options
        // object.
        new DispatchRunnable(context, options, "app", first, plugin, 0).run();
        // Equal options under the same name succeed again. Different options under that name fail
        // with IllegalStateException.
        new DispatchRunnable(context, new CoreFirebaseOptions("key", "1:1:android:1", "project"), "app", again, plugin, 0).run();
        new DispatchRunnable(context, new CoreFirebaseOptions("k2", "1:2:android:2", "p2"), "app", clash, plugin, 0).run();
        FirebaseApp app = FirebaseApp.getInstance("app");
        try {
            assertSame(options, first.getTask().getResult());
            assertTrue(again.getTask().isSuccessful());
            assertTrue(clash.getTask().getException() instanceof IllegalStateException);
            // Despite three attempts, only one app exists, and it carries the first options.
            assertEquals(List.of(app), FirebaseApp.getApps(context));
            assertEquals("project", app.getOptions().getProjectId());
            assertEquals("1:1:android:1", app.getOptions().getApplicationId());
        } finally {
            // Deleting the named app in finally keeps it out of the process-wide app list for
            // other tests.
            app.delete();
        }
    }

    @Test
    public void videoTrackIsKept() {
        MethodCallHandlerImpl handler = new MethodCallHandlerImpl();
        VideoTrack track = new VideoTrack();
        // Kind 1 stores the track in the handler's videoTracks under its track id.
        new DispatchRunnable(handler, "stream", "track-1", track, "pc", 1).run();
        assertSame(track, handler.videoTracks.get("track-1"));
    }

    @Test
    public void operationReportsSuccessOrFailure() throws Exception {
        Object[] completers = new Object[2];
        ListenableFuture<Object> ok = CallbackToFutureAdapter.getFuture(c -> completers[0] = c);
        ListenableFuture<Object> bad = CallbackToFutureAdapter.getFuture(c -> completers[1] = c);
        MutableLiveState okState = new MutableLiveState();
        MutableLiveState badState = new MutableLiveState();
        RuntimeException boom = new RuntimeException("boom");
        // One query returns null and the other throws, covering the success path and the failure
        // path.
        NoArgFunction query = () -> null;
        NoArgFunction failing = () -> { throw boom; };

        new DispatchRunnable(new OperationTracer(), "op", query, okState, completers[0], 2).run();
        new DispatchRunnable(new OperationTracer(), "op", failing, badState, completers[1], 2).run();
        // Idling the main looper runs anything posted there before the assertions read the states
        // and futures.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(OperationStates.SUCCESS, ok.get());
        assertSame(OperationStates.SUCCESS, okState.getValue());
        // A failure stores an OperationFailure holding the thrown exception, and the future fails
        // with that same exception as its cause.
        assertSame(boom, ((OperationFailure) badState.getValue()).throwable);
        try {
            bad.get();
            fail();
        } catch (ExecutionException e) {
            assertSame(boom, e.getCause());
        }
    }

    @Test
    public void identityTokenIsCachedOnlyForAnOpenClient() {
        List<Object> delivered = new ArrayList<>();
        SingleArgFunction callback = token -> delivered.add(token);
        IdentityTokenClient client = new IdentityTokenClient(config);
        new DispatchRunnable("tok", client, "inst", "id", callback).run();
        // An open client caches the token together with its identity.
        assertEquals("id", client.cachedToken.identity);

        IdentityTokenClient closed = new IdentityTokenClient(config);
        closed.closed = true;
        // A closed client caches nothing, and a null token leaves the earlier cache in place. The
        // callback still runs every time, once with null.
        new DispatchRunnable("tok", closed, "inst", "id", callback).run();
        new DispatchRunnable(null, client, "inst", "id", callback).run();
        assertNull(closed.cachedToken);
        assertEquals("tok", client.cachedToken.token);
        assertEquals(java.util.Arrays.asList("tok", "tok", null), delivered);
        // Three messages were logged; the test checks only that the last one, for the null token,
        // starts with this text.
        assertEquals(3, logged.size());
        assertTrue(logged.get(2).startsWith("No identity token"));
    }

    @Test
    public void mainThreadHopSetsTheValueAndAlwaysReleasesTheCaller() {
        ValueRef holder = new ValueRef();
        // A count of 3 matches the three dispatches below, so each must count down, including the
        // cancelled one and the failing one.
        CountDownLatch latch = new CountDownLatch(3);
        ReplayClient client = new ReplayClient(config);
        new DispatchRunnable(new AtomicBoolean(false), holder, (NoArgFunction) () -> "value", client, latch, 4).run();
        // With the flag already true, the supplier's result is not kept, so holder still reads
        // "value".
        new DispatchRunnable(new AtomicBoolean(true), holder, (NoArgFunction) () -> "cancelled", client, latch, 4).run();
        new DispatchRunnable(new AtomicBoolean(false), holder, (NoArgFunction) () -> { throw new IllegalStateException("x"); }, client, latch, 4).run();
        assertEquals("value", holder.value);
        assertEquals(0, latch.getCount());
        // Only the failure is logged, and the message embeds the exception's toString.
        assertEquals(List.of("Session Replay main-thread hop failed: java.lang.IllegalStateException: x"), logged);
    }

    @Test
    public void webViewCallbacksReachDart() {
        List<String> dart = new ArrayList<>();
        WebViewClientProxyApi.WebViewClientImpl client = new WebViewClientProxyApi.WebViewClientImpl(new WebViewClientProxyApi.Dart() {
            @Override
            public void onReceivedLoginRequest(WebViewClientProxyApi.WebViewClientImpl c, WebView view, String realm, String account, String args) {
                dart.add("login " + realm + " " + account + " " + args);
            }

            @Override
            public void onReceivedHttpAuthRequest(WebViewClientProxyApi.WebViewClientImpl c, WebView view, HttpAuthHandler handler, String host, String realm) {
                dart.add("auth " + host + " " + realm);
            }
        });
        // The form with kind 5 forwards a login request with realm, account and args.
        new DispatchRunnable(client, (WebView) null, "realm", "account", "args", 5).run();
        // The form without a kind forwards an HTTP auth request with host and realm.
        new DispatchRunnable(client, null, null, "example.org", "realm").run();
        assertEquals(List.of("login realm account args", "auth example.org realm"), dart);
    }
}
