/*
 * Resumes the coroutine suspended in Authorization.requestTemporaryFullAccuracy() once the adapter
 * answers. The status code is mapped through AccuracyAuthorization, not PermissionStatus.
 */
package com.dorbefen.locationmanager.kotlin;

import com.dorbefen.locationmanager.adapter.callback.TSRequestPermissionCallback;

import kotlinx.coroutines.CancellableContinuation;

public final class Authorization$requestTemporaryFullAccuracy$2$1 implements TSRequestPermissionCallback {
    final CancellableContinuation $cont;

    public Authorization$requestTemporaryFullAccuracy$2$1(CancellableContinuation cont) {
        this.$cont = cont;
    }

    @Override // com.dorbefen.locationmanager.adapter.callback.TSRequestPermissionCallback
    public void onSuccess(int status) {
        this.$cont.resumeWith(AccuracyAuthorization.Companion.fromValue(status));
    }

    /**
     * Failure and success map the code the same way, so the suspended caller gets an
     * AccuracyAuthorization either way.
     */
    @Override // com.dorbefen.locationmanager.adapter.callback.TSRequestPermissionCallback
    public void onFailure(int status) {
        this.$cont.resumeWith(AccuracyAuthorization.Companion.fromValue(status));
    }
}
