// Stand-in for Flutter's BinaryMessenger (Flutter's engine is a host that no registry serves).
// Messages stay in this process as plain objects; the Dart side is played by the host.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    void setStreamHandler(String channel, EventChannel.StreamHandler handler);

    /** A call from the app towards Dart; callback may be null. */
    void invokeMethod(String channel, String method, Object arguments, MethodChannel.Result callback);
}
