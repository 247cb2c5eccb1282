package com.dorbefen.locationmanager.kotlin.config

import android.content.Context
import com.dorbefen.locationmanager.config.TSConfig

/**
 * Configuration editing: each [edit] block is applied to the stored config through
 * TSConfig.edit() and committed at its end.
 */
class Config(private val context: Context) {
    fun edit(block: ConfigEditor.() -> Unit) {
        val tsConfig = TSConfig.getInstance(context)
        val editor = tsConfig.edit()
        ConfigEditor(editor, tsConfig.getState()).block()
        editor.commit()
    }
}
