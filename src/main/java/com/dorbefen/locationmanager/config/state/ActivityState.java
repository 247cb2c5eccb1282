/*
 * Carries the motion-activity settings that ActivityRecognitionReceiver reads: whether activity
 * updates are requested and how often, the lowest confidence that counts, and which activities may
 * switch tracking to moving.
 */
package com.dorbefen.locationmanager.config.state;

/**
 * The "activity" group: motion activity and stop detection. Immutable; fields are in
 * FieldIndex order (by name), and the constructor takes them in that order.
 */
public final class ActivityState {
    /**
     * ActivityRecognitionReceiver.update casts this to long and passes it as the interval in
     * milliseconds, so any fraction is dropped: 5000.9 asks for 5000.
     */
    public final double activityRecognitionInterval;
    public final boolean disableMotionActivityUpdates;
    public final boolean disableStopDetection;
    /**
     * Compared with the most probable activity's confidence; a result below it is dropped, with no
     * event.
     */
    public final int minimumActivityRecognitionConfidence;
    public final int motionTriggerDelay;
    public final boolean stopOnStationary;
    /**
     * Must not be null, because the receiver calls trim on it; a comma list where empty means any
     * moving activity.
     */
    public final String triggerActivities;

    public ActivityState(double activityRecognitionInterval,
            boolean disableMotionActivityUpdates,
            boolean disableStopDetection,
            int minimumActivityRecognitionConfidence,
            int motionTriggerDelay,
            boolean stopOnStationary,
            String triggerActivities) {
        this.activityRecognitionInterval = activityRecognitionInterval;
        this.disableMotionActivityUpdates = disableMotionActivityUpdates;
        this.disableStopDetection = disableStopDetection;
        this.minimumActivityRecognitionConfidence = minimumActivityRecognitionConfidence;
        this.motionTriggerDelay = motionTriggerDelay;
        this.stopOnStationary = stopOnStationary;
        this.triggerActivities = triggerActivities;
    }
}
