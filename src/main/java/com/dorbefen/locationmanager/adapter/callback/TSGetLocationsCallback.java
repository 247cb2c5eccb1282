/*
 * Receives a list of LocationModel on success; a failure carries a boxed Integer code, not a
 * message.
 */
package com.dorbefen.locationmanager.adapter.callback;

import com.dorbefen.locationmanager.data.LocationModel;

import java.util.List;

public interface TSGetLocationsCallback {
    void onSuccess(List<LocationModel> locations);

    void onFailure(Integer code);
}
