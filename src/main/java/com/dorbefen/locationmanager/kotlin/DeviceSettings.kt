package com.dorbefen.locationmanager.kotlin

import android.content.Context

/** Device settings. */
class DeviceSettings(private val context: Context)
