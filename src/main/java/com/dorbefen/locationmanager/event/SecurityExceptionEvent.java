package com.dorbefen.locationmanager.event;

/** A location request refused for a missing permission, with the request's action. */
public final class SecurityExceptionEvent {
    public final SecurityException exception;
    public final int action;

    public SecurityExceptionEvent(SecurityException exception, int action) {
        this.exception = exception;
        this.action = action;
    }
}
