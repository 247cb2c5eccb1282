// Stand-in for Google Play services' activity recognition client (play-services-location), a host
// that does not run here.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps each application's activity-update registrations (PendingIntent and interval), as the
 * service would; the host plays the service with {@link #deliverActivity}, which sends a detected
 * activity to every registered PendingIntent.
 */
public final class ActivityRecognitionClient {
    private static final Map<Context, Map<PendingIntent, Long>> registrations = new LinkedHashMap<>();

    private final Context context;

    ActivityRecognitionClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Task<Void> requestActivityUpdates(long detectionIntervalMillis, PendingIntent pendingIntent) {
        synchronized (registrations) {
            of(context).put(pendingIntent, detectionIntervalMillis);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeActivityUpdates(PendingIntent pendingIntent) {
        synchronized (registrations) {
            of(context).remove(pendingIntent);
        }
        return Tasks.forResult(null);
    }

    /** No activity transitions are registered here, so there is nothing to remove. */
    public Task<Void> removeActivityTransitionUpdates(PendingIntent pendingIntent) {
        return Tasks.forResult(null);
    }

    private static Map<PendingIntent, Long> of(Context context) {
        return registrations.computeIfAbsent(context.getApplicationContext(), key -> new LinkedHashMap<>());
    }

    /**
     * Host side: reports a detected activity (a {@link DetectedActivity} type) with its confidence
     * to every PendingIntent registered for activity updates. Returns whether any received it.
     */
    public static boolean deliverActivity(Context context, int type, int confidence) {
        List<PendingIntent> targets;
        synchronized (registrations) {
            targets = new ArrayList<>(of(context).keySet());
        }
        Intent fillIn = new ActivityRecognitionResult(new DetectedActivity(type, confidence)).putInto(new Intent());
        boolean delivered = false;
        for (PendingIntent target : targets) {
            try {
                target.send(context, 0, fillIn);
                delivered = true;
            } catch (PendingIntent.CanceledException e) {
                // A cancelled registration receives nothing.
            }
        }
        return delivered;
    }
}
