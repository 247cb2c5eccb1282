/*
 * Receives a LocationEvent through onLocation, or a boxed Integer error code through onError.
 */
package com.dorbefen.locationmanager.adapter.callback;

import com.dorbefen.locationmanager.event.LocationEvent;

public interface TSLocationCallback {
    void onLocation(LocationEvent event);

    void onError(Integer errorCode);
}
