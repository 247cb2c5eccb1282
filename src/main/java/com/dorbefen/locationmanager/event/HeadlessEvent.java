/*
 * Wraps an event with its name and a context for delivery while the app runs without its UI;
 * isHeadlessEvent decides by name alone.
 */
package com.dorbefen.locationmanager.event;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/** An event delivered while the app runs without its UI (headless), by name. */
public final class HeadlessEvent {
    private static final List<String> NAMES = Arrays.asList("location", "motionchange", "providerchange",
            "geofence", "geofenceschange", "heartbeat", "http", "schedule", "activitychange",
            "connectivitychange", "enabledchange", "powersavechange", "notificationaction", "authorization");

    public final Context context;
    public final String name;
    public final Object event;

    public HeadlessEvent(Context context, String name, Object event) {
        this.context = context;
        this.name = name;
        this.event = event;
    }

    /**
     * Exact, case-sensitive match against the fixed list. Any other name, e.g. "Location", gives
     * false.
     */
    public static boolean isHeadlessEvent(String name) {
        return NAMES.contains(name);
    }
}
