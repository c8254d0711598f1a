/*
 * Gateway pick list for WN pairing. The list stays empty until a SearchGatewayResultModel arrives
 * on the event bus, which then rebuilds one text row per gateway in the llList container. A tap
 * hands that gateway's HgwBean to GatewayListPresenter.config.
 */
package com.tuya.smart.activator.ui.body.ui.activity

import android.os.Bundle
import com.tuya.smart.activator.ui.kit.activity.DefaultBaseActivityImpl
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.eventbus.model.SearchGatewayResultModel
import com.tuya.smart.activator.ui.body.ui.adapter.GatewayListPresenter
import com.tuya.smart.activator.ui.body.ui.contract.view.IGatewayConfigView

/**
 * Lists the gateways found on the LAN so the user picks the one to pair (WN mode).
 */
class GatewayListActivity : DefaultBaseActivityImpl(), IGatewayConfigView {

    private var mPresenter: GatewayListPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activator_activity_tip_next)
        findViewById<TextView>(R.id.tvTip).setText(R.string.activator_gateway_list_tip)
        // Hidden because tapping a row is the way forward on this page.
        findViewById<View>(R.id.btnNext).visibility = View.GONE
        mPresenter = GatewayListPresenter(this, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }

    /** The gateways the LAN search found (HScanGatewayPresenter): one row each; a tap pairs it. */
    fun onEvent(model: SearchGatewayResultModel) = runOnUiThread {
        val list = findViewById<LinearLayout>(R.id.llList)
        // Each event replaces the whole list rather than adding to it, so a later result shows
        // only what that search found.
        list.removeAllViews()
        // Devices without an HgwBean are skipped, and a repeated gateway id keeps only its first
        // entry. For example, beans with ids A, B, A give two rows: A, then B.
        for (hgw in model.devices.mapNotNull { it.hgwBean }.distinctBy { it.gwId }) {
            val row = TextView(this)
            row.setPadding(0, 24, 0, 24)
            row.text = hgw.gwId
            // Each row captures its own bean, so it configures its own gateway. Nothing happens
            // once the presenter is null.
            row.setOnClickListener { mPresenter?.config(hgw) }
            list.addView(row)
        }
    }
}
