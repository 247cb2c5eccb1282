/*
 * Records activity-group overrides through typed setters, each storing its value under a field key
 * with put and returning this editor; build then reconstructs an ActivityState from the base
 * snapshot plus those overrides through the "activity" group.
 */
package com.dorbefen.locationmanager.config.edit;

import com.dorbefen.locationmanager.config.state.ActivityState;

/**
 * <h1>ActivityEditor</h1>
 *
 * <p>
 *     Editor for configuring {@link ActivityState activity config} settings
 * </p>
 */
public final class ActivityEditor extends AbstractGroupEditor<ActivityState> {

    /**
     * Tracks explicit keys by default, so every setter call also appears in getExplicitKeys.
     */
    public ActivityEditor(ActivityState base) {
        this(base, true);
    }

    public ActivityEditor(ActivityState base, boolean trackExplicit) {
        // "activity" must name a group in FieldIndex, or build fails with a RuntimeException.
        super("activity", base, trackExplicit);
    }

    public ActivityEditor setActivityRecognitionInterval(double activityRecognitionInterval) {
        // The downcast holds because put returns this; the key string must equal the indexed field
        // key, or build never reads the override.
        return (ActivityEditor) put("activityRecognitionInterval", activityRecognitionInterval);
    }

    public ActivityEditor setDisableMotionActivityUpdates(boolean disableMotionActivityUpdates) {
        return (ActivityEditor) put("disableMotionActivityUpdates", disableMotionActivityUpdates);
    }

    public ActivityEditor setDisableStopDetection(boolean disableStopDetection) {
        return (ActivityEditor) put("disableStopDetection", disableStopDetection);
    }

    public ActivityEditor setMinimumActivityRecognitionConfidence(int minimumActivityRecognitionConfidence) {
        return (ActivityEditor) put("minimumActivityRecognitionConfidence", minimumActivityRecognitionConfidence);
    }

    public ActivityEditor setMotionTriggerDelay(int motionTriggerDelay) {
        return (ActivityEditor) put("motionTriggerDelay", motionTriggerDelay);
    }

    public ActivityEditor setStopOnStationary(boolean stopOnStationary) {
        return (ActivityEditor) put("stopOnStationary", stopOnStationary);
    }

    public ActivityEditor setTriggerActivities(String triggerActivities) {
        return (ActivityEditor) put("triggerActivities", triggerActivities);
    }
}
