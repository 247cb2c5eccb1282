package com.dorbefen.locationmanager.core;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/**
 * Lets Java code resume a suspended Kotlin coroutine with an exception.
 */
public final class ContinuationResumer {

    /**
     * Resumes {@code continuation} with a failure result that carries {@code throwable}.
     *
     * @param throwable    the exception to deliver
     * @param continuation the continuation of the suspended call awaiting the result
     */
    public static void resumeWithException(RuntimeException throwable, Continuation continuation) {
        // The exception is passed in a failure result instead of being thrown here, so it surfaces
        // inside the suspended call when that call resumes.
        continuation.resumeWith(ResultKt.createFailure(throwable));
    }
}
