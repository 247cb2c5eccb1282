// Stand-in for webview_flutter_android's WebViewClientProxyApi (Flutter-only); e() and s() are R8 lambda bodies that forward WebViewClient callbacks to Dart.
package io.flutter.plugins.webviewflutter;

import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class WebViewClientProxyApi {
    public final MethodChannel channel;

    public WebViewClientProxyApi(MethodChannel channel) {
        this.channel = channel;
    }

    public static class WebViewClientImpl extends WebViewClient {
        public final WebViewClientProxyApi api;

        public WebViewClientImpl(WebViewClientProxyApi api) {
            this.api = api;
        }

        /** Forwards a request-carrying callback (requestLoading) to Dart. */
        public static void e(WebViewClientImpl impl, WebView webView, WebResourceRequest request) {
            Map<String, Object> args = new HashMap<>();
            args.put("url", request.getUrl().toString());
            args.put("isForMainFrame", request.isForMainFrame());
            args.put("method", request.getMethod());
            impl.api.channel.invokeMethod("requestLoading", args);
        }

        /** Forwards onReceivedClientCertRequest to Dart. */
        public static void s(WebViewClientImpl impl, WebView webView, ClientCertRequest request) {
            Map<String, Object> args = new HashMap<>();
            args.put("host", request.getHost());
            args.put("port", request.getPort());
            impl.api.channel.invokeMethod("onReceivedClientCertRequest", args);
        }
    }
}
