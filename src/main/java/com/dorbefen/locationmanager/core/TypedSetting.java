/*
 * Mutable holder for one named setting: a key, a numeric kind, default and current values, and an
 * optional extra, label and enabled/required flags. Both constructors and update start the current
 * value at the default.
 */
package com.dorbefen.locationmanager.core;

public class TypedSetting {

    public static final int KIND_0 = 0;
    public static final int KIND_1 = 1;
    public static final int KIND_2 = 2;
    public static final int KIND_3 = 3;
    public static final int KIND_4 = 4;
    public static final int KIND_5 = 5;
    public static final int KIND_6 = 6;

    public String key;
    public int type;
    public Object defaultValue;
    public Object extra;
    public Object value;

    public String label = null;
    /**
     * Both flags start false, and the longer constructor keeps false when given null.
     */
    public Boolean enabled = false;
    public Boolean required = false;

    public void setValue(Object value) { this.value = value; }
    public Object getValue() { return value; }

    public TypedSetting(String key, int type, Object defaultValue) {
        this.key = key;
        this.type = type;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    /**
     * Null enabled, required or extra leave the field defaults as they are, but label is assigned
     * even when null.
     */
    public TypedSetting(String key, int type, Object defaultValue, Object extra, String label, Boolean enabled, Boolean required) {
        this.key = key;
        this.type = type;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
        this.label = label;
        if (enabled != null) this.enabled = enabled;
        if (required != null) this.required = required;
        if (extra != null) this.extra = extra;
    }

    /**
     * Resets value to the new default while keeping label, extra and both flags.
     */
    public final void update(String key, int type, Object defaultValue) {
        this.key = key;
        this.type = type;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }
}
