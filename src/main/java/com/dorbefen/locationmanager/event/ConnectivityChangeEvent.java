/*
 * Immutable notice that network reachability changed, carrying only the new connected flag.
 */
package com.dorbefen.locationmanager.event;

/** The network became reachable or unreachable. */
public final class ConnectivityChangeEvent {
    public final boolean connected;

    public ConnectivityChangeEvent(boolean connected) {
        this.connected = connected;
    }

    @Override
    public String toString() {
        return "ConnectivityChangeEvent{" + connected + "}";
    }
}
