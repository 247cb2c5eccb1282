package com.dorbefen.locationmanager.scheduler;

import java.util.Map;

/** The scheduler turned tracking on or off; the state is the SDK's state after the change. */
public final class ScheduleEvent {
    private final Map<String, Object> state;

    public ScheduleEvent(Map<String, Object> state) {
        this.state = state;
    }

    public Map<String, Object> getState() {
        return state;
    }
}
