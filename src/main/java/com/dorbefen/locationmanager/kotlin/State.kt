package com.dorbefen.locationmanager.kotlin

import com.dorbefen.locationmanager.kotlin.config.TrackingMode

/**
 * Module state.
 */
data class State(
    /** `true` when tracking is enabled. */
    val enabled: Boolean,
    /** `true` when in the "moving" state. */
    val isMoving: Boolean,
    /** Geolocation tracking mode. */
    val trackingMode: TrackingMode,
    /** Odometer distance. */
    val odometer: Double,
    /** Error estimate of the odometer. */
    val odometerError: Double,
    /** `true` when the scheduler is enabled. */
    val schedulerEnabled: Boolean,
    /** `true` if the device has rebooted. */
    val didDeviceReboot: Boolean,
    /** `true` for the very first startup. */
    val isFirstBoot: Boolean
)
