// Stand-in for the firebase_messaging Flutter plug-in (host plug-in): its four background task bodies complete the task with no result.
package io.flutter.plugins.firebase.messaging;

import com.google.android.gms.tasks.TaskCompletionSource;

public class FlutterFirebaseMessagingPlugin {
    public static void u(FlutterFirebaseMessagingPlugin plugin, TaskCompletionSource source) {
        source.setResult(null);
    }

    public static void c(FlutterFirebaseMessagingPlugin plugin, TaskCompletionSource source) {
        source.setResult(null);
    }

    public static void f(FlutterFirebaseMessagingPlugin plugin, TaskCompletionSource source) {
        source.setResult(null);
    }

    public static void r(FlutterFirebaseMessagingPlugin plugin, TaskCompletionSource source) {
        source.setResult(null);
    }
}
