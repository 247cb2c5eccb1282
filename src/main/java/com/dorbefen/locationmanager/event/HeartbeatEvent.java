package com.dorbefen.locationmanager.event;

/** A periodic heartbeat while tracking is enabled, with the newest location (null while none is known). */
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
