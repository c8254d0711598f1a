/*
 * Shows a fixed help text for camera QR-code pairing on a tip-and-button layout, and closes itself
 * when the button is tapped; no result is handed back to the page that opened it.
 */
package com.tuya.smart.activator.ui.body.ui.activity

import android.os.Bundle
import com.tuya.smart.activator.ui.kit.activity.DefaultBaseActivityImpl
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.tuya.smart.activator.ui.body.R

/**
 * Help page of camera QR-code pairing.
 */
class CameraConfigHelpActivity : DefaultBaseActivityImpl() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activator_activity_tip_next)
        // Both texts are set in code, replacing whatever the layout itself holds.
        findViewById<TextView>(R.id.tvTip).setText(R.string.activator_camera_help)
        val done = findViewById<Button>(R.id.btnNext)
        done.setText(R.string.activator_got_it)
        done.setOnClickListener { finish() }
    }
}
