/*
 * Runs one of four static operations of the messaging plugin, chosen by taskIndex. Each operation
 * is given the plugin and the same TaskCompletionSource that backs a Task.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin;

public final class PluginTaskRunnable implements Runnable {

    public final int taskIndex;
    public final TaskCompletionSource completionSource;
    public final FlutterFirebaseMessagingPlugin plugin;

    public PluginTaskRunnable(FlutterFirebaseMessagingPlugin plugin, TaskCompletionSource completionSource, int taskIndex) {
        this.taskIndex = taskIndex;
        this.plugin = plugin;
        this.completionSource = completionSource;
    }

    @Override
    public final void run() {
        int n = this.taskIndex;
        TaskCompletionSource source = this.completionSource;
        FlutterFirebaseMessagingPlugin messagingPlugin = this.plugin;
        switch (n) {
            case 0: {
                FlutterFirebaseMessagingPlugin.u(messagingPlugin, source);
                return;
            }
            case 1: {
                FlutterFirebaseMessagingPlugin.c(messagingPlugin, source);
                return;
            }
            case 2: {
                FlutterFirebaseMessagingPlugin.f(messagingPlugin, source);
                return;
            }
        }
        // Any index other than 0, 1 or 2, negatives included, falls through to r.
        FlutterFirebaseMessagingPlugin.r(messagingPlugin, source);
    }
}
