package com.tuya.smart.activator.ui.body.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum
import com.tuya.smart.activator.ui.body.ui.contract.DeviceActivatorContract
import com.tuya.smart.activator.ui.body.ui.contract.presenter.DeviceActivatorPresenter
import com.tuya.smart.activator.ui.kit.activity.DefaultBaseActivityImpl
import com.tuya.smart.activator.ui.kit.bean.BleWifiOrAPErrorCode
import com.tuya.smart.android.hardware.bean.HgwBean

/**
 * Pairing progress page of the modes that need no scan (EZ, AP, QC, sub-devices, QR, WN, ...): it
 * hands the pairing set in its extras to DeviceActivatorPresenter and shows the steps, the
 * countdown and the failures. The last state shown is kept in [status].
 */
class DeviceActivatorActivity : DefaultBaseActivityImpl(), DeviceActivatorContract.View {

    var presenter: DeviceActivatorPresenter? = null
        private set

    /** The step or outcome the page shows now: "step1".."step3", "failure:<mode>", ... */
    var status: String = ""
        private set

    /** Seconds left of the pairing, as the countdown shows them. */
    var secondsLeft: Long = DeviceActivatorPresenter.TIMEOUT
        private set

    private var mStatusView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mStatusView = TextView(this)
        setContentView(mStatusView)
        val p = DeviceActivatorPresenter(this, this)
        p.mode = intent.getSerializableExtra(EXTRA_CONFIG_MODE) as? ConfigModeEnum
        p.ssid = intent.getStringExtra(EXTRA_SSID)
        p.pass = intent.getStringExtra(EXTRA_PASSWORD)
        p.token = intent.getStringExtra(EXTRA_TOKEN)
        p.uuid = intent.getStringExtra(EXTRA_UUID)
        p.gwid = intent.getStringExtra(EXTRA_GW_ID)
        p.meshInfo = intent.getStringExtra(EXTRA_MESH_INFO)
        p.gwinfo = intent.getParcelableExtra(EXTRA_HGW_BEAN)
        presenter = p
        startConfig()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    private fun show(text: String) {
        status = text
        mStatusView?.text = text
    }

    override fun startConfig() {
        presenter?.startConfig()
    }

    override fun stopConfig() {
        presenter?.stopConfig()
    }

    override fun updateToStepOne() = show("step1")

    override fun updateToStepTwo() = show("step2")

    override fun updateToStepThree() = show("step3")

    override fun updateProgress(percent: Long) {
        secondsLeft = percent
        mStatusView?.text = "$status $percent"
    }

    override fun showFailurePage(type: Int) = show("failure:$type")

    override fun showQRCodeConfigFailureView() = show("failure:qrcode")

    override fun showSingleBleConfigFailureView() = show("failure:ble")

    override fun showMeshGwConfigFailureView() = show("failure:mesh_gw")

    override fun showFailureTip(errorMsg: String) = show("tip:$errorMsg")

    override fun jumpToBleWifiNoRouterPage(errorCode: BleWifiOrAPErrorCode) = show("no_router:${errorCode.name}")

    override fun jumpToBleWifiOtherPage(errorCode: BleWifiOrAPErrorCode) = show("other:${errorCode.name}")

    companion object {
        const val EXTRA_SSID = "ssid"
        const val EXTRA_PASSWORD = "password"
        const val EXTRA_TOKEN = "token"
        const val EXTRA_UUID = "uuid"
        const val EXTRA_GW_ID = "gwId"
        const val EXTRA_MESH_INFO = "meshInfo"
        const val EXTRA_HGW_BEAN = "hgwBean"
        const val EXTRA_CONFIG_MODE = "config_mode"

        fun actionStart(activity: Activity, ssid: String?, pass: String?, token: String?, configMode: ConfigModeEnum) {
            actionStart(activity, ssid, pass, token, null, null, null, null, configMode)
        }

        fun actionStart(
            activity: Activity,
            ssid: String? = null,
            pass: String? = null,
            token: String? = null,
            uuid: String? = null,
            gwId: String? = null,
            meshInfo: String? = null,
            hgwBean: HgwBean? = null,
            configMode: ConfigModeEnum
        ) {
            val intent = Intent(activity, DeviceActivatorActivity::class.java)
            intent.putExtra(EXTRA_SSID, ssid)
            intent.putExtra(EXTRA_PASSWORD, pass)
            intent.putExtra(EXTRA_TOKEN, token)
            intent.putExtra(EXTRA_UUID, uuid)
            intent.putExtra(EXTRA_GW_ID, gwId)
            intent.putExtra(EXTRA_MESH_INFO, meshInfo)
            intent.putExtra(EXTRA_HGW_BEAN, hgwBean)
            intent.putExtra(EXTRA_CONFIG_MODE, configMode)
            activity.startActivity(intent)
        }
    }
}
