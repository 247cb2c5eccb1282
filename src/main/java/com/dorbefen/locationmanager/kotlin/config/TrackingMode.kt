/*
 * Converts a stored integer into a tracking mode.
 */
package com.dorbefen.locationmanager.kotlin.config

enum class TrackingMode(val value: Int) {
    GEOFENCE(0),
    LOCATION(1);

    companion object {
        fun fromValue(value: Int): TrackingMode {
            // Only 0 selects GEOFENCE, and any other integer yields LOCATION.
            return TrackingMode.entries.find { it.value == value } ?: LOCATION
        }
    }
}
