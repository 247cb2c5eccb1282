/*
 * Packs up to five arguments and a kind number into one Runnable, so a call can be posted and
 * carried out later. run switches on kind: 0 and 1 forward to plugin static helpers, and 2 runs a
 * block under an optional trace section and reports the outcome to both a live state and a future
 * completer. Kind 3 caches and logs an identity token before calling back, 4 runs a cancellable
 * block and then releases a latch, and 5 and every other kind forward a WebView event. Each
 * constructor decides which slot holds which argument, so a kind must be built with a constructor
 * whose slot order matches what its case reads.
 */
package unnamed;

import android.content.Context;
import android.os.Trace;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.cloudwebrtc.webrtc.MethodCallHandlerImpl;
import com.google.android.gms.tasks.TaskCompletionSource;

import io.flutter.plugins.firebase.core.CoreFirebaseOptions;
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin;
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.webrtc.VideoTrack;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object label;
    public final Object extra;

    /**
     * o3 goes to label and o4 to tertiary, so case 0 receives o1 to o5 in constructor order, and
     * case 4 reads them in that order too.
     */
    public DispatchRunnable(Object o1, Object o2, Object o3, Object o4, Object o5, int kind) {
        this.kind = kind;
        this.primary = o1;
        this.secondary = o2;
        this.label = o3;
        this.tertiary = o4;
        this.extra = o5;
    }

    /**
     * The String goes to label and the remaining objects fill secondary, tertiary and extra in
     * order, which gives case 1 its arguments as o1, s, o2, o3, o4.
     */
    public DispatchRunnable(Object o1, String s, Object o2, Object o3, Object o4, int kind) {
        this.kind = kind;
        this.primary = o1;
        this.label = s;
        this.secondary = o2;
        this.tertiary = o3;
        this.extra = o4;
    }

    /**
     * Fixes kind 3; the token string sits in label and the callback in extra.
     */
    public DispatchRunnable(String s1, IdentityTokenClient sk, String s2, String s3, SingleArgFunction cb) {
        this.kind = 3;
        this.label = s1;
        this.primary = sk;
        this.secondary = s2;
        this.tertiary = s3;
        this.extra = cb;
    }

    /**
     * Fixes kind 6, which run handles in its default branch.
     */
    public DispatchRunnable(WebViewClientProxyApi.WebViewClientImpl impl, WebView webView,
                            HttpAuthHandler handler, String host, String realm) {
        this.kind = 6;
        this.primary = impl;
        this.secondary = webView;
        this.tertiary = handler;
        this.label = host;
        this.extra = realm;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                FlutterFirebaseCorePlugin.c(
                        (Context) primary,
                        (CoreFirebaseOptions) secondary,
                        (String) label,
                        (TaskCompletionSource) tertiary,
                        (FlutterFirebaseCorePlugin) extra
                );
                return;
            }
            case 1: {
                MethodCallHandlerImpl.a(
                        (MethodCallHandlerImpl) primary,
                        (String) label,
                        (String) secondary,
                        (VideoTrack) tertiary,
                        (String) extra
                );
                return;
            }
            case 2: {
                OperationTracer client = (OperationTracer) this.primary;
                String tag = (String) this.label;
                NoArgFunction queryBlock = (NoArgFunction) this.secondary;
                MutableLiveState liveData = (MutableLiveState) this.tertiary;
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) this.extra;
                // Throws a NullPointerException for a null tracer; the tracer is not otherwise
                // used.
                client.getClass();
                // Tracing is sampled once, so the section is ended only if it was begun, even if
                // tracing is toggled while the block runs.
                boolean traceEnabled = Trace.isEnabled();
                try {
                    if (traceEnabled) {
                        TraceSections.begin(tag);
                    }
                    try {
                        // Any throwable from the block, or from the two success reports below it,
                        // goes through the catch as an OperationFailure and as the future's
                        // exception.
                        queryBlock.invoke();
                        // Success path
                        OperationSuccess success = OperationStates.SUCCESS;
                        liveData.postValue(success);
                        completer.set(success);
                    } catch (Throwable t) {
                        // Failure path
                        OperationFailure error = new OperationFailure(t);
                        liveData.postValue(error);
                        completer.setException(t);
                    }
                } finally {
                    if (traceEnabled) {
                        Trace.endSection();
                    }
                }
                return;
            }
            case 3: {
                // Identity provider callback
                String token = (String) this.label;
                IdentityTokenClient client = (IdentityTokenClient) this.primary;
                String instanceId = (String) this.secondary;
                String identity = (String) this.tertiary;
                SingleArgFunction originalCallback = (SingleArgFunction) this.extra;

                // A null token means the provider finished without one. It is never cached, only
                // logged, and the callback still receives null.
                if (token != null) {
                    // A closed client or a disabled config skips caching, but the token is still
                    // logged and passed on.
                    if (!client.closed && !client.config.disabled) {
                        client.cachedToken = new IdentityToken(token, instanceId, identity);
                    }
                    client.config.logger.log("Attaching freshly minted identity token to push request.");
                } else {
                    client.config.logger.log("No identity token attached to push request (provider completed null).");
                }
                // The callback always runs last, after caching and logging, with the token as
                // received.
                originalCallback.invoke(token);
                return;
            }
            case 4: {
                // Runs the block unless cancelled, then releases the waiting thread
                AtomicBoolean cancelled = (AtomicBoolean) this.primary;
                ValueRef holder = (ValueRef) this.secondary;
                NoArgFunction block = (NoArgFunction) this.label;
                ReplayClient client = (ReplayClient) this.tertiary;
                CountDownLatch latch = (CountDownLatch) this.extra;
                try {
                    // When cancelled, the block is skipped and holder keeps its previous value,
                    // but the latch is still released.
                    if (!cancelled.get()) {
                        holder.value = block.invoke();
                    }
                } catch (Throwable error) {
                    // Block failures are logged and swallowed. If logging throws as well, the
                    // latch is released before the rethrow, so the waiting thread is not left
                    // blocked.
                    try {
                        client.config.logger.log("Session Replay main-thread hop failed: " + error);
                    } catch (Throwable logError) {
                        latch.countDown();
                        throw logError;
                    }
                }
                // Reached after success, cancellation or a logged failure, so each run counts the
                // latch down exactly once.
                latch.countDown();
                return;
            }
            case 5: {
                WebViewClientProxyApi.WebViewClientImpl impl = (WebViewClientProxyApi.WebViewClientImpl) this.primary;
                WebView webView = (WebView) this.secondary;
                String errorDesc = (String) this.label;
                String failingUrl = (String) this.tertiary;
                String errorCode = (String) this.extra;
                // The label, tertiary and extra strings are passed to v in that order.
                WebViewClientProxyApi.WebViewClientImpl.v(impl, webView, errorDesc, failingUrl, errorCode);
                return;
            }
            // Handles kind 6 and any kind not listed above.
            default: {
                WebViewClientProxyApi.WebViewClientImpl impl = (WebViewClientProxyApi.WebViewClientImpl) this.primary;
                WebView webView = (WebView) this.secondary;
                HttpAuthHandler handler = (HttpAuthHandler) this.tertiary;
                String host = (String) this.label;
                String realm = (String) this.extra;
                WebViewClientProxyApi.WebViewClientImpl.l(impl, webView, handler, host, realm);
                return;
            }
        }
    }
}
