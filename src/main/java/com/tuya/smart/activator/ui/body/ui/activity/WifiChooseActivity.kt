/*
 * Wi-Fi entry page. The user types or confirms the router name and password, and on next an
 * anonymous WifiChooseFragmentPresenter checks them. Input that passes is stored in
 * ActivatorContext, and BaseWifiChoosePresenter is asked for a pairing token. On success, AP mode
 * opens the hotspot tip page and any other mode opens the pairing progress page, both with the
 * stored name and password. Both presenters use this page as their view: the kit presenter reads
 * the fields through IWifiChooseView and fills them through showSSID and setWifiPass.
 */
package com.tuya.smart.activator.ui.body.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.ui.contract.BaseWifiChooseContract
import com.tuya.smart.activator.ui.body.ui.contract.presenter.BaseWifiChoosePresenter
import com.tuya.smart.activator.ui.kit.activity.DefaultBaseActivityImpl
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext
import com.tuya.smart.activator.ui.kit.extension.startActivityForResultWithAnim
import com.tuya.smart.activator.ui.kit.iview.IWifiChooseView
import com.tuya.smart.activator.ui.kit.presenter.WifiChooseFragmentPresenter
import com.tuya.smart.utils.ToastUtil

/**
 * Wi-Fi choose page of EZ/AP/QC pairing (and of the auto scan): the user picks the router and enters
 * its password. Extras: "wifi_choose_type", "config_mode", "is_from_scan", "restart_type".
 */
class WifiChooseActivity : DefaultBaseActivityImpl(), BaseWifiChooseContract.View, IWifiChooseView {

    private lateinit var mPresenter: BaseWifiChoosePresenter
    private lateinit var mSsid: EditText
    private lateinit var mPass: EditText

    /** The kit's Wi-Fi checks (empty name, empty password, space, hotspot); what passes them asks for the token. */
    private val mChecks by lazy {
        // Built on first use in onCreate, after mPresenter is assigned, because requestBindStep
        // calls mPresenter.
        object : WifiChooseFragmentPresenter(this, this, null, true) {
            /**
             * Runs the kit check with step code 0 on the kit presenter's own ssid and passWord
             * values.
             */
            override fun checkWifiInfo() = checkWifiInfo(0, ssid, passWord)

            /**
             * The values are stored before the token request because onGetTokenSuccess reads them
             * back from ActivatorContext, not from the fields.
             */
            override fun requestBindStep(nextStepCode: Int, ssid: String?, pwd: String?) {
                ActivatorContext.currentSsid = ssid
                ActivatorContext.currentPass = pwd
                mPresenter.requestToken()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activator_activity_wifi_choose)
        mSsid = findViewById(R.id.etSsid)
        mPass = findViewById(R.id.etPassword)
        mPresenter = BaseWifiChoosePresenter(this, this)
        // Fills in a name left in ActivatorContext by an earlier pass. requestViewData can then
        // replace it through showSSID.
        ActivatorContext.currentSsid?.let { mSsid.setText(it) }
        mChecks.requestViewData()
        // Next starts the kit's checks rather than asking for a token directly.
        findViewById<android.view.View>(R.id.btnNext).setOnClickListener { mChecks.confirm() }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.onDestroy()
        // Both presenters are released. mChecks was already built in onCreate, so reading it here
        // creates nothing new.
        mChecks.onDestroy()
    }

    override fun onGetTokenSuccess(token: String) {
        val ssid = ActivatorContext.currentSsid
        val pass = ActivatorContext.currentPass
        // The mode extra is a serialized ConfigModeEnum. A missing extra, or one of another type,
        // falls back to EZ, for example when actionStart got no modeType.
        val mode = intent.getSerializableExtra(EXTRA_CONFIG_MODE) as? ConfigModeEnum ?: ConfigModeEnum.EZ
        // AP mode first sends the user to join the device hotspot. EZ, QC and any other mode go
        // straight to the progress page.
        if (mode == ConfigModeEnum.AP) {
            WifiHotspotTipActivity.actionStart(this, token, ssid, pass)
        } else {
            DeviceActivatorActivity.actionStart(this, ssid, pass, token, mode)
        }
    }

    override fun onGetTokenFail(msg: String?) {
        ToastUtil.showToast(this, msg)
    }

    /**
     * Spaces around the name are trimmed, but the password is read exactly as typed, since spaces
     * may be part of it.
     */
    override fun getSSID(): String = mSsid.text.toString().trim()

    override fun getPwd(): String = mPass.text.toString()

    override fun useOtherWifi() {
        mSsid.requestFocus()
    }

    /**
     * Nothing is shown when there is no Wi-Fi; the user can still type a name.
     */
    override fun showNoWifi() {}

    /**
     * Fixed answers to the kit presenter: both are false whatever the page state.
     */
    override fun getIsInitativeCheck() = false

    override fun getLocationPermission() = false

    override fun showSSID(ssid: String?) {
        mSsid.setText(ssid)
    }

    override fun setWifiPass(pwd: String?) {
        mPass.setText(pwd)
    }

    /**
     * Sent as the "wifi_choose_type" extra. NORMAL is actionStart's default.
     */
    enum class WifiChooseType {
        NORMAL, AUTO_SCAN
    }

    /**
     * Sent as the "restart_type" extra by actionRestart.
     */
    enum class RestartWifiChooseType {
        PASSWORD_ERROR
    }

    companion object {
        const val EXTRA_WIFI_CHOOSE_TYPE = "wifi_choose_type"
        const val EXTRA_CONFIG_MODE = "config_mode"
        const val EXTRA_IS_FROM_SCAN = "is_from_scan"
        const val EXTRA_RESTART_TYPE = "restart_type"

        fun actionStart(
            context: Context,
            type: WifiChooseType = WifiChooseType.NORMAL,
            modeType: ConfigModeEnum? = null,
            isFromScan: Boolean = false,
            requestCode: Int = -1,
            direction: Int = 0
        ) {
            val intent = Intent(context, WifiChooseActivity::class.java)
            intent.putExtra(EXTRA_WIFI_CHOOSE_TYPE, type)
            // Left out when null, which makes onGetTokenSuccess fall back to EZ.
            modeType?.let { intent.putExtra(EXTRA_CONFIG_MODE, it) }
            intent.putExtra(EXTRA_IS_FROM_SCAN, isFromScan)
            // A requestCode of 0 or more starts the page for a result with the kit's transition in
            // the given direction. The default of -1 starts it normally, and no result comes back.
            if (requestCode >= 0) {
                context.startActivityForResultWithAnim(intent, requestCode, direction)
            } else {
                // A Context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start a page.
                if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }

        /**
         * Opens the page again after a failed pairing (e.g. a wrong password), on top of the flow.
         */
        fun actionRestart(context: Context, type: RestartWifiChooseType) {
            val intent = Intent(context, WifiChooseActivity::class.java)
            intent.putExtra(EXTRA_RESTART_TYPE, type)
            // CLEAR_TOP with SINGLE_TOP reuses a running copy of this page and closes the pages
            // above it, delivering the intent to that copy. A new page is created only if none is
            // running.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
