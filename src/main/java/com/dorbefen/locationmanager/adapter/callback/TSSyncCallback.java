/*
 * Receives a list of LocationModel on success, or an error string on failure.
 */
package com.dorbefen.locationmanager.adapter.callback;

import com.dorbefen.locationmanager.data.LocationModel;

import java.util.List;

public interface TSSyncCallback {
    void onSuccess(List<LocationModel> locations);

    void onFailure(String error);
}
