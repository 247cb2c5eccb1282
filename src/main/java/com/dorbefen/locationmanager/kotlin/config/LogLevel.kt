/*
 * Converts a stored integer into a log level.
 */
package com.dorbefen.locationmanager.kotlin.config

enum class LogLevel(val value: Int) {
    OFF(0),
    ERROR(1),
    WARNING(2),
    INFO(3),
    DEBUG(4),
    VERBOSE(5),
    ;

    companion object {
        fun fromValue(value: Int): LogLevel {
            // Anything outside 0 to 5, such as 6 or -1, yields OFF.
            return LogLevel.entries.find { it.value == value } ?: OFF
        }
    }
}
