/*
 * Carries the foreground-service notification settings nested under AppState.notification: channel
 * identity and text, icons, colour and layout as strings, importance and priority as ints, tap
 * behaviour, an action list and a string map.
 */
package com.dorbefen.locationmanager.config.state;

import java.util.List;
import java.util.Map;

/**
 * The nested "app.notification" group: the foreground-service notification. Immutable; fields are in
 * FieldIndex order (by name), and the constructor takes them in that order.
 */
public final class NotificationState {
    /**
     * final fixes the list reference only; since the constructor stores the list it is given, its
     * elements stay whatever the caller's list holds.
     */
    public final List<String> actions;
    public final boolean allowTap;
    public final String channelDescription;
    public final String channelId;
    public final String channelName;
    public final String color;
    public final int importance;
    public final String largeIcon;
    public final String layout;
    public final int priority;
    public final String smallIcon;
    public final boolean sticky;
    public final Map<String, String> strings;
    public final String tapActivity;
    public final String text;
    public final String title;

    /**
     * Ten of the sixteen parameters are String, with runs such as channelDescription, channelId,
     * channelName and text, title, so a swapped pair compiles; keep the field order.
     */
    public NotificationState(List<String> actions,
            boolean allowTap,
            String channelDescription,
            String channelId,
            String channelName,
            String color,
            int importance,
            String largeIcon,
            String layout,
            int priority,
            String smallIcon,
            boolean sticky,
            Map<String, String> strings,
            String tapActivity,
            String text,
            String title) {
        this.actions = actions;
        this.allowTap = allowTap;
        this.channelDescription = channelDescription;
        this.channelId = channelId;
        this.channelName = channelName;
        this.color = color;
        this.importance = importance;
        this.largeIcon = largeIcon;
        this.layout = layout;
        this.priority = priority;
        this.smallIcon = smallIcon;
        this.sticky = sticky;
        this.strings = strings;
        this.tapActivity = tapActivity;
        this.text = text;
        this.title = title;
    }
}
