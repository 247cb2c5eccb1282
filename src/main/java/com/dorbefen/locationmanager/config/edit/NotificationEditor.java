/*
 * Edits the nested "app.notification" group through setters that each put one value under its
 * field name. The only conversions are turning varargs actions into a List and wrapping a single
 * string key into a map.
 */
package com.dorbefen.locationmanager.config.edit;

import com.dorbefen.locationmanager.config.state.NotificationState;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NotificationEditor extends AbstractGroupEditor<NotificationState> {

    public NotificationEditor(NotificationState base) {
        this(base, true);
    }

    public NotificationEditor(NotificationState base, boolean trackExplicit) {
        super("app.notification", base, trackExplicit);
    }

    public NotificationEditor setActions(List<String> value) {
        put("actions", value);
        return this;
    }

    /**
     * Arrays.asList gives a fixed-size list backed by the varargs array, so later changes to that
     * array show in the stored list.
     */
    public NotificationEditor setActions(String... value) {
        put("actions", Arrays.asList(value));
        return this;
    }

    public NotificationEditor setAllowTap(boolean value) {
        put("allowTap", value);
        return this;
    }

    public NotificationEditor setChannelDescription(String value) {
        put("channelDescription", value);
        return this;
    }

    public NotificationEditor setChannelId(String value) {
        put("channelId", value);
        return this;
    }

    public NotificationEditor setChannelName(String value) {
        put("channelName", value);
        return this;
    }

    public NotificationEditor setColor(String value) {
        put("color", value);
        return this;
    }

    public NotificationEditor setImportance(int value) {
        put("importance", value);
        return this;
    }

    public NotificationEditor setLargeIcon(String value) {
        put("largeIcon", value);
        return this;
    }

    public NotificationEditor setLayout(String value) {
        put("layout", value);
        return this;
    }

    public NotificationEditor setPriority(int value) {
        put("priority", value);
        return this;
    }

    public NotificationEditor setSmallIcon(String value) {
        put("smallIcon", value);
        return this;
    }

    public NotificationEditor setSticky(boolean value) {
        put("sticky", value);
        return this;
    }

    /**
     * Builds a fresh one-entry map on each call and puts it under "strings", the same key
     * setStrings uses; what happens to entries from an earlier call depends on put.
     */
    public NotificationEditor setString(String key, String value) {
        Map<String, String> strings = new HashMap<>();
        strings.put(key, value);
        put("strings", strings);
        return this;
    }

    public NotificationEditor setStrings(Map<String, String> value) {
        put("strings", value);
        return this;
    }

    public NotificationEditor setTapActivity(String value) {
        put("tapActivity", value);
        return this;
    }

    public NotificationEditor setText(String value) {
        put("text", value);
        return this;
    }

    public NotificationEditor setTitle(String value) {
        put("title", value);
        return this;
    }
}
