/*
 * Adapts a Kotlin one-argument function to the adapter's background-task callback, so that
 * App.startBackgroundTask can hand the new task ID to Kotlin code.
 */
package com.dorbefen.locationmanager.kotlin;

import com.dorbefen.locationmanager.adapter.callback.TSBackgroundTaskCallback;

import kotlin.jvm.functions.Function1;

public final class App$startBackgroundTask$1 implements TSBackgroundTaskCallback {
    final Function1 $callback;

    public App$startBackgroundTask$1(Function1 callback) {
        this.$callback = callback;
    }

    @Override // com.dorbefen.locationmanager.adapter.callback.TSBackgroundTaskCallback
    public void onStart(int taskId) {
        // The int ID is boxed because Function1 takes an Object argument.
        this.$callback.invoke(Integer.valueOf(taskId));
    }

    /**
     * Cancel notices are not passed on to the Kotlin callback.
     */
    @Override // com.dorbefen.locationmanager.adapter.callback.TSBackgroundTaskCallback
    public void onCancel(int taskId) {
    }
}
