/*
 * Converts a stored integer into a persistence mode.
 */
package com.dorbefen.locationmanager.kotlin.config

enum class PersistMode(val value: Int) {
    ALL(2),
    LOCATION(1),
    NONE(0),
    GEOFENCE(-1);

    companion object {
        fun fromValue(value: Int): PersistMode {
            // Unmatched values such as 5 yield ALL, while -1 selects GEOFENCE.
            return PersistMode.entries.find { it.value == value } ?: ALL
        }
    }
}
