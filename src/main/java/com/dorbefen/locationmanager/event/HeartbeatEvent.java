package com.dorbefen.locationmanager.event;

/** A periodic heartbeat while stationary, with the newest location. */
public final class HeartbeatEvent {
    public final LocationEvent location;

    public HeartbeatEvent(LocationEvent location) {
        this.location = location;
    }

    @Override
    public String toString() {
        return "HeartbeatEvent{" + location + "}";
    }
}
