package com.dorbefen.locationmanager.kotlin

/**
 * Location permission status.
 */
enum class PermissionStatus(val value: Int) {
    /** Permission denied. */
    DENIED(2),
    /** Permission granted to always access location. */
    ALWAYS(3),
    /** Permission granted to access location when in-use. */
    WHEN_IN_USE(4),
    /** Permission for always access denied. */
    DENIED_ALWAYS(5);

    /**
     * Any unmatched value falls back to DENIED. For example, fromValue(0) and fromValue(1) both
     * return DENIED.
     */
    companion object {
        fun fromValue(value: Int): PermissionStatus =
            entries.firstOrNull { it.value == value } ?: DENIED
    }
}
