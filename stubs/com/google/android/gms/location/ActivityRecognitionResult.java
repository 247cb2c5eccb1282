// Stand-in for Google Play services' ActivityRecognitionResult (play-services-location), a host that
// does not run here: the detected activity an activity update carries in its intent.
package com.google.android.gms.location;

import android.content.Intent;

public final class ActivityRecognitionResult {
    private static final String EXTRA_TYPE = "com.google.android.location.internal.EXTRA_ACTIVITY_TYPE";
    private static final String EXTRA_CONFIDENCE = "com.google.android.location.internal.EXTRA_ACTIVITY_CONFIDENCE";

    private final DetectedActivity mostProbable;

    ActivityRecognitionResult(DetectedActivity mostProbableActivity) {
        this.mostProbable = mostProbableActivity;
    }

    /** The result an intent carries, or null when it carries none. */
    public static ActivityRecognitionResult extractResult(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_TYPE)) return null;
        return new ActivityRecognitionResult(new DetectedActivity(intent.getIntExtra(EXTRA_TYPE, DetectedActivity.UNKNOWN),
                intent.getIntExtra(EXTRA_CONFIDENCE, 0)));
    }

    public DetectedActivity getMostProbableActivity() {
        return mostProbable;
    }

    Intent putInto(Intent intent) {
        return intent.putExtra(EXTRA_TYPE, mostProbable.getType()).putExtra(EXTRA_CONFIDENCE, mostProbable.getConfidence());
    }
}
