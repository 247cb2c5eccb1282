/*
 * Result of refreshing the authorization token. toString leaves out the response and adds the
 * error only when it is non-null.
 */
package com.dorbefen.locationmanager.event;

import org.json.JSONObject;

/** The outcome of refreshing the http authorization token. */
public final class AuthorizationEvent {
    public final boolean success;
    public final String error;
    public final JSONObject response;

    public AuthorizationEvent(boolean success, String error, JSONObject response) {
        this.success = success;
        this.error = error;
        this.response = response;
    }

    @Override
    public String toString() {
        return "AuthorizationEvent{success=" + success + (error != null ? ", error=" + error : "") + "}";
    }
}
