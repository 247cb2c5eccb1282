package com.dorbefen.locationmanager.event;

/**
 * The location provider's state: whether location is on, the permission status, which providers
 * are on and the accuracy authorization (0 full, 1 reduced).
 */
public final class ProviderChangeEvent {
    public final boolean enabled;
    public final int status;
    public final boolean gps;
    public final boolean network;
    public final int accuracyAuthorization;

    public ProviderChangeEvent(boolean enabled, int status, boolean gps, boolean network, int accuracyAuthorization) {
        this.enabled = enabled;
        this.status = status;
        this.gps = gps;
        this.network = network;
        this.accuracyAuthorization = accuracyAuthorization;
    }

    @Override
    public String toString() {
        return "ProviderChangeEvent{enabled=" + enabled + ", status=" + status + ", gps=" + gps
                + ", network=" + network + ", accuracyAuthorization=" + accuracyAuthorization + "}";
    }
}
