/*
 * Runs a posted task that gives a pending permission request back to its PermissionManager. Kind
 * 25 is the only kind accepted; any other kind throws when run.
 */
package unnamed;

import com.dorbefen.locationmanager.core.PermissionManager;

/**
 * A Runnable that hands a permission request back to its manager, selected by kind.
 */
public final class EventDispatchRunnable implements Runnable {
    public final int kind;
    public final PermissionManager manager;
    public final PermissionManager.PendingRequest request;

    public EventDispatchRunnable(int kind, PermissionManager manager, PermissionManager.PendingRequest request) {
        this.kind = kind;
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void run() {
        switch (kind) {
            case 25:
                // Hands the request to onTimeout; what that does to the request is up to the
                // manager.
                manager.onTimeout(request);
                break;
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
