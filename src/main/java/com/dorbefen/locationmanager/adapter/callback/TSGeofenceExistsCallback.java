/*
 * Receives one boolean answer and has no separate failure path.
 */
package com.dorbefen.locationmanager.adapter.callback;

public interface TSGeofenceExistsCallback {
    void onResult(boolean exists);
}
