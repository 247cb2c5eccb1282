package com.dorbefen.locationmanager.event;

/** The detected motion activity (still, on_foot, in_vehicle, ...) and its confidence (%). */
public final class ActivityChangeEvent {
    public final String activity;
    public final int confidence;

    public ActivityChangeEvent(String activity, int confidence) {
        this.activity = activity;
        this.confidence = confidence;
    }

    @Override
    public String toString() {
        return "ActivityChangeEvent{" + activity + ", " + confidence + "}";
    }
}
