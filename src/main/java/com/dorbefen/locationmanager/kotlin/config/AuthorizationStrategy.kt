/*
 * Converts a stored string into an authorization strategy.
 */
package com.dorbefen.locationmanager.kotlin.config

enum class AuthorizationStrategy(val value: String) {
    JWT("JWT"),
    SAS("SAS");

    companion object {
        fun fromValue(value: String): AuthorizationStrategy {
            // Matching is case-sensitive, so unmatched input such as "sas" yields JWT.
            return AuthorizationStrategy.entries.find { it.value == value } ?: JWT
        }
    }

}
