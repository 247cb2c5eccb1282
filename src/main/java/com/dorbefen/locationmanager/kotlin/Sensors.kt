package com.dorbefen.locationmanager.kotlin

import android.content.Context

/** Device sensors. */
class Sensors(private val context: Context)
