/*
 * LAN gateway search page for WN pairing. It builds HScanGatewayPresenter and then only serves it
 * through IScanGateway: it reports whether it is in the foreground, closes itself on request, and
 * shows the presenter's messages as toasts.
 */
package com.tuya.smart.activator.ui.body.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tuya.smart.activator.ui.kit.activity.DefaultBaseActivityImpl
import android.view.View
import android.widget.TextView
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.ui.contract.presenter.HScanGatewayPresenter
import com.tuya.smart.activator.ui.body.ui.contract.view.IScanGateway
import com.tuya.smart.utils.ToastUtil

/**
 * Searches the LAN for gateways to pair (WN mode).
 */
class ScanGatewayActivity : DefaultBaseActivityImpl(), IScanGateway {

    private var mPresenter: HScanGatewayPresenter? = null
    /**
     * True only between onResume and onPause, and false before the first resume, so
     * getRunningState tells the presenter whether the page is in front.
     */
    private var mRunning = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activator_activity_tip_next)
        findViewById<TextView>(R.id.tvTip).setText(R.string.activator_scan_gateway_tip)
        findViewById<View>(R.id.btnNext).visibility = View.GONE
        mPresenter = HScanGatewayPresenter(this, this)
    }

    override fun onResume() {
        super.onResume()
        mRunning = true
    }

    override fun onPause() {
        super.onPause()
        mRunning = false
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }

    override fun getRunningState() = mRunning

    /**
     * Finishes through the normal activity path, so onDestroy still releases the presenter.
     */
    override fun finishActivity() = finish()

    override fun showToast(msg: String?) = ToastUtil.showToast(this, msg)

    companion object {
        fun actionStart(activity: Activity) {
            activity.startActivity(Intent(activity, ScanGatewayActivity::class.java))
        }
    }
}
