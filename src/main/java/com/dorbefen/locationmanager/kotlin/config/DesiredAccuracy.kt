/*
 * Converts a stored integer into a desired-accuracy level.
 */
package com.dorbefen.locationmanager.kotlin.config

enum class DesiredAccuracy(val value: Int) {
    HIGH(100),
    MEDIUM(102),
    LOW(104),
    LOWEST(105);

    companion object {
        fun fromValue(value: Int): DesiredAccuracy {
            // Only exact codes match, so 101 yields MEDIUM rather than a neighbouring level.
            return DesiredAccuracy.entries.find { it.value == value } ?: MEDIUM
        }
    }
}
