package com.tuya.smart.activator.ui.kit.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the pairing module's activities.
 */
open class DefaultBaseActivityImpl : AppCompatActivity()
