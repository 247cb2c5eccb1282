// Stand-in for webview_flutter's WebViewClientProxyApi (Flutter plug-in, no artifact): v and l forward client callbacks to Dart.
package io.flutter.plugins.webviewflutter;

import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewClientProxyApi {
    /** The Dart side of the client. */
    public interface Dart {
        void onReceivedLoginRequest(WebViewClientImpl client, WebView view, String realm, String account, String args);

        void onReceivedHttpAuthRequest(WebViewClientImpl client, WebView view, HttpAuthHandler handler, String host, String realm);
    }

    public static class WebViewClientImpl extends WebViewClient {
        private final Dart dart;

        public WebViewClientImpl(Dart dart) {
            this.dart = dart;
        }

        public static void v(WebViewClientImpl client, WebView view, String realm, String account, String args) {
            client.dart.onReceivedLoginRequest(client, view, realm, account, args);
        }

        public static void l(WebViewClientImpl client, WebView view, HttpAuthHandler handler, String host, String realm) {
            client.dart.onReceivedHttpAuthRequest(client, view, handler, host, realm);
        }
    }
}
