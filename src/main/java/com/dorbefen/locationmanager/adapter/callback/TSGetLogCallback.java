/*
 * Receives the log as one String on success, or an error string.
 */
package com.dorbefen.locationmanager.adapter.callback;

public interface TSGetLogCallback {
    void onSuccess(String log);

    void onFailure(String error);
}
