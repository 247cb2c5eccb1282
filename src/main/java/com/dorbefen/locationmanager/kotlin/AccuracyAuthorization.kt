package com.dorbefen.locationmanager.kotlin

/**
 * Authorization accuracy level for location updates
 */
enum class AccuracyAuthorization(val value: Int) {

    /**
     * Full accuracy permission granted
     */
    FULL(0),

    /**
     * Reduced accuracy permission granted (approximate location)
     */
    REDUCED(1);

    companion object {
        fun fromValue(value: Int): AccuracyAuthorization {
            // Unknown values fall back to REDUCED, never to FULL.
            return entries.find { it.value == value } ?: REDUCED
        }
    }
}
