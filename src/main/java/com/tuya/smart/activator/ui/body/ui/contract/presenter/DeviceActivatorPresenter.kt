/*
 * Runs one device pairing session and turns its progress and errors into view updates. Callers set
 * the public fields and call startConfig, which checks the inputs each mode needs and calls start.
 * start builds a TyDeviceActiveBuilder for the chosen mode, starts an active manager and starts a
 * one-second countdown. The manager's listener callbacks move the view through its steps: found,
 * bound, then active or limited. Errors are routed through dispatchConfigFailure to a handler for
 * the current mConfigMode. One-shot flags and a single scheduler are shared across these
 * callbacks, and onDestroy stops both the countdown and the pairing.
 */
package com.tuya.smart.activator.ui.body.ui.contract.presenter

import android.app.Activity
import android.content.Context
import com.tuya.smart.activator.core.api.ITyActiveManager
import com.tuya.smart.activator.core.api.TyDeviceActivator
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum
import com.tuya.smart.activator.ui.body.ui.activity.WifiChooseActivity
import com.tuya.smart.activator.ui.body.ui.contract.view.IActivatorView
import com.tuya.smart.activator.ui.kit.bean.BleWifiOrAPErrorCode
import com.tuya.smart.activator.ui.body.util.ModuleBridge
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext
import com.tuya.smart.activator.ui.kit.extension.finishActivity
import com.tuya.smart.activator.ui.kit.utils.BindDeviceManager
import com.tuya.smart.activator.ui.kit.utils.runOnUiThread
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.hardware.bean.HgwBean
import com.tuya.smart.sdk.bean.DeviceBean
import com.syteno.stencil.helper.MmkvHelper
import java.util.HashSet
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * mContext is used to launch and finish activities, and is cast to Activity to open the success
 * page; mView receives every step, progress and failure update.
 */
