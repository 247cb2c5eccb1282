/*
 * Converts a stored string into an HTTP method.
 */
package com.dorbefen.locationmanager.kotlin.config

enum class HttpMethod(val value: String) {
    POST("POST"),
    PUT("PUT"),
    PATCH("PATCH");

    companion object {
        fun fromValue(value: String): HttpMethod {
            // Matching is case-sensitive, so "put" or "GET" falls back to POST.
            return entries.find { it.value == value } ?: POST
        }
    }
}
