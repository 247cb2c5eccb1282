/*
 * Receives a uuid string on success, or an error string on failure.
 */
package com.dorbefen.locationmanager.adapter.callback;

public interface TSInsertLocationCallback {
    void onSuccess(String uuid);

    void onFailure(String error);
}
