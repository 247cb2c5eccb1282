package com.dorbefen.locationmanager.adapter.callback;

/**
 * The answer to a permission or accuracy request: a permission status (2 denied, 3 always, 4 when
 * in use, 5 denied for good) or an accuracy authorization (0 full, 1 reduced).
 */
public interface TSRequestPermissionCallback {
    void onSuccess(int status);

    void onFailure(int status);
}
