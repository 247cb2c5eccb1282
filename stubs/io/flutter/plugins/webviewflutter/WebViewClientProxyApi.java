// Stand-in for webview_flutter's WebViewClientProxyApi (a Flutter plug-in): its client forwards the callbacks to a Dart interface.
package io.flutter.plugins.webviewflutter;

import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewClientProxyApi {
    public interface Dart {
        void onReceivedLoginRequest(WebViewClientImpl client, WebView view, String realm, String account, String args);

        void onReceivedHttpAuthRequest(WebViewClientImpl client, WebView view, HttpAuthHandler handler, String host, String realm);

        /**
         * These two defaults do nothing, so a Dart that does not override them drops the request,
         * while the plug-in forwards such callbacks to Dart.
         */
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

        public static void v(WebViewClientImpl client, WebView view, String realm, String account, String args) {
            client.dart.onReceivedLoginRequest(client, view, realm, account, args);
        }

        public static void l(WebViewClientImpl client, WebView view, HttpAuthHandler handler, String host, String realm) {
            client.dart.onReceivedHttpAuthRequest(client, view, handler, host, realm);
        }

        public static void e(WebViewClientImpl client, WebView view, WebResourceRequest request) {
            client.dart.requestLoading(client, view, request);
        }

        public static void s(WebViewClientImpl client, WebView view, ClientCertRequest request) {
            client.dart.onReceivedClientCertRequest(client, view, request);
        }
    }
}
