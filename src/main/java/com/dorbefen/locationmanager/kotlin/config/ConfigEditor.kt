/*
 * Backs the Kotlin config block. Reading a property returns the value already set in this edit
 * session, or else the one the config state held when the session began. Writing a property
 * forwards it to the matching Java editor, and nothing is saved until Config.edit commits after
 * the block.
 */
package com.dorbefen.locationmanager.kotlin.config

import com.dorbefen.locationmanager.config.edit.AuthEditor
import com.dorbefen.locationmanager.config.edit.Editor
import com.dorbefen.locationmanager.config.edit.HttpEditor
import com.dorbefen.locationmanager.config.state.ConfigState

/** Receiver of [Config.edit]: each property reads the pending value and writes to the editor. */
class ConfigEditor internal constructor(editor: Editor, state: ConfigState) {
    val http = HttpConfig(editor.http(), state)
    val authorization = AuthorizationConfig(editor.auth(), state)

    class HttpConfig internal constructor(private val editor: HttpEditor, private val state: ConfigState) {
        var url: String
            get() = editor.valueOr("url", state.http.url)
            set(value) { editor.setUrl(value) }
    }

    class AuthorizationConfig internal constructor(private val editor: AuthEditor, private val state: ConfigState) {
        /**
         * The stored string is mapped through fromValue on every read, and the enum's value string
         * is what gets written.
         */
        var strategy: AuthorizationStrategy
            get() = AuthorizationStrategy.fromValue(editor.valueOr("strategy", state.auth.strategy))
            set(value) { editor.setStrategy(value.value) }
        var accessToken: String
            get() = editor.valueOr("accessToken", state.auth.accessToken)
            set(value) { editor.setAccessToken(value) }
        var refreshToken: String
            get() = editor.valueOr("refreshToken", state.auth.refreshToken)
            set(value) { editor.setRefreshToken(value) }
        var refreshUrl: String
            get() = editor.valueOr("refreshUrl", state.auth.refreshUrl)
            set(value) { editor.setRefreshUrl(value) }
        /**
         * Reading turns every payload value into its toString text, and writing passes the map on
         * through an unchecked cast to Map<String, Any>.
         */
        @Suppress("UNCHECKED_CAST")
        var refreshPayload: Map<String, String>
            get() = editor.valueOr<Map<String, Any?>>("refreshPayload", state.auth.refreshPayload).mapValues { it.value.toString() }
            set(value) { editor.setRefreshPayload(value as Map<String, Any>) }
        /**
         * When this session has not set expires, the value falls back to the state's expires.
         */
        var expires: Long
            get() = editor.valueOr("expires", state.auth.expires)
            set(value) { editor.setExpires(value) }
    }
}
