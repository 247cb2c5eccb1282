/*
 * Converts a stored integer from -2 to 2 into a notification priority.
 */
package com.dorbefen.locationmanager.kotlin.config

enum class NotificationPriority(val value: Int) {
    MIN(-2),
    LOW(-1),
    DEFAULT(0),
    HIGH(1),
    MAX(2),
    ;

    companion object {
        fun fromValue(value: Int): NotificationPriority {
            // Unmatched values such as 3 yield LOW, not DEFAULT.
            return NotificationPriority.entries.find { it.value == value } ?: LOW
        }
    }
}
