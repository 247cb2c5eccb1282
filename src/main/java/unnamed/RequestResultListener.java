/*
 * Passes a permission dialog's result map to the PermissionManager that owns the request. Kind 23
 * is the only kind accepted; any other kind throws when the result arrives.
 */
package unnamed;

import com.dorbefen.locationmanager.core.PermissionManager;
import com.dorbefen.locationmanager.core.PermissionRequester;

import java.util.Map;

/**
 * Receives a permission dialog's result for one request and hands it on, selected by kind.
 */
public final class RequestResultListener implements PermissionRequester.ResultCallback {
    public final int kind;
    public final PermissionManager manager;
    public final PermissionManager.PendingRequest request;

    public RequestResultListener(int kind, PermissionManager manager, PermissionManager.PendingRequest request) {
        this.kind = kind;
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void onResult(Map<String, Boolean> resultMap) {
        switch (kind) {
            case 23:
                // Both the request and the map go to handleResult, which matches the answers to
                // the request.
                manager.handleResult(request, resultMap);
                break;
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
