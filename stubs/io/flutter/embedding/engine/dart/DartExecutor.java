// Stand-in for Flutter's DartExecutor (host stand-in, see README). It keeps the handlers the app
// registers per channel; the host plays Dart through call/listen/cancel, and receives the app's
// calls towards Dart through a listener (calls made before one is set are kept and handed over).
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    /** The Dart side: receives each call the app makes towards Dart. */
    public interface DartListener {
        void onCall(String channel, MethodCall call, MethodChannel.Result callback);
    }

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final Map<String, EventChannel.StreamHandler> streamHandlers = new HashMap<>();
    private final List<Object[]> undelivered = new ArrayList<>();
    private DartListener listener;

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public synchronized void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) handlers.remove(channel); else handlers.put(channel, handler);
    }

    @Override
    public synchronized void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        if (handler == null) streamHandlers.remove(channel); else streamHandlers.put(channel, handler);
    }

    @Override
    public void invokeMethod(String channel, String method, Object arguments, MethodChannel.Result callback) {
        DartListener target;
        synchronized (this) {
            target = listener;
            if (target == null) {
                undelivered.add(new Object[] {channel, new MethodCall(method, arguments), callback});
                return;
            }
        }
        target.onCall(channel, new MethodCall(method, arguments), callback);
    }

    public void setDartListener(DartListener listener) {
        List<Object[]> pending;
        synchronized (this) {
            this.listener = listener;
            pending = new ArrayList<>(undelivered);
            undelivered.clear();
        }
        for (Object[] call : pending) {
            listener.onCall((String) call[0], (MethodCall) call[1], (MethodChannel.Result) call[2]);
        }
    }

    /** A method call from Dart; a channel with no handler answers notImplemented. */
    public void call(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler;
        synchronized (this) {
            handler = handlers.get(channel);
        }
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(new MethodCall(method, arguments), result);
        }
    }

    /** Dart starts listening on an event channel; false when no handler is registered. */
    public boolean listen(String channel, Object arguments, EventChannel.EventSink sink) {
        EventChannel.StreamHandler handler;
        synchronized (this) {
            handler = streamHandlers.get(channel);
        }
        if (handler == null) return false;
        handler.onListen(arguments, sink);
        return true;
    }

    public boolean cancel(String channel, Object arguments) {
        EventChannel.StreamHandler handler;
        synchronized (this) {
            handler = streamHandlers.get(channel);
        }
        if (handler == null) return false;
        handler.onCancel(arguments);
        return true;
    }
}
