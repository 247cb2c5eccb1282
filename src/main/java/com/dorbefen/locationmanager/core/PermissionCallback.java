package com.dorbefen.locationmanager.core;

/**
 * The outcome of one {@link PermissionManager} request.
 */
public interface PermissionCallback {

    /** Every requested permission is granted. */
    void onGranted();

    /** The permissions still refused, each flagged when the system would show a rationale. */
    void onDenied(FilterSet denied);

    /** No dialog result came (no activity, or the request timed out); {@link #onDenied} follows. */
    void onAbandoned();
}
