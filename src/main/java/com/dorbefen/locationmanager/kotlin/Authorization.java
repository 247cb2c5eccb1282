package com.dorbefen.locationmanager.kotlin;

import android.content.Context;

import com.dorbefen.locationmanager.adapter.BackgroundGeolocation;
import com.dorbefen.locationmanager.kotlin.events.ProviderChangeEvent;

import java.util.Objects;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.DispatchedTaskKt;

/**
 * Kotlin interface for requesting location and motion authorization.
 */
public final class Authorization {
    private final Context context;

    public Authorization(Context context) {
        this.context = context;
    }

    private BackgroundGeolocation getAdapter() {
        return BackgroundGeolocation.getInstance(context);
    }

    /**
     * Returns the current location-provider state.  This is not {@link PermissionStatus}.  See {@link ProviderChangeEvent}.
     */
    public ProviderChangeEvent getState() {
        // requireNonNull makes a null provider state fail here with a NullPointerException instead
        // of wrapping null in the event.
        return new ProviderChangeEvent(Objects.requireNonNull(getAdapter().getProviderState()));
    }

    /**
     * Request authorization to access location services.  Resumes with the resulting {@link PermissionStatus}.
     */
    public Object requestPermission(Continuation continuation) {
        // cont is created before the request goes out and is handed to the callback, so the
        // callback can resume it even if it fires during the call. The result arrives through that
        // callback.
        CancellableContinuationImpl cont = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), DispatchedTaskKt.MODE_CANCELLABLE);
        cont.initCancellability();
        getAdapter().requestPermission(new Authorization$requestPermission$2$1(cont));
        return cont.getResult();
    }

    /**
     * Request authorization for the given {@link Permission}.  Resumes with the resulting {@link PermissionStatus}.
     */
    public Object requestPermission(Permission permission, Continuation continuation) {
        CancellableContinuationImpl cont = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), DispatchedTaskKt.MODE_CANCELLABLE);
        cont.initCancellability();
        // The enum's string value is sent, not the constant name: "location" or "motion".
        getAdapter().requestPermission(permission.getValue(), new Authorization$requestPermission$4$1(cont));
        return cont.getResult();
    }

    /**
     * Request temporary full-accuracy location authorization for the given purpose key.  Resumes with the
     * resulting {@link AccuracyAuthorization}.
     */
    public Object requestTemporaryFullAccuracy(String purposeKey, Continuation continuation) {
        CancellableContinuationImpl cont = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), DispatchedTaskKt.MODE_CANCELLABLE);
        cont.initCancellability();
        // purposeKey is passed unchanged. Unlike the permission requests, this resumes with an
        // AccuracyAuthorization.
        getAdapter().requestTemporaryFullAccuracy(purposeKey, new Authorization$requestTemporaryFullAccuracy$2$1(cont));
        return cont.getResult();
    }
}
