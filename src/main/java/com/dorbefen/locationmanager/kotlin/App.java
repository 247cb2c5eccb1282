package com.dorbefen.locationmanager.kotlin;

import android.content.Context;

import com.dorbefen.locationmanager.adapter.BackgroundGeolocation;

import kotlin.jvm.functions.Function1;

/**
 * Kotlin interface for starting and stopping background tasks.
 */
public final class App {
    private final Context context;

    /**
     * The context is kept only to look up the shared adapter on each call.
     */
    public App(Context context) {
        this.context = context;
    }

    /**
     * Looked up on every call and never cached in a field.
     */
    private BackgroundGeolocation getAdapter() {
        return BackgroundGeolocation.getInstance(context);
    }

    /**
     * Starts a new background task.  The callback will be invoked with the task-ID.  When your
     * task completes, call {@link #stopBackgroundTask(int)} with this task-ID.
     */
    public void startBackgroundTask(final Function1 callback) {
        getAdapter().startBackgroundTask(new App$startBackgroundTask$1(callback));
    }

    /**
     * Completes a background task with the given `taskId`.  This **MUST** be called as soon as your
     * background task is complete.
     */
    public void stopBackgroundTask(int taskId) {
        // Pass the same taskId the startBackgroundTask callback received.
        getAdapter().stopBackgroundTask(taskId);
    }
}
