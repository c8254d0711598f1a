/*
 * Built through actionStart, which packs every pairing input into Intent extras; onCreate reads
 * them back into a new DeviceActivatorPresenter and starts pairing at once. The presenter then
 * drives the page through the View callbacks: step updates go through show, each failure through
 * fail. fail sets failed, so later countdown ticks stop writing over the cleared countdown text.
 * onDestroy hands the teardown to the presenter after the base class has run.
 */
package com.tuya.smart.activator.ui.body.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.ui.contract.DeviceActivatorContract
import com.tuya.smart.activator.ui.body.ui.contract.presenter.DeviceActivatorPresenter
import com.tuya.smart.activator.ui.kit.activity.DefaultBaseActivityImpl
import com.tuya.smart.activator.ui.kit.bean.BleWifiOrAPErrorCode
import com.tuya.smart.android.hardware.bean.HgwBean
import com.tuya.smart.utils.ToastUtil

/**
 * Pairing progress page of the modes that need no scan (EZ, AP, QC, sub-devices, QR, WN, ...): it
 * hands the pairing set in its extras to DeviceActivatorPresenter and shows the steps, the
 * countdown and the failures in words. The last state shown is kept in [status]; a failure is also
 * told in a toast, as some modes close the page right after it.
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
    private var mCountdownView: TextView? = null
    /**
     * Set by fail and never reset, so once a failure is shown the countdown text stays blank for
     * the rest of the page's life.
     */
    private var failed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activator_activity_device_activator)
        mStatusView = findViewById(R.id.tvStatus)
        mCountdownView = findViewById(R.id.tvCountdown)
        val p = DeviceActivatorPresenter(this, this)
        // The safe cast leaves mode null when the extra is missing or of another type, instead of
        // throwing.
        p.mode = intent.getSerializableExtra(EXTRA_CONFIG_MODE) as? ConfigModeEnum
        p.ssid = intent.getStringExtra(EXTRA_SSID)
        p.pass = intent.getStringExtra(EXTRA_PASSWORD)
        p.token = intent.getStringExtra(EXTRA_TOKEN)
        p.uuid = intent.getStringExtra(EXTRA_UUID)
        p.gwid = intent.getStringExtra(EXTRA_GW_ID)
        p.meshInfo = intent.getStringExtra(EXTRA_MESH_INFO)
        // Read as a Parcelable, matching the putExtra overload actionStart uses for the HgwBean;
        // null when none was passed.
        p.gwinfo = intent.getParcelableExtra(EXTRA_HGW_BEAN)
        presenter = p
        // Runs only after presenter is assigned: startConfig goes through
        // presenter?.startConfig(), so calling it earlier would silently start nothing.
        startConfig()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    /**
     * Leaves failed and the countdown alone, so a step update after a failure changes status and
     * the text, but the countdown stays blank.
     */
    private fun show(state: String, words: Int) {
        status = state
        mStatusView?.text = getString(words)
    }

    /**
     * Clears the countdown and repeats the words in a toast; the state string is what status
     * reports afterwards.
     */
    private fun fail(state: String, words: String) {
        failed = true
        status = state
        mStatusView?.text = words
        mCountdownView?.text = ""
        ToastUtil.showToast(this, words)
    }

    override fun startConfig() {
        presenter?.startConfig()
    }

    override fun stopConfig() {
        presenter?.stopConfig()
    }

    override fun updateToStepOne() = show("step1", R.string.activator_step_one)

    override fun updateToStepTwo() = show("step2", R.string.activator_step_two)

    override fun updateToStepThree() = show("step3", R.string.activator_step_three)

    override fun updateProgress(percent: Long) {
        // secondsLeft keeps following the presenter even after a failure; only the text stops
        // updating. For example, updateProgress(42) shows activator_seconds_left formatted with
        // 42.
        secondsLeft = percent
        if (!failed) mCountdownView?.text = getString(R.string.activator_seconds_left, percent)
    }

    /**
     * Read anew on each use, so it follows the current resources.
     */
    private val failureWords get() = getString(R.string.ty_activator_add_device_failure)

    override fun showFailurePage(type: Int) = fail("failure:$type", failureWords)

    override fun showQRCodeConfigFailureView() = fail("failure:qrcode", failureWords)

    override fun showSingleBleConfigFailureView() = fail("failure:ble", failureWords)

    override fun showMeshGwConfigFailureView() = fail("failure:mesh_gw", failureWords)

    /**
     * The raw message is both shown and used in the state, e.g. showFailureTip("timeout") sets
     * status to "tip:timeout".
     */
    override fun showFailureTip(errorMsg: String) = fail("tip:$errorMsg", errorMsg)

    /**
     * The enum's name goes into the state and its desc is shown to the user.
     */
    override fun jumpToBleWifiNoRouterPage(errorCode: BleWifiOrAPErrorCode) = fail("no_router:${errorCode.name}", errorCode.desc)

    override fun jumpToBleWifiOtherPage(errorCode: BleWifiOrAPErrorCode) = fail("other:${errorCode.name}", errorCode.desc)

    companion object {
        const val EXTRA_SSID = "ssid"
        const val EXTRA_PASSWORD = "password"
        const val EXTRA_TOKEN = "token"
        const val EXTRA_UUID = "uuid"
        const val EXTRA_GW_ID = "gwId"
        const val EXTRA_MESH_INFO = "meshInfo"
        const val EXTRA_HGW_BEAN = "hgwBean"
        const val EXTRA_CONFIG_MODE = "config_mode"

        // Short form for the Wi-Fi modes: uuid, gwId, meshInfo and hgwBean are passed as null.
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
            // Null values are put as well; getStringExtra then returns null for them, the same as
            // for a missing extra.
            intent.putExtra(EXTRA_SSID, ssid)
            intent.putExtra(EXTRA_PASSWORD, pass)
            intent.putExtra(EXTRA_TOKEN, token)
            intent.putExtra(EXTRA_UUID, uuid)
            intent.putExtra(EXTRA_GW_ID, gwId)
            intent.putExtra(EXTRA_MESH_INFO, meshInfo)
            intent.putExtra(EXTRA_HGW_BEAN, hgwBean)
            intent.putExtra(EXTRA_CONFIG_MODE, configMode)
            // No flags are added, so the page opens on top of the calling activity's task.
            activity.startActivity(intent)
        }
    }
}
