package com.dorbefen.locationmanager.kotlin

import com.dorbefen.locationmanager.http.TransistorAuthorizationToken

/**
 * Authorization token for the tracker server.
 *
 * @property accessToken Access token.
 * @property refreshToken Refresh token, used to replace an expired [accessToken].
 * @property expires Expiry of [accessToken].
 * @property url Tracker server base URL.
 */
data class TransistorToken(
    val accessToken: String,
    val refreshToken: String,
    val expires: Long,
    val url: String
) {
    /** Construct from the native [TransistorAuthorizationToken]. */
    internal constructor(token: TransistorAuthorizationToken, url: String) : this(
        accessToken = token.getAccessToken(),
        refreshToken = token.getRefreshToken(),
        expires = token.expires,
        url = url
    )

    /** Tracker API URL for POSTing locations to. */
    val apiUrl: String get() = "$url$LOCATIONS_PATH"
    /** Refresh URL used to refresh an expired [accessToken]. */
    val refreshUrl: String get() = "$url$REFRESH_TOKEN_PATH"

    /** Map representation of this token. */
    fun toDictionary(): Map<String, Any> = mapOf(
        "accessToken" to accessToken,
        "refreshToken" to refreshToken,
        "expires" to expires,
        "url" to url
    )

    companion object {
        internal const val DEFAULT_URL = "https://tracker.example"
        internal const val LOCATIONS_PATH = "/api/locations"
        internal const val REFRESH_TOKEN_PATH = "/api/refresh_token"

        /** Refresh-payload template; `{refreshToken}` is a placeholder. */
        internal val REFRESH_PAYLOAD: Map<String, String> = mapOf(
            "refresh_token" to "{refreshToken}"
        )
    }
}
