/*
 * Immutable result of one HTTP sync request. toString prints the status and body but not the
 * success flag.
 */
package com.dorbefen.locationmanager.event;

/** The response to an HTTP sync request. */
public final class HttpEvent {
    public final boolean isSuccess;
    public final int status;
    public final String responseText;

    public HttpEvent(boolean isSuccess, int status, String responseText) {
        this.isSuccess = isSuccess;
        this.status = status;
        this.responseText = responseText;
    }

    @Override
    public String toString() {
        return "HttpEvent{" + status + ", " + responseText + "}";
    }
}
