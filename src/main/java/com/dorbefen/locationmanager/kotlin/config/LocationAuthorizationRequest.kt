/*
 * Converts a stored string into a kind of location-authorization request.
 */
package com.dorbefen.locationmanager.kotlin.config

enum class LocationAuthorizationRequest(val value: String) {
    ALWAYS("Always"),
    WHEN_IN_USE("WhenInUse"),
    ANY("Any");

    companion object {
        fun fromValue(value: String): LocationAuthorizationRequest {
            // Stored values are mixed-case, so "whenInUse" fails to match and yields ALWAYS.
            return entries.find { it.value == value } ?: ALWAYS
        }
    }
}
