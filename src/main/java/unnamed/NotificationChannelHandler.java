/*
 * Serves two channels with one class, chosen by kind and always acting on a MainActivity target.
 * Kind 0 reports the notification-policy access and can open the system settings screen to grant
 * it. Kind 1 hands over the pending tapped-notification map and clears it. Unknown method names
 * get notImplemented; an unknown kind throws.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;

import com.fenrivo.memberapp.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.LinkedHashMap;

/**
 * Kind 0 serves flutter_notification_channel: the notification-policy (Do Not Disturb) access that
 * the critical-message sound needs. Kind 1 serves com.fenrivo.memberapp/notification_handler: the
 * tapped-notification data MainActivity still holds.
 */
public final class NotificationChannelHandler implements MethodChannel.MethodCallHandler {
    public final Object target;
    public final int kind;

    public NotificationChannelHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // The cast happens before the kind check, so every kind needs a MainActivity target.
        MainActivity activity = (MainActivity) target;
        switch (kind) {
            case 0: {
                NotificationManager manager = activity.getSystemService(NotificationManager.class);
                if ("isNotificationPolicyAccessGranted".equals(call.method)) {
                    result.success(manager.isNotificationPolicyAccessGranted());
                } else if ("requestNotificationPolicyAccess".equals(call.method)) {
                    if (!manager.isNotificationPolicyAccessGranted()) {
                        // Only opens the settings screen; the user grants access there, outside
                        // this call.
                        activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
                    }
                    // Read straight after opening settings, so this usually still reports false;
                    // Dart must check again later.
                    result.success(manager.isNotificationPolicyAccessGranted());
                } else {
                    result.notImplemented();
                }
                return;
            }
            case 1:
                if ("getPendingNotification".equals(call.method)) {
                    // The data is handed over once.
                    LinkedHashMap pending = activity.pendingNotification;
                    // Cleared before answering, so a second call returns null.
                    activity.pendingNotification = null;
                    result.success(pending);
                } else {
                    result.notImplemented();
                }
                return;
            default:
                throw new IllegalStateException("NotificationChannelHandler kind " + kind);
        }
    }
}
