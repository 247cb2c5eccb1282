// Stand-in for Google Play services' DetectedActivity (play-services-location), a host that does not
// run here: an activity type and the confidence (0-100) that the user is doing it.
package com.google.android.gms.location;

public final class DetectedActivity {
    public static final int STILL = 3;
    public static final int UNKNOWN = 4;
    public static final int WALKING = 7;

    private final int type;
    private final int confidence;

    public DetectedActivity(int activityType, int confidence) {
        this.type = activityType;
        this.confidence = confidence;
    }

    public int getType() {
        return type;
    }

    public int getConfidence() {
        return confidence;
    }
}
