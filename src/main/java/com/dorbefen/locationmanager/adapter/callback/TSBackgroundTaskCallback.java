package com.dorbefen.locationmanager.adapter.callback;

/**
 * A background task's start (with its id) and its cancellation when it outlives its time.
 */
public interface TSBackgroundTaskCallback {
    void onStart(int taskId);

    void onCancel(int taskId);
}
