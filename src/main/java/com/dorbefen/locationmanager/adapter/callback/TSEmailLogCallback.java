/*
 * Receives a success with no value, or a failure carrying an error string.
 */
package com.dorbefen.locationmanager.adapter.callback;

public interface TSEmailLogCallback {
    void onSuccess();

    void onFailure(String error);
}
