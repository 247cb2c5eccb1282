package com.dorbefen.locationmanager.config.state;

import java.util.Map;

/**
 * The "authorization" group: tokens for the http service. Immutable; fields are in
 * FieldIndex order (by name), and the constructor takes them in that order.
 */
public final class AuthState {
    public final String accessToken;
    public final long expires;
    public final Map<String, Object> refreshHeaders;
    public final Map<String, Object> refreshPayload;
    public final String refreshToken;
    public final String refreshUrl;
    public final String strategy;

    public AuthState(String accessToken,
            long expires,
            Map<String, Object> refreshHeaders,
            Map<String, Object> refreshPayload,
            String refreshToken,
            String refreshUrl,
            String strategy) {
        this.accessToken = accessToken;
        this.expires = expires;
        this.refreshHeaders = refreshHeaders;
        this.refreshPayload = refreshPayload;
        this.refreshToken = refreshToken;
        this.refreshUrl = refreshUrl;
        this.strategy = strategy;
    }
}