class DeviceActivatorPresenter(
    val mContext: Context,
    val mView: IActivatorView
) : BaseActivatorPresenter() {
    /**
     * These flags make each step update run only once per presenter, even if the manager reports
     * the same event for several devices.
     */
    private var mHasRegisterDevice = false
    /**
     * Only the AP, BLE_WIFI and EZ failure handlers check this flag, so each of them reacts to the
     * first error only.
     */
    private var mHasFailDevice = false
    private var mHasInitDevice = false
    private var mHasFindDevice = false
    private var mIsDestroy = false
    /**
     * Created in start and read by stopConfig; it stays null until start runs.
     */
    private var mITyActiveManager: ITyActiveManager? = null

    /**
     * One thread drives the countdown; it is shut down on timeout, on the first device result, or
     * on destroy.
     */
    private val mExecutor: ScheduledExecutorService = Executors.newScheduledThreadPool(1)
    /**
     * Holds EZ until start sets it; it decides both which failure handler runs and whether the
     * Wi-Fi password is saved.
     */
    private var mConfigMode = ConfigModeEnum.EZ
    /**
     * ZIGSUB and SUB433 share one handler; any mode not listed ignores the error.
     */
    private fun dispatchConfigFailure(errorCode: String?) {
        when (mConfigMode) {
            ConfigModeEnum.EZ -> handEZConfigFailure()
            ConfigModeEnum.AP -> handAPConfigFailure(errorCode)
            ConfigModeEnum.QC -> handQCConfigFailure()
            ConfigModeEnum.BLE_WIFI -> handBleWifiConfigFailure(errorCode)
            ConfigModeEnum.BLE -> handSingleBleConfigFailure()
            ConfigModeEnum.QRCODE -> handQRCodeConfigFailure()
            ConfigModeEnum.ZIGSUB -> handSubDevConfigFailure(errorCode)
            ConfigModeEnum.WN -> handWNDevConfigFailure()
            ConfigModeEnum.MESH_GW -> handMeshGwConfigFailure()
            ConfigModeEnum.QC_NO_WIFI -> handQCNoWifiConfigFailure()
            ConfigModeEnum.SUB433 -> handSubDevConfigFailure(errorCode)
            else -> {
            }
        }
    }

    /**
     * AP errors map as follows: a null or empty code gives the TIMEOUT page, "1006" gives the
     * generic AP failure page, and any other code must be a decimal integer, since toInt throws
     * otherwise.
     */
    private fun handAPConfigFailure(errorCode: String?) {
        if (!mHasFailDevice) {
            mHasFailDevice = true
            if (errorCode == null || "" == errorCode) {
                mView.jumpToBleWifiOtherPage(BleWifiOrAPErrorCode.TIMEOUT)
            } else {
                if ("1006" == errorCode) {
                    mView.showFailurePage(ConfigModeEnum.AP.type)
                } else {
                    val errorCodeInt = errorCode.toInt()
                    val bleWifiOrAPErrorCodes = BleWifiOrAPErrorCode.values()
                    // Codes found in BleWifiOrAPErrorCode are sorted by the companion sets; codes
                    // that are not found resolve to OTHER through parseErrorCode.
                    if (bleWifiOrAPErrorCodes.any { it.errorCode == errorCodeInt }) {
                        if (otherFailSet.contains(errorCodeInt)) {
                            //其它异常
                            mView.jumpToBleWifiOtherPage(parseErrorCode(errorCodeInt))
                        } else if (routerFailSet.contains(errorCodeInt)) {
                            //配网路由器异常
                            mView.jumpToBleWifiNoRouterPage(parseErrorCode(errorCodeInt))
                        } else if (passwordErrorFailSet.contains(errorCodeInt)) {
                            //密码错误
                            if (ActivatorContext.isFromBleWifiScanPop) {
                                // A password error either closes the module, when pairing began
                                // from the BLE Wi-Fi scan popup, or reopens Wi-Fi selection in
                                // PASSWORD_ERROR mode.
                                ModuleBridge.closeModule()
                            } else {
                                WifiChooseActivity.actionRestart(
                                    mContext,
                                    WifiChooseActivity.RestartWifiChooseType.PASSWORD_ERROR
                                )
                            }
                        } else {
                            //默认执行的是其他页面
                            mView.jumpToBleWifiOtherPage(parseErrorCode(errorCodeInt))
                        }
                    } else {
                        mView.jumpToBleWifiOtherPage(parseErrorCode(errorCodeInt))
                    }
                }
            }
        }
        // This runs outside the guard, so every AP error finishes the activity, including repeated
        // ones.
        mContext.finishActivity()
    }

    /**
     * Uses the same classification as AP, but without the "1006" case or the enum check; a code
     * that matches no set, such as an unknown value, falls to the other page with OTHER.
     */
    private fun handBleWifiConfigFailure(errorCode: String?) {
        if (!mHasFailDevice) {
            mHasFailDevice = true
            if (errorCode == null || "" == errorCode) {
                mView.jumpToBleWifiOtherPage(BleWifiOrAPErrorCode.TIMEOUT)
            } else {
                val errorCodeInt = errorCode.toInt()
                if (otherFailSet.contains(errorCodeInt)) {
                    //其它异常
                    mView.jumpToBleWifiOtherPage(parseErrorCode(errorCodeInt))
                } else if (routerFailSet.contains(errorCodeInt)) {
                    //配网路由器异常
                    mView.jumpToBleWifiNoRouterPage(parseErrorCode(errorCodeInt))
                } else if (passwordErrorFailSet.contains(errorCodeInt)) {
                    //密码错误
                    if (ActivatorContext.isFromBleWifiScanPop) {
                        ModuleBridge.closeModule()
                    } else {
                        WifiChooseActivity.actionRestart(
                            mContext,
                            WifiChooseActivity.RestartWifiChooseType.PASSWORD_ERROR
                        )
                    }
                } else {
                    //默认执行的是其他页面
                    mView.jumpToBleWifiOtherPage(parseErrorCode(errorCodeInt))
                }
            }
        }
        mContext.finishActivity()
    }

    /**
     * The global failure count rises once per presenter, because the guard blocks later errors.
     */
    private fun handEZConfigFailure() {
        if (!mHasFailDevice) {
            mHasFailDevice = true
            ActivatorContext.ezConfigFailureCount++
            mView.showFailurePage(ConfigModeEnum.EZ.type)
        }
        mContext.finishActivity()
    }

    /**
     * This handler and the simple ones below have no one-shot guard and do not finish the
     * activity, so every error callback reaches the view again.
     */
    private fun handMeshGwConfigFailure() {
        mView.showMeshGwConfigFailureView()
    }

    private fun handQCConfigFailure() {
        mView.showFailurePage(ConfigModeEnum.QC.type)
    }

    private fun handQCNoWifiConfigFailure() {
        mView.showFailurePage(ConfigModeEnum.QC_NO_WIFI.type)
    }

    private fun handQRCodeConfigFailure() {
        mView.showQRCodeConfigFailureView()
    }

    private fun handSingleBleConfigFailure() {
        mView.showSingleBleConfigFailureView()
    }

    /**
     * Only SUB_DEV_OVER_LIMIT shows a tip with its text; any other code, or no code at all, shows
     * the failure page for the current mode (ZIGSUB or SUB433).
     */
    private fun handSubDevConfigFailure(errorCode: String?) {
        if (errorCode != null && errorCode.isNotEmpty()) {
            val errorCodeInt = errorCode.toInt()
            if (errorCodeInt == BleWifiOrAPErrorCode.SUB_DEV_OVER_LIMIT.errorCode) {
                mView.showFailureTip(BleWifiOrAPErrorCode.SUB_DEV_OVER_LIMIT.desc)
            } else {
                mView.showFailurePage(mConfigMode.type)
            }
        } else {
            mView.showFailurePage(mConfigMode.type)
        }
    }

    private fun handWNDevConfigFailure() {
        mView.showFailurePage(ConfigModeEnum.WN.type)
    }

    /*
     * 配网失败
     */
    private fun onConfigFailure(errorCode: String?) {
        dispatchConfigFailure(errorCode)
    }

    /**
     * 发现设备
     */
    private fun onDeviceFindSuccess() {
        L.d("suda", "onDeviceFindSuccess")
        if (!mHasFindDevice) {
            mHasFindDevice = true
            mView.updateToStepOne()
        }
    }

    /**
     * Called for both active and limited devices. The first call moves the view to step three,
     * saves the password for Wi-Fi modes and opens the success page. Later calls only push the
     * updated lists.
     */
    private fun onDeviceInitSuccess() {
        if (!mHasInitDevice) {
            mHasInitDevice = true
            mView.updateToStepThree()
            if (mConfigMode === ConfigModeEnum.AP || mConfigMode === ConfigModeEnum.EZ ||
                mConfigMode === ConfigModeEnum.QC || mConfigMode === ConfigModeEnum.BLE_WIFI
                || mConfigMode === ConfigModeEnum.MESH_GW
            ) {
                // The key adds the SSID to a fixed prefix, so an SSID "Home" stores under
                // "TY_WIFI_PASSWD" + "Home", and each network keeps its own password.
                MmkvHelper.putString2(
                    "TY_WIFI_PASSWD${ActivatorContext.currentSsid}",
                    ActivatorContext.currentPass
                )
            }
            // The first device bound opens the bind-success page; later ones update its list below.
            (mContext as? Activity)?.let { ModuleBridge.skipActivatorSuccessPage(it) }
        } else {
            // The lists include devices that BindDeviceManager recorded in onActiveSuccess and
            // onActiveLimited before this call.
            val devList = BindDeviceManager.getInstance().devList
            val failureList = BindDeviceManager.getInstance().failureList
            ModuleBridge.sendSuccessData(devList, failureList)
        }
        // Stops the countdown once the first device result arrives; later calls shut down an
        // already stopped scheduler.
        mExecutor.shutdown()
    }

    /**
     * 注册成功
     */
    private fun onRegisterSuccess() {
        L.d("suda", "onRegisterSuccess")
        if (!mHasRegisterDevice) {
            mHasRegisterDevice = true
            mView.updateToStepTwo()
        }
    }

    /**
     * Searches the enum in order and returns OTHER when no entry has this code.
     */
    private fun parseErrorCode(code: Int): BleWifiOrAPErrorCode {
        for (errorCode in BleWifiOrAPErrorCode.values()) {
            if (errorCode.errorCode == code) {
                return errorCode
            }
        }
        return BleWifiOrAPErrorCode.OTHER
    }

    /**
     * The tick runs on the scheduler thread, but time changes only inside runOnUiThread. The check
     * uses the value before decrement: 120 shows 119, and 1 shows 0. The tick after that sees 0
     * and shuts down, about 120 s after the start.
     */
    private fun startProgressMonitor() {
        var time = TIMEOUT
        mExecutor.scheduleAtFixedRate({
            runOnUiThread {
                if (time-- <= 0L) {
                    mExecutor.shutdown()
                } else {
                    mView.updateProgress(time)
                }
            }
        }, 0, 1000, TimeUnit.MILLISECONDS)
    }

    /**
     * Marks the presenter destroyed, stops the countdown and stops pairing; stopConfig ignores a
     * second call.
     */
    override fun onDestroy() {
        super.onDestroy()
        mIsDestroy = true
        mExecutor.shutdown()
        stopConfig()
    }

    /**
     * mConfigMode is set first so that any error callback dispatches by this mode; meshInfo is
     * accepted but not passed to the builder.
     */
    fun start(
        ssid: String?,
        pass: String?,
        token: String?,
        uuid: String?,
        gwId: String?,
        meshInfo: String?,
        gwInfo: HgwBean?,
        mode: ConfigModeEnum
    ) {
        mConfigMode = mode
        val builder = TyDeviceActiveBuilder()
            .setContext(mContext)
            .setSsid(ssid)
            .setPassword(pass)
            .setToken(token)
            .setUuid(uuid)
            .setGwId(gwId)
            .setHgwBean(gwInfo)
            .setHomeId(ActivatorContext.homeId)
            .setTimeOut(TIMEOUT)
            .setListener(object : ITyDeviceActiveListener {
                // The device id is ignored; only the first find updates the view.
                override fun onFind(devId: String) {
                    onDeviceFindSuccess()
                }

                override fun onBind(devId: String) {
                    onRegisterSuccess()
                }

                // The device is recorded before onDeviceInitSuccess reads BindDeviceManager's
                // lists, so the lists sent include it.
                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    BindDeviceManager.getInstance().configDevSuccess(deviceBean)
                    onDeviceInitSuccess()
                }

                override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
                    onConfigFailure(errorBean.errCode)
                }

                // A limited device is recorded as a failure but still counts as a result, so it
                // can open the success page or refresh its lists.
                override fun onActiveLimited(limitBean: TyDeviceActiveLimitBean) {
                    BindDeviceManager.getInstance().configDevFailure(limitBean)
                    onDeviceInitSuccess()
                }
            })
        // ZIGSUB and SUB433 both map to SUB, and BLE maps to SINGLE_BLE; modes not listed leave
        // the active model unset.
        when (mode) {
            ConfigModeEnum.EZ -> builder.setActiveModel(TyDeviceActiveModeEnum.EZ)
            ConfigModeEnum.AP -> builder.setActiveModel(TyDeviceActiveModeEnum.AP)
            ConfigModeEnum.QC -> builder.setActiveModel(TyDeviceActiveModeEnum.QC)
            ConfigModeEnum.ZIGSUB -> builder.setActiveModel(TyDeviceActiveModeEnum.SUB)
            ConfigModeEnum.QRCODE -> builder.setActiveModel(TyDeviceActiveModeEnum.QR)
            ConfigModeEnum.WN -> builder.setActiveModel(TyDeviceActiveModeEnum.WN)
            ConfigModeEnum.QC_NO_WIFI -> builder.setActiveModel(TyDeviceActiveModeEnum.QC_NO_WIFI)
            ConfigModeEnum.SUB433 -> builder.setActiveModel(TyDeviceActiveModeEnum.SUB)
            ConfigModeEnum.BLE_WIFI -> builder.setActiveModel(TyDeviceActiveModeEnum.BLE_WIFI)
            ConfigModeEnum.BLE -> builder.setActiveModel(TyDeviceActiveModeEnum.SINGLE_BLE)
            ConfigModeEnum.MESH_GW -> builder.setActiveModel(TyDeviceActiveModeEnum.MESH_GW)
            else -> {
            }
        }
        // The countdown starts even if no manager was created.
        mITyActiveManager = TyDeviceActivator.newTyActiveManager()
        if (mITyActiveManager != null) {
            mITyActiveManager!!.startActive(builder)
        }
        startProgressMonitor()
    }

    /**
     * Inputs that callers set before startConfig; which ones must be non-empty depends on mode.
     */
    var mode: ConfigModeEnum? = null
    var ssid: String? = null
    var pass: String? = null
    var token: String? = null
    var uuid: String? = null
    var gwid: String? = null
    var meshInfo: String? = null
    var gwinfo: HgwBean? = null
    /**
     * Returns quietly when mode is null or a required input is missing. Wi-Fi modes need ssid and
     * token, sub-device modes need gwid, QR and BLE need uuid, WN needs gwinfo, and BLE_WIFI needs
     * all of ssid, token and uuid. QC_NO_WIFI starts without checks.
     */
    override fun startConfig() {
        val mode = this.mode ?: return
        when (mode) {
            ConfigModeEnum.EZ, ConfigModeEnum.AP, ConfigModeEnum.QC ->                     //wifi 模式
                if (!ssid.isNullOrEmpty() && !token.isNullOrEmpty()) {
                    start(ssid, pass, token, uuid, gwid, meshInfo, gwinfo, mode)
                }
            ConfigModeEnum.QC_NO_WIFI -> start(ssid, pass, token, uuid, gwid, meshInfo, gwinfo, mode)
            ConfigModeEnum.ZIGSUB, ConfigModeEnum.SUB433 -> if (!gwid.isNullOrEmpty()) {
                    start(ssid, pass, token, uuid, gwid, meshInfo, gwinfo, mode)
                }
            ConfigModeEnum.QRCODE, ConfigModeEnum.BLE -> if (!uuid.isNullOrEmpty()) {
                    start(ssid, pass, token, uuid, gwid, meshInfo, gwinfo, mode)
                }
            ConfigModeEnum.WN -> if (gwinfo != null) {
                    start(ssid, pass, token, uuid, gwid, meshInfo, gwinfo, mode)
                }
            ConfigModeEnum.BLE_WIFI -> if (!ssid.isNullOrEmpty() && !token.isNullOrEmpty() && !uuid.isNullOrEmpty()) {
                    start(ssid, pass, token, uuid, gwid, meshInfo, gwinfo, mode)
                }
            ConfigModeEnum.MESH_GW -> if (!ssid.isNullOrEmpty() && !token.isNullOrEmpty()) {
                    start(ssid, pass, token, uuid, gwid, meshInfo, gwinfo, mode)
                }
            else -> {}
        }
    }

    /**
     * Once set, this flag is never cleared, so stopActive is called at most once even if
     * stopConfig and onDestroy both run.
     */
    private var hasStop: Boolean = false
    override fun stopConfig() {
        if (!hasStop) {
            mITyActiveManager?.stopActive()
            hasStop = true
        }
    }

    /**
     * These sets sort BLE Wi-Fi and AP codes into other, router and password pages; a code in none
     * of them falls to the other page.
     */
    companion object {
        /**
         * Used as the count of one-second ticks for the countdown and also passed to the builder's
         * timeout.
         */
        const val TIMEOUT = 120L

        //其它错误
        val otherFailSet: HashSet<Int> = hashSetOf(
            BleWifiOrAPErrorCode.FORM_ERROR.errorCode,
            BleWifiOrAPErrorCode.CANNOT_NOT_CONNECT_ROUTER.errorCode,
            BleWifiOrAPErrorCode.CONNOT_NOT_CONNECT_CLOUDY.errorCode,
            BleWifiOrAPErrorCode.DHCP_DISPATCH_FAIL.errorCode
        )

        //配网路由器异常
        val routerFailSet: HashSet<Int> = hashSetOf(
            BleWifiOrAPErrorCode.NOT_FOUND_ROUTER.errorCode
        )

        //无线密码异常
        val passwordErrorFailSet: HashSet<Int> = hashSetOf(
            BleWifiOrAPErrorCode.WIFI_PASSWORD_ERROR.errorCode
        )
    }
}
