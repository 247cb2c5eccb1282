// Stand-in for Google Play services' activity recognition client (play-services-location), a host
// that does not run here. Nothing registers activity updates here, so removing them has nothing to undo.
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ActivityRecognitionClient {
    public Task<Void> removeActivityUpdates(PendingIntent pendingIntent) {
        return Tasks.forResult(null);
    }

    public Task<Void> removeActivityTransitionUpdates(PendingIntent pendingIntent) {
        return Tasks.forResult(null);
    }
}
