/*
 * Receives one TSGeofence on success, or an error string on failure.
 */
package com.dorbefen.locationmanager.adapter.callback;

import com.dorbefen.locationmanager.geofence.TSGeofence;

public interface TSGetGeofenceCallback {
    void onSuccess(TSGeofence geofence);

    void onFailure(String error);
}
