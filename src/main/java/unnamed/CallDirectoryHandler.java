/*
 * Answers the call_directory channel's two methods from the RoleManager's call-screening role. The
 * role check returns true at once when the role is already held. An unavailable role becomes a
 * ROLE_UNAVAILABLE error. Otherwise the system's role request opens, and the answer false comes
 * back before the user has chosen.
 */
package unnamed;

import android.app.role.RoleManager;

import com.fenrivo.memberapp.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Kind 28 serves com.fenrivo.memberapp/call_directory: the Dart side checks and requests the
 * call-screening role that lets CallerIdService screen calls.
 */
public final class CallDirectoryHandler implements MethodChannel.MethodCallHandler {
    /**
     * Request code for startActivityForResult; it has the same value as the kind this handler
     * accepts.
     */
    public static final int REQUEST_CALL_SCREENING_ROLE = 28;

    public final Object target;
    public final int kind;

    public CallDirectoryHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Any kind but 28 throws before the target is cast.
        if (kind != 28) {
            throw new IllegalStateException("CallDirectoryHandler kind " + kind);
        }
        MainActivity activity = (MainActivity) target;
        RoleManager roleManager = activity.getSystemService(RoleManager.class);
        switch (call.method) {
            case "isCallScreeningEnabled":
                result.success(roleManager.isRoleHeld(RoleManager.ROLE_CALL_SCREENING));
                return;
            case "requestCallScreeningRole":
                // Holding the role already gives true without showing any dialog.
                if (roleManager.isRoleHeld(RoleManager.ROLE_CALL_SCREENING)) {
                    result.success(true);
                } else if (!roleManager.isRoleAvailable(RoleManager.ROLE_CALL_SCREENING)) {
                    result.error("ROLE_UNAVAILABLE", "Call screening is not available on this device.", null);
                } else {
                    // The system asks the user; Dart checks isCallScreeningEnabled afterwards.
                    activity.startActivityForResult(roleManager.createRequestRoleIntent(RoleManager.ROLE_CALL_SCREENING), REQUEST_CALL_SCREENING_ROLE);
                    // false here means the request is pending, not that it was refused.
                    result.success(false);
                }
                return;
            default:
                // Other method names fall through to notImplemented.
                result.notImplemented();
        }
    }
}
