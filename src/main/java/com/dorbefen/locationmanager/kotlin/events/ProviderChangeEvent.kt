package com.dorbefen.locationmanager.kotlin.events

import com.dorbefen.locationmanager.kotlin.AccuracyAuthorization
import com.dorbefen.locationmanager.kotlin.PermissionStatus
import com.dorbefen.locationmanager.event.ProviderChangeEvent as ProviderState

/**
 * The location provider's state: whether location is on, the permission status, which providers
 * are on and the accuracy authorization.
 */
class ProviderChangeEvent(private val state: ProviderState) {
    val enabled: Boolean get() = state.enabled
    val status: PermissionStatus get() = PermissionStatus.fromValue(state.status)
    val gps: Boolean get() = state.gps
    val network: Boolean get() = state.network
    val accuracyAuthorization: AccuracyAuthorization get() = AccuracyAuthorization.fromValue(state.accuracyAuthorization)

    override fun toString(): String = state.toString()
}
