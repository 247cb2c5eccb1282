// Stand-in for webview_flutter's WebViewClientProxyApi (Flutter plug-in, no artifact): e and s forward client callbacks to Dart.
package io.flutter.plugins.webviewflutter;

import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewClientProxyApi {
    /** The Dart side of the client; a callback it does not take is dropped. */
    public interface Dart {
        default void requestLoading(WebViewClientImpl client, WebView view, WebResourceRequest request) {
        }

        default void onReceivedClientCertRequest(WebViewClientImpl client, WebView view, ClientCertRequest request) {
        }
    }

    public static class WebViewClientImpl extends WebViewClient {
        private final Dart dart;

        public WebViewClientImpl(Dart dart) {
            this.dart = dart;
        }

        public static void e(WebViewClientImpl client, WebView view, WebResourceRequest request) {
            client.dart.requestLoading(client, view, request);
        }

        public static void s(WebViewClientImpl client, WebView view, ClientCertRequest request) {
            client.dart.onReceivedClientCertRequest(client, view, request);
        }
    }
}
