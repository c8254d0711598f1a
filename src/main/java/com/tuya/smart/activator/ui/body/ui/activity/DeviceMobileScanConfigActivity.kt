/*
 * Scan-to-bind page for cellular devices. A button starts the code scanner through
 * DeviceMobileScanConfigPresenter, and the scan result comes back as a ScanCallbackEvent on the
 * event bus that the base activity registers. The scanned code is bound as a GPRS or NB-IoT
 * device, depending on the "config_mode" extra. The presenter then moves the page through the
 * loading, success and failure callbacks of IDeviceScanView.
 */
package com.tuya.smart.activator.ui.body.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tuya.smart.activator.ui.kit.activity.DefaultBaseActivityImpl
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.syteno.stencil.event.model.ScanCallbackEvent
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.ui.contract.presenter.DeviceMobileScanConfigPresenter
import com.tuya.smart.activator.ui.body.ui.contract.view.IDeviceScanView
import com.tuya.smart.activator.ui.body.util.ModuleBridge
import com.tuya.smart.uispecs.component.ProgressUtils

/**
 * GPRS / NB-IoT pairing: the user scans the device's code and the device is bound. Extra "config_mode".
 */
class DeviceMobileScanConfigActivity : DefaultBaseActivityImpl(), IDeviceScanView {

    private var mPresenter: DeviceMobileScanConfigPresenter? = null
    /**
     * Kept so that a failure message can take the place of the tip text.
     */
    private var mTip: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activator_activity_tip_next)
        mTip = findViewById<TextView>(R.id.tvTip).apply { setText(R.string.activator_mobile_scan_tip) }
        val presenter = DeviceMobileScanConfigPresenter(this, this)
        mPresenter = presenter
        val scan = findViewById<Button>(R.id.btnNext)
        scan.setText(R.string.activator_mobile_scan)
        // Inside the lambda, javaClass is this page's class, so its name goes with the scan
        // request.
        scan.setOnClickListener { presenter.startScan(javaClass.name) }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }

    /** The code the scan page read: the device's uuid, bound in this page's mode. */
    fun onEvent(event: ScanCallbackEvent) = runOnUiThread {
        // An event whose result is null is ignored, so nothing is bound.
        val uuid = event.result ?: return@runOnUiThread
        // Only a mode equal to the GPRS type binds as GPRS. Any other value, including the -1 of a
        // missing extra, takes the NB-IoT branch.
        if (intent.getIntExtra(EXTRA_CONFIG_MODE, -1) == ConfigModeEnum.GPRS.type) {
            mPresenter?.bindGprsDevice(uuid)
        } else {
            mPresenter?.bindNboitDevice(uuid)
        }
    }

    /**
     * Loading covers the whole page, and success leaves for the shared success page.
     */
    override fun showLoading() = ProgressUtils.showLoadingViewFullPage(this)

    override fun hideLoading() = ProgressUtils.hideLoadingViewFullPage()

    override fun showSuccessView() = ModuleBridge.skipActivatorSuccessPage(this)

    /**
     * Failure keeps the user on this page: the message replaces the tip, and the same button can
     * start another scan.
     */
    override fun showFailureView(msg: String?) {
        mTip?.text = msg
    }

    companion object {
        /**
         * Key shared by actionStart and onEvent. Its value is a ConfigModeEnum type number.
         */
        const val EXTRA_CONFIG_MODE = "config_mode"

        fun actionStart(activity: Activity, mode: Int) {
            val intent = Intent(activity, DeviceMobileScanConfigActivity::class.java)
            intent.putExtra(EXTRA_CONFIG_MODE, mode)
            activity.startActivity(intent)
        }
    }
}
