/*
 * Turns the user's choice of a configuration mode into navigation to the matching setup screen.
 * onNextClick maps the int to a ConfigModeEnum and stores it in mCurrentConfigModeEnum. When a
 * stored SSID applies (EZ/AP-only or WiFi retry), it first fetches a config token from
 * ResetDeviceModel and routes through jumpToConfigPageWithSsid or startBleWifiAction. Otherwise it
 * routes by mode alone through jumpToConfigPageWithoutSsid. A full-page loading view covers each
 * token request and is hidden on both success and error.
 */
package com.tuya.smart.activator.ui.body.ui.contract.presenter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum
import com.tuya.smart.activator.ui.body.manager.TyBlueScanManager
import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity
import com.tuya.smart.activator.ui.body.ui.activity.DeviceCameraConfigActivity
import com.tuya.smart.activator.ui.body.ui.activity.DeviceMobileScanConfigActivity
import com.tuya.smart.activator.ui.body.ui.activity.ScanGatewayActivity
import com.tuya.smart.activator.ui.body.ui.activity.WifiChooseActivity
import com.tuya.smart.activator.ui.body.ui.activity.WifiHotspotTipActivity
import com.tuya.smart.activator.ui.body.ui.contract.ResetDeviceContract
import com.tuya.smart.activator.ui.body.ui.contract.model.ResetDeviceModel
import com.tuya.smart.activator.ui.body.util.ModuleBridge
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext
import com.tuya.smart.activator.ui.kit.extension.finishActivity
import com.tuya.smart.network.error.api.NetworkErrorHandler
import com.tuya.smart.uispecs.component.ProgressUtils
import com.tuya.smart.utils.ToastUtil
import java.io.Serializable

class ResetDevicePresenter(val context: Context, val view: ResetDeviceContract.View): ResetDeviceContract.Presenter() {

    private val mModel = ResetDeviceModel(context)

    //当前选中的配网模式
    private var mCurrentConfigModeEnum: ConfigModeEnum? = null

    /**
     * 跳转带WIFI名称的配网页
     */
    private fun jumpToConfigPageWithSsid(ssid: String?, pass: String, token: String, mode: ConfigModeEnum) {
        // Only EZ and AP have a target here; any other mode returns before finishActivity, so the
        // current screen stays open.
        when(mode){
            ConfigModeEnum.EZ -> DeviceActivatorActivity.actionStart(
                context as Activity,
                ssid,
                pass,
                token,
                configMode = mode)
            ConfigModeEnum.AP -> WifiHotspotTipActivity.actionStart(context as Activity, token, ssid, pass)
            else -> return
        }
        // Runs only after a page was launched, so the user lands on the new screen.
        context.finishActivity()
    }

    /**
     * 跳转无WIFI名称配网页
     */
    private fun jumpToConfigPageWithoutSsid(mode: ConfigModeEnum) {
        // EZ, AP and QC all open the WiFi chooser with the mode, so the network is picked there
        // rather than taken from ActivatorContext.
        when (mode) {
            ConfigModeEnum.EZ -> WifiChooseActivity.actionStart(
                context,
                modeType = mode
            )
            ConfigModeEnum.AP -> WifiChooseActivity.actionStart(
                context,
                modeType = mode
            )
            ConfigModeEnum.QC -> WifiChooseActivity.actionStart(
                context,
                modeType = mode
            )
            // Empty strings leave ssid, password and token out of the bundle, and true keeps the
            // scan list out, so only linkmode is passed.
            ConfigModeEnum.BT -> startBleWifiAction("", "", "", true)
            // Sub-device modes carry the current gateway id so the activator page knows which
            // gateway to pair through.
            ConfigModeEnum.ZIGSUB, ConfigModeEnum.SUB433 -> DeviceActivatorActivity.actionStart(
                context as Activity,
                configMode = mode, gwId = ActivatorContext.currentGatewayId
            )
            ConfigModeEnum.WN -> ScanGatewayActivity.actionStart(context as Activity)
            ConfigModeEnum.GPRS -> DeviceMobileScanConfigActivity.actionStart(context as Activity, ConfigModeEnum.GPRS.type)
            // Needs a token first, so it returns early; the screen is finished only in the success
            // callback and stays open on error.
            ConfigModeEnum.QC_NO_WIFI -> {
                ProgressUtils.showLoadingViewFullPage(context)
                mModel.getDevConfigToken({ token: String ->
                    ProgressUtils.hideLoadingViewFullPage()
                    DeviceCameraConfigActivity.actionStart(
                        context as Activity,
                        "",
                        "",
                        token
                        )
                    context.finishActivity()
                }, { errorCode: String?, errorMessage: String? ->
                    ProgressUtils.hideLoadingViewFullPage()
                    // Activity contexts get the network error tip; others fall back to a plain
                    // toast of the message.
                    if (context is Activity) {
                        NetworkErrorHandler.showErrorTip(context, errorCode, errorMessage)
                    } else {
                        ToastUtil.showToast(context, errorMessage)
                    }
                })
                return
            }
            else -> return
        }
        context.finishActivity()
    }

