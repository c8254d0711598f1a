/*
 * Builds a read-only list with one text row per device parsed from the JSON extra, each labelled
 * with its deviceConfigName, under a fixed tip.
 */
package com.tuya.smart.activator.auto.ui.discover.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.auto.ui.R
import com.tuya.smart.activator.ui.kit.activity.DefaultBaseActivityImpl
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean

/**
 * Lists the devices found by the auto scan (extra "scanFindBeansJson").
 */
class ScanConfigFindDeviceActivity : DefaultBaseActivityImpl() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activator_activity_tip_next)
        findViewById<TextView>(R.id.tvTip).setText(R.string.activator_step_one)
        // The shared layout's next button is hidden, so this page offers no action of its own.
        findViewById<View>(R.id.btnNext).visibility = View.GONE
        val list = findViewById<LinearLayout>(R.id.llList)
        // A missing extra parses as "[]" and leaves the list empty.
        val beans = JSON.parseArray(intent.getStringExtra("scanFindBeansJson") ?: "[]", DeviceScanConfigBean::class.java)
        // The rows are built once in onCreate and are never refreshed.
        for (bean in beans) {
            val row = TextView(this)
            row.text = bean.deviceConfigName
            list.addView(row)
        }
    }
}
