package com.dorbefen.locationmanager.kotlin;

/**
 * Enum for types of permissions.  See {@link Authorization}.
 */
public enum Permission {

    /**
     * Location permission.
     */
    LOCATION("location"),

    /**
     * Motion permission.
     */
    MOTION("motion");

    /**
     * This string, not the constant name, is what Authorization sends to the adapter.
     */
    private final String value;

    Permission(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
