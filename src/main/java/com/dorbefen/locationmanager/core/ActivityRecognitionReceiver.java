/*
 * Turns Play services' activity broadcasts into activitychange events, and turns a moving
 * activity, while tracking is enabled and stationary, into a switch to moving pace. update
 * registers or removes this receiver's PendingIntent with the activity client; onReceive reads the
 * config afresh on each broadcast, so the confidence minimum and trigger list apply from the next
 * result without registering again.
 */
package com.dorbefen.locationmanager.core;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorbefen.locationmanager.config.TSConfig;
import com.dorbefen.locationmanager.config.state.ActivityState;
import com.dorbefen.locationmanager.event.ActivityChangeEvent;
import com.dorbefen.locationmanager.event.EventManager;
import com.dorbefen.locationmanager.service.TrackingService;
import com.dorbefen.locationmanager.util.Util;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import java.util.Arrays;
import java.util.List;

/**
 * Play services' activity updates while tracking: each one at or above
 * minimumActivityRecognitionConfidence is an activitychange event, and a moving activity (one of
 * triggerActivities when set) while stationary changes pace to moving.
 */
public class ActivityRecognitionReceiver extends BroadcastReceiver {
    /** Activity names by DetectedActivity type. */
    public static final List<String> NAMES = Arrays.asList("in_vehicle", "on_bicycle", "on_foot", "still", "unknown", "tilting", "unknown", "walking", "running");
    /**
     * Activities that never count as moving, whatever triggerActivities says.
     */
    private static final List<String> NOT_MOVING = Arrays.asList("still", "unknown", "tilting");

    /** Asks for activity updates at activityRecognitionInterval (none when disableMotionActivityUpdates), or stops them. */
    public static void update(Context context, boolean tracking) {
        ActivityState config = TSConfig.getInstance(context).activity();
        // The same request code 0 and target intent each time give an equal PendingIntent, which
        // lets the remove call match an earlier request.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, ActivityRecognitionReceiver.class),
                Util.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT));
        // Without Play services the client's request fails on its own.
        ActivityRecognitionClients.Client client = new ActivityRecognitionClients.Client(ActivityRecognition.getClient(context));
        // The interval is cast to long milliseconds, dropping any fraction: 10000.7 asks for
        // 10000.
        if (tracking && !config.disableMotionActivityUpdates) client.requestActivityUpdates((long) config.activityRecognitionInterval, pendingIntent);
        else client.removeActivityUpdates(pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
        TSConfig config = TSConfig.getInstance(context);
        // Example: with a minimum of 75, a result at 70 returns here with no event and no pace
        // change.
        if (result == null || result.getMostProbableActivity().getConfidence() < config.activity().minimumActivityRecognitionConfidence) return;
        DetectedActivity detected = result.getMostProbableActivity();
        // Types outside 0 to 8 fall back to "unknown", which is never moving.
        String name = detected.getType() >= 0 && detected.getType() < NAMES.size() ? NAMES.get(detected.getType()) : "unknown";
        EventManager.getInstance(context).emit("activitychange", new ActivityChangeEvent(name, detected.getConfidence()));
        String triggers = config.activity().triggerActivities.trim();
        // Example: triggers "in_vehicle, on_bicycle" split into in_vehicle and on_bicycle, so
        // walking still emits an event but doesn't count as moving; with an empty list, walking
        // would.
        boolean moving = !NOT_MOVING.contains(name) && (triggers.isEmpty() || Arrays.asList(triggers.split("\\s*,\\s*")).contains(name));
        // Only a switch from stationary to moving happens here; a still result never changes pace
        // back.
        if (moving && config.getEnabled() && !config.getIsMoving()) TrackingService.changePace(context, true);
    }
}
