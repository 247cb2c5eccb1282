package unnamed;

import com.dorbefen.locationmanager.core.PermissionCallback;
import com.dorbefen.locationmanager.core.PermissionManager;

/**
 * A Runnable that runs one of the permission manager's posted tasks, selected by kind.
 */
public final class CallbackRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public CallbackRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                ((PermissionManager) target).processQueue();
                break;
            case 3:
                // A request for no permissions: nothing is missing.
                ((PermissionCallback) target).onGranted();
                break;
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