    private fun startBleWifiAction(ssid: String?, pass: String, token: String, isOriginalBlue: Boolean) {
        // Each key is added only when non-empty, e.g. ssid "" or null is skipped rather than
        // stored as blank.
        var bundle = Bundle()
        if (!TextUtils.isEmpty(ssid)) {
            bundle.putString("ssid", ssid)
        }
        if (!TextUtils.isEmpty(pass)) {
            bundle.putString("password", pass)
        }
        if (!TextUtils.isEmpty(token)) {
            bundle.putString("token", token)
        }
        // Uses the mode stored by onNextClick; if none was set, linkmode is absent.
        mCurrentConfigModeEnum?.let {
            bundle.putInt("linkmode", it.type)
        }
        // The cached scan results are attached only for the non-original flow and only when the
        // list has entries.
        if (!isOriginalBlue && !TyBlueScanManager.getInstance().scanList.isNullOrEmpty()) {
            bundle.putSerializable("flagDeviceList",  TyBlueScanManager.getInstance().scanList as Serializable);
        }
        // Does not finish the current screen itself; callers decide that.
        ModuleBridge.skipBlueScanPage(context, bundle)
    }

    override fun onNextClick(mode: Int, isBleWifi: Boolean) {
        // An unknown mode int returns here with the stored mode left unchanged.
        ConfigModeEnum.getFromType(mode)?.apply {
            mCurrentConfigModeEnum = this
        } ?: return
        // These flows reuse the SSID and password already held in ActivatorContext instead of
        // asking for a network.
        if (ActivatorContext.justSupportEzOrApMode || ActivatorContext.isWifiRetry) {
            val currentSsid = ActivatorContext.currentSsid
            val currentPass = ActivatorContext.currentPass
            // Without a stored SSID nothing happens: no loading view and no navigation.
            if (currentSsid.isNullOrEmpty()) {
                return
            }
            ProgressUtils.showLoadingViewFullPage(context)
            mModel.getDevConfigToken({ token: String ->
                ProgressUtils.hideLoadingViewFullPage()
                mCurrentConfigModeEnum?.let { mode ->
                    if (!isBleWifi) {
                        jumpToConfigPageWithSsid(currentSsid,
                            currentPass ?: "",
                            token,
                            mode)
                    } else {
                        // BLE with EZ goes to the blue scan page with credentials, token and scan
                        // list, and must finish here because startBleWifiAction does not.
                        if (mode == ConfigModeEnum.EZ) {
                            startBleWifiAction(currentSsid, currentPass ?: "", token, false)
                            context.finishActivity()
                        } else {
                            // Any other mode under BLE falls back to the same SSID routing as the
                            // non-BLE path.
                            jumpToConfigPageWithSsid(currentSsid, currentPass ?: "", token, mode)
                        }
                    }
                }
            }, { errorCode: String?, errorMessage: String? ->
                ProgressUtils.hideLoadingViewFullPage()
                if (context is Activity) {
                    NetworkErrorHandler.showErrorTip(context, errorCode, errorMessage)
                } else {
                    ToastUtil.showToast(context, errorMessage)
                }
            })

        }else{
            // No stored SSID is needed here; the target page is chosen from the mode alone.
            mCurrentConfigModeEnum?.let {
                jumpToConfigPageWithoutSsid(it)
            }
        }
    }
}
