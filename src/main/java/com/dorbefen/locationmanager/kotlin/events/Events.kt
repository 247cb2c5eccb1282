/*
 * Immutable values handed to Kotlin listeners. Most hold the SDK event of the same kind under
 * event, and their fields are read through it. Equality and hashing come from the wrapped object
 * or value.
 */
package com.dorbefen.locationmanager.kotlin.events

import com.dorbefen.locationmanager.event.ActivityChangeEvent as SdkActivityChangeEvent
import com.dorbefen.locationmanager.event.AuthorizationEvent as SdkAuthorizationEvent
import com.dorbefen.locationmanager.event.ConnectivityChangeEvent as SdkConnectivityChangeEvent
import com.dorbefen.locationmanager.event.GeofenceEvent as SdkGeofenceEvent
import com.dorbefen.locationmanager.event.GeofencesChangeEvent as SdkGeofencesChangeEvent
import com.dorbefen.locationmanager.event.HeartbeatEvent as SdkHeartbeatEvent
import com.dorbefen.locationmanager.event.HttpEvent as SdkHttpEvent
import com.dorbefen.locationmanager.event.LocationEvent as SdkLocationEvent
import com.dorbefen.locationmanager.event.LocationFilterEvent as SdkLocationFilterEvent
import com.dorbefen.locationmanager.event.PowerSaveModeChangeEvent

// The Kotlin API's event values: each wraps the SDK event it is built from.

data class LocationEvent(val event: SdkLocationEvent)
/**
 * Carries only the new enabled flag, with no SDK event behind it.
 */
data class EnabledChangeEvent(val enabled: Boolean)
data class ActivityChangeEvent(val event: SdkActivityChangeEvent)
data class GeofenceEvent(val event: SdkGeofenceEvent)
data class GeofencesChangeEvent(val event: SdkGeofencesChangeEvent)
data class HeartbeatEvent(val event: SdkHeartbeatEvent)
data class HttpEvent(val event: SdkHttpEvent)
/**
 * Carries the schedule state as a plain map.
 */
data class ScheduleEvent(val state: Map<String, Any>)
/**
 * Wraps PowerSaveModeChangeEvent under a shorter name.
 */
data class PowerSaveChangeEvent(val event: PowerSaveModeChangeEvent)
data class ConnectivityChangeEvent(val event: SdkConnectivityChangeEvent)
data class AuthorizationEvent(val event: SdkAuthorizationEvent)
data class LocationFilterEvent(val event: SdkLocationFilterEvent)
