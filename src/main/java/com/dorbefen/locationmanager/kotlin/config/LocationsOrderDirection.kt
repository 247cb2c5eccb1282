/*
 * Converts a stored string into an ordering direction.
 */
package com.dorbefen.locationmanager.kotlin.config

enum class LocationsOrderDirection(val value: String) {
    ASC("ASC"),
    DESC("DESC");

    companion object {
        fun fromValue(value: String): LocationsOrderDirection {
            // Lowercase "desc" does not match and yields ASC.
            return entries.find { it.value == value } ?: ASC
        }
    }
}
