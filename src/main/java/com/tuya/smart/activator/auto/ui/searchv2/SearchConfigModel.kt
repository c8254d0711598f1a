/*
 * Drives device discovery and network pairing for the auto-search flow, sending asynchronous
 * outcomes to the presenter through BaseModel's resultSuccess and resultError with the message
 * codes declared in the companion. Scans (local network, Bluetooth, lightning) and pairing
 * sessions (EZ, free-password, gateway-router, gateway sub-device, BLE Wi-Fi, BLE Cat1) each keep
 * their own manager field so that the matching stop method can end them. Wi-Fi based pairing first
 * obtains a device-active token, held in the companion so every instance shares it until
 * resetWifiToken clears it. When that token is present, BLE Wi-Fi pairing also polls the cloud by
 * token on mHandler and funnels both sources through WrapBleListener, so the caller gets a single
 * result.
 */
package com.tuya.smart.activator.auto.ui.searchv2

import android.content.Context
import android.text.TextUtils
import com.tuya.smart.activator.bluescan.api.OnScanCallback
import com.tuya.smart.activator.bluescan.api.TyBlueScanDeviceManager
import com.tuya.smart.activator.bluescan.api.TyDeviceBlueActiveTypeEnum
import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData
import com.tuya.smart.activator.core.api.ITyActiveManager
import com.tuya.smart.activator.core.api.ITyLightningSearchManager
import com.tuya.smart.activator.core.api.ITyLocalNetworkSearchManager
import com.tuya.smart.activator.core.api.TyDeviceActivator
import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.callback.IDataCallBack
import com.tuya.smart.activator.core.api.callback.IDataResponse
import com.tuya.smart.activator.core.api.callback.ILoopResultCallBack
import com.tuya.smart.activator.core.api.callback.IResultCallBack
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext
import com.tuya.smart.activator.ui.kit.utils.NetUtil
import com.tuya.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.tuya.smart.android.ble.api.ScanDeviceBean
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.android.user.api.ICommonConfigCallback
import com.tuya.smart.android.user.api.IQurryDomainCallback
import com.tuya.smart.android.user.bean.CommonConfigBean
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.bean.DeviceBean
import com.syteno.stencil.helper.MmkvHelper

/**
 * scanConfigBean is read only by startBleWifiConfig and may be null, in which case no scan bean is
 * attached and plug-and-play is treated as false.
 */
class SearchConfigModel(
    ctx: Context,
    handler: SafeHandler,
    val scanConfigBean: DeviceScanConfigBean? = null
) : BaseModel(ctx, handler) {
    /**
     * One manager per pairing mode. Each start method replaces the field with a new manager
     * without stopping the old one, so the stop methods reach only the latest session.
     */
    private var mITyGwSubActiveManager: ITyActiveManager? = null
    private var mITyFreePassActiveManager: ITyActiveManager? = null
    private var mITyGatewayRouterActiveManager: ITyActiveManager? = null
    private var mITyEzNoBindActiveManager: ITyActiveManager? = null
    private var mITyBleWifiActiveManager: ITyActiveManager? = null
    /**
     * Search managers for the local-network and lightning scans, replaced on each start and
     * stopped through stopAllScan.
     */
    private var mLocalSearcher: ITyLocalNetworkSearchManager? = null
    private var mLightningSearcher: ITyLightningSearchManager? = null
    /**
     * Start of the current BLE Wi-Fi polling session in epoch milliseconds, compared against
     * timeout in every poll callback.
     */
    private var mStartTime: Long = 0
    /**
     * The polling Runnable, re-posted by its own callbacks; WrapBleListener and stopBleWifiConfig
     * remove it from mHandler to end polling.
     */
    private var mLoopTask: Runnable? = null
    /**
     * Guards stopLightningScan so the searcher is stopped at most once per startLightningScan.
     */
    private var hasStopLightningScan = false
    companion object {

        const val TAG = "SearchConfigModel"
        const val SSID = "ssid"
        const val PASSWORD = "password"

        /**
         * Seconds, passed to the activator builders and the lightning search. BLUESCAN_TIME_OUT is
         * the same span in milliseconds (120 * 1000 = 120000), used for the Bluetooth scan, the
         * BLE Wi-Fi builder and the polling deadline.
         */
        const val CONFIG_TIME_OUT: Long = 120 // s
        const val BLUESCAN_TIME_OUT: Long = CONFIG_TIME_OUT * 1000

        //  扫描到设备
        const val SCAN_BLUE_TOOTH_DEVICE_SUCCESS = 0x60
        const val SCAN_LIGHTNING_DEVICE_SUCCESS = 0x70
        const val SCAN_LOCAL_DEVICE_SUCCESS = 0x50

        // 配网结果返回
        const val CONFIG_EZ_SUCCESS = 0x10
        const val CONFIG_GW_SUB_DEVICE_SUCCESS = 0x20
        const val CONFIG_FREE_PWD_DEVICE_SUCCESS = 0x30
        const val CONFIG_GW_ROUTER_SUB_DEVICE_SUCCESS = 0x40
        /**
         * Sent through resultError, not resultSuccess, and only for the sub-device over-limit
         * error code.
         */
        const val CONFIG_GW_SUB_OVER_LIMIT = 0x21

        /**
         * Sent through resultSuccess, carrying a DeviceScanConfigBean built from a limit bean when
         * gateway sub-device pairing reports a limited device.
         */
        const val CONFIG_DEVICE_ERROR_BEAN = 0x09


        // 绑定配网新设备
        const val BIND_NEW_DEVICE_SUCCESS = 0x1110
        const val BIND_NEW_DEVICE_FAIL = 0x1111


        /**
         * GET_WEB_URL_SUCCESS belongs to getWebUrl and the help codes to getHelpUrl; getWebUrl
         * also reports its failures as GET_HELP_URL_FAIL.
         */
        const val GET_WEB_URL_SUCCESS = 0x1101
        const val GET_HELP_URL_SUCCESS = 0x1102
        const val GET_HELP_URL_FAIL = 0x1103

        /**
         * Selectors for getWebUrl, each choosing one field of the common config to return.
         */
        const val METHOD_URL = 160
        const val WIFI_DEVICE_URL = 161
        const val SEARCH_FAIL_URL = 162

        /**
         * Lives in the companion, so every instance shares it. onGetWifiToken sets it only while
         * it is null, and resetWifiToken clears it. Its presence also moves startBleWifiConfig
         * onto the polling path.
         */
        private var mWifiToken: String? = null
    }


    /**
     * Read once, on first use, from ActivatorContext; later changes to the context's home id are
     * not seen by this model.
     */
    private val mHomeId by lazy {
        ActivatorContext.homeId
    }

    /**
     * Copies the identifying scan fields into the BLE library's ScanDeviceBean for the BLE Wi-Fi
     * builder. Returns null when no scan config was given.
     */
    private fun createScanDeviceBean(scanConfigBean: DeviceScanConfigBean?): ScanDeviceBean? {
        return scanConfigBean?.let {
            val scanDeviceBean = ScanDeviceBean()
            scanDeviceBean.setUuid(scanConfigBean.getUuid())
            scanDeviceBean.setDeviceType(scanConfigBean.getRealDeviceType())
            scanDeviceBean.setAddress(scanConfigBean.getAddress())
            scanDeviceBean.setProductId(scanConfigBean.getProductId())
            scanDeviceBean.setFlag(scanConfigBean.getFlag())
            scanDeviceBean
        }
    }

    /**
     * Requests a new device-active token. Only the success path calls action, so after an error
     * the waiting pairing step never starts and nothing is reported.
     */
    private fun getDevConfigToken(action: ((String) -> Unit)? = null) {
        TyDeviceActivator.getDeviceActiveToken(object : IDataCallBack<String> {
            override fun onSuccess(result: String) {
                action?.invoke(result)
            }

            override fun onError(errorCode: String, errorMessage: String) {
            }
        })
    }

    /**
     * Keeps the first token received and drops any later one, so requests that overlap while the
     * field is still null settle on whichever answer arrives first.
     */
    private fun onGetWifiToken(token: String) {
        if (mWifiToken == null) {
            mWifiToken = token
        }
    }

    /**
     * Does nothing without a cached token; callers reach it through startCreateTokenBeforeConfig.
     * Only success is overridden, so EZ errors and limits are not reported. Each success is sent
     * as CONFIG_EZ_SUCCESS with type 1 and the shared token.
     */
    private fun realStartConfigEZDevice(ssid: String, password: String?) {
        mWifiToken?.let {
            mITyEzNoBindActiveManager = TyDeviceActivator.newTyActiveManager();
            val tyDeviceActiveBuilder = TyDeviceActiveBuilder()
                .setActiveModel(TyDeviceActiveModeEnum.EZ_NO_BIND)
                .setToken(it)
                .setSsid(ssid).setPassword(password)
                .setTimeOut(CONFIG_TIME_OUT).setContext(mContext)
                .setListener(object : DefaultTyActivatorListener() {

                    override fun onActiveSuccess(deviceBean: DeviceBean) {
                        resultSuccess(
                            CONFIG_EZ_SUCCESS,
                            toDeviceScanConfigBean(deviceBean, 1, mWifiToken)
                        )
                    }
                })
            mITyEzNoBindActiveManager?.startActive(tyDeviceActiveBuilder);
        }
    }

    /**
     * Pairs the listed free-password devices with the shared token, and is skipped without any
     * report if the token is missing.
     */
    private fun realStartConfigFreePWDDevice(devIds: List<String>) {
        mWifiToken?.let {
            mITyFreePassActiveManager = TyDeviceActivator.newTyActiveManager();
            val tyDeviceActiveBuilder = TyDeviceActiveBuilder()
                .setActiveModel(TyDeviceActiveModeEnum.FREE_PASS)
                .setToken(it)
                .setDevList(devIds)
                .setTimeOut(CONFIG_TIME_OUT).setContext(mContext)
                .setListener(object : DefaultTyActivatorListener() {

                    override fun onActiveSuccess(deviceBean: DeviceBean) {
                        resultSuccess(
                            CONFIG_FREE_PWD_DEVICE_SUCCESS,
                            toDeviceScanConfigBean(deviceBean, 1, mWifiToken)
                        )
                    }
                })
            mITyFreePassActiveManager?.startActive(tyDeviceActiveBuilder);
        }
    }

    /**
     * Every activated device is reported under the same message code. Only the type differs: 8
     * when the device is a ZigBee sub-device, 1 otherwise.
     */
    private fun realStartConfigGatewayRouterDevice(devIds: List<String>) {
        mWifiToken?.let {
            mITyGatewayRouterActiveManager = TyDeviceActivator.newTyActiveManager();
            val tyDeviceActiveBuilder = TyDeviceActiveBuilder()
                .setActiveModel(TyDeviceActiveModeEnum.GW_ROUTER)
                .setToken(it)
                .setDevList(devIds)
                .setTimeOut(CONFIG_TIME_OUT).setContext(mContext)
                .setListener(object : DefaultTyActivatorListener() {

                    override fun onActiveSuccess(deviceBean: DeviceBean) {
                        if (deviceBean.isZigBeeSubDev) {
                            resultSuccess(
                                CONFIG_GW_ROUTER_SUB_DEVICE_SUCCESS,
                                toDeviceScanConfigBean(deviceBean, 8, mWifiToken)
                            )
                        } else {
                            resultSuccess(
                                CONFIG_GW_ROUTER_SUB_DEVICE_SUCCESS,
                                toDeviceScanConfigBean(deviceBean, 1, mWifiToken)
                            )
                        }

                    }
                })
            mITyGatewayRouterActiveManager?.startActive(tyDeviceActiveBuilder);
        }
    }

    /**
     * Runs action at once when a token is cached; otherwise it runs inside the token request's
     * success callback, after the token has been stored.
     */
    private fun startCreateTokenBeforeConfig(action: () -> Unit) {
        if (mWifiToken == null) {
            getDevConfigToken {
                onGetWifiToken(it)
                action()
            }
        } else {
            action()
        }
    }


    /**
     * Polls the cloud by token until a device with this uuid appears or timeout elapses. Each
     * callback either ends the loop through the listener or re-posts mLoopTask after delay.
     * Because each re-post waits 2000 ms after a response, no more than about 60 polls fit in the
     * 120000 ms window. Example: a response whose success list holds only other uuids falls
     * through to the re-post.
     */
    private fun startLoopQueryResult(uuid: String, token: String, listener: WrapBleListener) {
        // Reset here so the deadline is measured from this session, not an earlier one.
        mStartTime = System.currentTimeMillis()
        val task = Runnable {
            TyDeviceActivator.loopQueryActiveResultByToken(token, object : ILoopResultCallBack {
                override fun onFailure(errorCode: String, errorMsg: String) {
                    // Failed queries are retried until the deadline and then reported as a loop
                    // failure.
                    if (System.currentTimeMillis() - mStartTime > timeout) {
                        listener.onLoopFail()
                    } else {
                        mHandler.postDelayed(mLoopTask!!, delay)
                    }

                }

                override fun onSuccessResult(
                    successDeviceList: List<DeviceBean>?,
                    limitDeviceList: List<TyDeviceActiveLimitBean>?
                ) {
                    // The deadline is checked before the lists, so a match that arrives after 120
                    // s is still treated as a failure.
                    if (System.currentTimeMillis() - mStartTime > timeout) {
                        listener.onLoopFail()
                    } else {
                        // The limit list is examined only when the success list is null or empty.
                        // A non-empty success list without this uuid skips the limit list
                        // entirely.
                        if (!successDeviceList.isNullOrEmpty()) {
                            for (bean in successDeviceList) {
                                // A matching uuid with an empty devId is not accepted yet, and
                                // polling continues.
                                if (bean.uuid == uuid && !TextUtils.isEmpty(bean.devId)) {
                                    listener.onLoopSuccess(bean.devId)
                                    return
                                }
                            }
                        } else if (!limitDeviceList.isNullOrEmpty()) {
                            for (limitBean in limitDeviceList) {
                                if (limitBean.getUuid() == uuid) {
                                    listener.onLoopLimitResult(limitBean)
                                    return
                                }
                            }
                        }
                        // no matching device yet, poll again
                        mHandler.postDelayed(mLoopTask!!, delay)
                    }

                }
            })
        }
        // Stored before posting so that the callbacks' mLoopTask!! resolves to this task. The
        // first poll runs as soon as mHandler handles it, with no delay.
        mLoopTask = task
        mHandler.post(task)
    }


    private fun stopConfigFreePWDDevice() {
        mITyFreePassActiveManager?.stopActive()
    }

    private fun stopConfigGatewayRouterDevice() {
        mITyGatewayRouterActiveManager?.stopActive()
    }

    /**
     * The flag makes repeated calls, for example stopAllScan followed by onDestroy, stop the
     * searcher only once.
     */
    private fun stopLightningScan() {
        if (!hasStopLightningScan) {
            hasStopLightningScan = true
            mLightningSearcher?.stopSearch()
        }
    }

    private fun stopScanLocalDevice() {
        mLocalSearcher?.stopSearch()
    }

    /**
     * timeout is the polling deadline in milliseconds (120000), and delay is the pause between
     * polls in milliseconds.
     */
    private val timeout: Long = BLUESCAN_TIME_OUT
    private val delay: Long = 2000
    /**
     * Shared Bluetooth scan callback; the same instance is handed to startAllTypeScan and
     * stopBlueScan. ZigBee sub-device results are dropped, and everything else is forwarded
     * unchanged as SCAN_BLUE_TOOTH_DEVICE_SUCCESS.
     */
    private val mOnScanCallback = object : OnScanCallback {
        override fun deviceFound(data: TyDiscoverDeviceData) {
            if (TyDeviceBlueActiveTypeEnum.ZIGBEE_SUB == data.localDeviceType) {
                return
            }
            resultSuccess(SCAN_BLUE_TOOTH_DEVICE_SUCCESS, data)
        }
    }

    /**
     * No-op base for the activator listener, so each pairing mode overrides only the callbacks it
     * reports. Callbacks a mode does not override are dropped.
     */
    open class DefaultTyActivatorListener : ITyDeviceActiveListener {

        override fun onActiveSuccess(deviceBean: DeviceBean) {
        }

        override fun onBind(id: String) {

        }

        override fun onFind(devId: String) {
        }

        override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
        }

        override fun onActiveLimited(limitBean: TyDeviceActiveLimitBean) {
        }
    }

    /**
     * With a null deviceBean, a bean with no fields set is returned, so callers always get a
     * non-null object.
     */
    fun toDeviceScanConfigBean(deviceBean: DeviceBean?, type: Int, token: String? = null): DeviceScanConfigBean {
        val scanDeviceBean = DeviceScanConfigBean()
        deviceBean?.let {
            scanDeviceBean.setDeviceType(type)
            scanDeviceBean.setDeviceConfigId(deviceBean.uuid)
            scanDeviceBean.setDeviceConfigName(deviceBean.name)
            scanDeviceBean.setDeviceConfigIcon(deviceBean.iconUrl)
            scanDeviceBean.setToken(token)
            scanDeviceBean.setDeviceBean(deviceBean)
        }
        return scanDeviceBean
    }

    /**
     * Counterpart for limited devices: the limit bean is kept as the error response, and no token
     * or DeviceBean is set.
     */
    fun toDeviceScanConfigBean(limitBean: TyDeviceActiveLimitBean?, type: Int): DeviceScanConfigBean {
        val scanDeviceBean = DeviceScanConfigBean()
        limitBean?.let {
            scanDeviceBean.setDeviceType(type)
            scanDeviceBean.setDeviceConfigId(limitBean.getUuid())
            scanDeviceBean.setDeviceConfigName(limitBean.getName())
            scanDeviceBean.setDeviceConfigIcon(limitBean.getIconUrl())
            scanDeviceBean.setErrorRespBean(limitBean)
        }
        return scanDeviceBean
    }

    /**
     * Binds one device id to the current home. On success the device is read back from the local
     * data cache and sent as BIND_NEW_DEVICE_SUCCESS.
     */
    fun bindNewConfigDevice(id: String) {
        TyDeviceActivator.bindDeviceToHome(
            mHomeId,
            listOf(id),
            object : IResultCallBack {
                override fun onError(errorCode: String, errorMessage: String) {
                    resultError(BIND_NEW_DEVICE_FAIL, errorCode, errorMessage)
                }

                override fun onSuccess() {
                    val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(id)
                    resultSuccess(BIND_NEW_DEVICE_SUCCESS, deviceBean)
                }

            })
    }


    /**
     * Filters the cached home device list down to devices reporting ZigBee configuration. It runs
     * synchronously and returns an empty list when none match.
     */
    fun getAllGateWays(): List<DeviceBean> {
        val deviceList: List<DeviceBean> = TuyaHomeSdk.getDataInstance().getHomeDeviceList(mHomeId)
        val gateways = arrayListOf<DeviceBean>()
        for (device in deviceList) {
            if (device.hasConfigZigbee()) {
                gateways.add(device)
            }
        }
        return gateways
    }

    /**
     * The result reaches the presenter as GET_HELP_URL_SUCCESS with the URL, or as
     * GET_HELP_URL_FAIL with the error code and message.
     */
    fun getHelpUrl(bizCode: String, key: String) {
        TuyaHomeSdk.getUserInstance().queryDomainByBizCodeAndKey(
            bizCode,
            key,
            object : IQurryDomainCallback {
                override fun onError(code: String, error: String) {
                    resultError(GET_HELP_URL_FAIL, code, error)
                }

                override fun onSuccess(url: String) {
                    resultSuccess(GET_HELP_URL_SUCCESS, url)
                }
            })
    }

    /**
     * Maps type to one field of the common config, or to an empty string for any other value. A
     * null config sends nothing at all.
     */
    fun getWebUrl(type: Int) {
        TuyaHomeSdk.getUserInstance().getCommonServices(object : ICommonConfigCallback {
            override fun onError(code: String, error: String) {
                resultError(GET_HELP_URL_FAIL, code, error)
            }

            override fun onSuccess(configBean: CommonConfigBean?) {
                configBean?.let {
                    resultSuccess(
                        GET_WEB_URL_SUCCESS,
                        when (type) {
                            METHOD_URL -> configBean.getMethod_url()
                            WIFI_DEVICE_URL -> configBean.getWifi_device_url()
                            SEARCH_FAIL_URL -> configBean.getSearch_failure_url()
                            else -> ""
                        }
                    )
                }
            }
        })
    }

    /**
     * 停止所有扫描
     */
    fun stopAllScan() {
        stopScanLocalDevice()
        stopScanBlueTooth()
        stopLightningScan()
    }

    /**
     * Stops the EZ, free-password, gateway-router and gateway sub-device sessions. BLE Wi-Fi and
     * BLE Cat1 sessions and the polling task are ended only by stopBleWifiConfig.
     */
    fun stopAllConfig() {
        stopConfigEZDevice()
        stopConfigFreePWDDevice()
        stopConfigGatewayRouterDevice()
        stopConfigGWSubDevice()
    }

    override fun onDestroy() {
        stopAllScan()
        stopAllConfig()
    }

    fun removeSubDevice(devId: String) {
        TyDeviceActivator.removeSubDevice(devId)
    }

    /**
     * Passes the token and device id lists straight to the activator.
     */
    fun resetDevices(tokens: List<String>, devIds: List<String>) {
        TyDeviceActivator.resetDevice(tokens, devIds)
    }

    /**
     * Makes the next Wi-Fi based pairing fetch a fresh token, and puts startBleWifiConfig back on
     * the direct-listener path.
     */
    fun resetWifiToken() {
        mWifiToken = null
    }


//    ---------------------------------- 照明 ----------------------------------//

    fun startLightningScan(lightningServerIds: List<String>) {
        // Reset so that stopLightningScan can stop this new searcher.
        hasStopLightningScan = false
        L.e("autoscan", "startLightningScan  lightningServerIds=" + lightningServerIds)
        // A new searcher replaces the field; any previous searcher is not stopped here.
        mLightningSearcher = TyDeviceActivator.newTyLightningSearchManager()
        // CONFIG_TIME_OUT is passed for both timing arguments. Each device found is forwarded as
        // SCAN_LIGHTNING_DEVICE_SUCCESS.
        mLightningSearcher?.startSearch(
            lightningServerIds, CONFIG_TIME_OUT, CONFIG_TIME_OUT,
            object : IDataResponse<SearchDeviceInfoBean> {
                override fun onResponse(deviceInfo: SearchDeviceInfoBean) {
                    resultSuccess(SCAN_LIGHTNING_DEVICE_SUCCESS, deviceInfo)
                }
            }
        )
    }

//    ---------------------------------- 蓝牙 ----------------------------------//

    fun startScanBlueTooth() {
        // Scans all device types for BLUESCAN_TIME_OUT milliseconds and reports through
        // mOnScanCallback.
        TyBlueScanDeviceManager.getInstance().startAllTypeScan(BLUESCAN_TIME_OUT, mOnScanCallback)
    }

    fun stopScanBlueTooth() {
        TyBlueScanDeviceManager.getInstance().stopBlueScan(mOnScanCallback)
    }

    //    ---------------------------------- pair ----------------------------------//

    fun startConfigGWSubDevice(gatewayId: String) {
        // Gateway sub-device pairing needs no Wi-Fi token. Its results are tagged with type 8 and
        // carry no token.
        mITyGwSubActiveManager = TyDeviceActivator.newTyActiveManager();
        val tyDeviceActiveBuilder = TyDeviceActiveBuilder()
            .setActiveModel(TyDeviceActiveModeEnum.SUB)
            .setTimeOut(CONFIG_TIME_OUT).setGwId(gatewayId)
            .setListener(object : DefaultTyActivatorListener() {
                // Only the over-limit error code is forwarded, as CONFIG_GW_SUB_OVER_LIMIT; any
                // other error is dropped.
                override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
                    if (TextUtils.equals(errorBean.getErrCode(), TyDeviceActiveErrorCode.SUB_DEV_OVER_LIMIT.errorCode)) {
                        resultError(CONFIG_GW_SUB_OVER_LIMIT, errorBean.getErrCode(), errorBean.getErrMsg())
                    }
                }

                // A limited device is reported on the success channel with
                // CONFIG_DEVICE_ERROR_BEAN.
                override fun onActiveLimited(limitBean: TyDeviceActiveLimitBean) {
                    resultSuccess(
                        CONFIG_DEVICE_ERROR_BEAN,
                        toDeviceScanConfigBean(limitBean, 8)
                    )
                }

                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    resultSuccess(
                        CONFIG_GW_SUB_DEVICE_SUCCESS,
                        toDeviceScanConfigBean(deviceBean, 8, null)
                    )
                }
            })
        mITyGwSubActiveManager?.startActive(tyDeviceActiveBuilder);
    }

    fun stopConfigEZDevice() {
        mITyEzNoBindActiveManager?.stopActive()
    }

    fun stopConfigGWSubDevice() {
        mITyGwSubActiveManager?.stopActive()
    }

    /**
     * Ends the session held in mITyBleWifiActiveManager, whether BLE Wi-Fi or BLE Cat1, and also
     * the polling loop if one was started.
     */
    fun stopBleWifiConfig() {
        mITyBleWifiActiveManager?.stopActive()
        // No BLE Wi-Fi loop runs when only the tokenless path ran.
        mLoopTask?.let { mHandler.removeCallbacks(it) }
    }

    /**
     * Once the token is ready, EZ pairing starts only when Wi-Fi is connected and a non-empty
     * password is stored under a key built from the current SSID. Free-password pairing starts in
     * every case. The nested start calls find the token already cached, so they run at once.
     */
    fun startWifiConfig() {
        startCreateTokenBeforeConfig {
            if (NetUtil.isWifiConnected(mContext) && !NetUtil.isWifiDisabled(mContext)) {
                val ssid: String = Wifi.getCurrentSsid()
                val password: String = MmkvHelper.getString2("TY_WIFI_PASSWD" + ssid)
                if (!TextUtils.isEmpty(password)) {
                    startConfigEZDevice(ssid, password)
                }
            }
            startConfigFreePWDDevice()
        }
    }

    /**
     * The device list is read before the token step, so it reflects the home's devices at call
     * time.
     */
    fun startConfigGatewayRouterDevice() {
        val devs = TyDeviceActivator.getGatewayRouterDeviceList(mHomeId)
        startCreateTokenBeforeConfig {
            realStartConfigGatewayRouterDevice(devs)
        }
    }

    fun startConfigEZDevice(ssid: String, password: String?) {
        startCreateTokenBeforeConfig {
            realStartConfigEZDevice(ssid, password)
        }
    }

    fun startConfigFreePWDDevice() {
        val devs = TyDeviceActivator.getFreePassDeviceList(mHomeId)
        startCreateTokenBeforeConfig {
            realStartConfigFreePWDDevice(devs)
        }
    }

    /**
     * BLE Cat1 pairing uses the caller's listener directly, with no token and no polling. It
     * shares mITyBleWifiActiveManager, so stopBleWifiConfig stops it too.
     */
    fun startBleCat1Config(uuid: String, listener: ITyDeviceActiveListener) {
        val tyDeviceActiveBuilder = TyDeviceActiveBuilder()
            .setUuid(uuid).setHomeId(mHomeId)
            .setTimeOut(CONFIG_TIME_OUT)
            .setActiveModel(TyDeviceActiveModeEnum.BLE_CAT1)
        mITyBleWifiActiveManager = TyDeviceActivator.newTyActiveManager();
        tyDeviceActiveBuilder.setListener(listener)
        mITyBleWifiActiveManager?.startActive(tyDeviceActiveBuilder);
    }

    fun startBleWifiConfig(
        uuid: String,
        ssid: String,
        pass: String,
        token: String,
        listener: ITyDeviceActiveListener
    ) {
        // An empty ssid with a plug-and-play scan config selects MULT_BLE. For example, an empty
        // ssid with isSupportPlugPlay true gives MULT_BLE, while any non-empty ssid, or a null
        // scanConfigBean, gives BLE_WIFI.
        val isPlugPlay = scanConfigBean?.isSupportPlugPlay() ?: false
        // 多设备直连 add 盲配Ssid为空
        val type =
            if (TextUtils.isEmpty(ssid) && isPlugPlay) TyDeviceActiveModeEnum.MULT_BLE else TyDeviceActiveModeEnum.BLE_WIFI
        var tyDeviceActiveBuilder = TyDeviceActiveBuilder()
            .setUuid(uuid).setHomeId(mHomeId)
            .setSsid(ssid).setPassword(pass).setToken(token)
            .setScanDeviceBean(createScanDeviceBean(scanConfigBean))
            .setTimeOut(BLUESCAN_TIME_OUT)
            .setActiveModel(type)

        // Without a cached token, the caller's listener is used as is. With one, the session is
        // wrapped so that SDK callbacks and token polling race to a single result.
        mITyBleWifiActiveManager = TyDeviceActivator.newTyActiveManager();
        if (mWifiToken.isNullOrEmpty()) {
            tyDeviceActiveBuilder.setListener(listener)
            mITyBleWifiActiveManager?.startActive(tyDeviceActiveBuilder);
        } else {
            val wrapBleListener = WrapBleListener(listener)
            // Polling starts before the session, so mLoopTask is already set by the time the
            // wrapper's callbacks remove it from mHandler.
            startLoopQueryResult(uuid, mWifiToken!!, wrapBleListener)
            tyDeviceActiveBuilder.setListener(wrapBleListener)
            mITyBleWifiActiveManager?.startActive(tyDeviceActiveBuilder);
        }

    }

    /**
     * Merges the SDK listener and the polling loop into one delivery. isCalled lets the first
     * success, limit or loop failure through and swallows the rest, and each of them also stops
     * polling. SDK errors are only stored, so a failure reaches the caller solely through
     * onLoopFail.
     */
    inner class WrapBleListener(private val originListener: ITyDeviceActiveListener) :
        ITyDeviceActiveListener {
        private var isCalled = false
        private var errorBean: TyDeviceActiveErrorBean? = null
        override fun onActiveSuccess(deviceBean: DeviceBean) {
            if (!isCalled) {
                isCalled = true
                // Posting moves delivery onto mHandler's thread, whichever thread the SDK or bind
                // callback used.
                mHandler.post { originListener.onActiveSuccess(deviceBean) }
            }
            mHandler.removeCallbacks(mLoopTask!!)
        }

        override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
            // Kept for onLoopFail; a later error overwrites an earlier one, and nothing is
            // delivered here.
            this.errorBean = errorBean
        }

        override fun onActiveLimited(limitBean: TyDeviceActiveLimitBean) {
            if (!isCalled) {
                isCalled = true
                mHandler.post { originListener.onActiveLimited(limitBean) }
            }
            mHandler.removeCallbacks(mLoopTask!!)
        }

        override fun onFind(id: String) {
            //do nothing
        }

        override fun onBind(id: String) {
            //do nothing
        }

        /**
         * A limit found by polling is delivered exactly like one from the SDK, including the
         * isCalled guard.
         */
        fun onLoopLimitResult(limitBean: TyDeviceActiveLimitBean) {
            onActiveLimited(limitBean)
        }

        fun onLoopFail() {
            // Uses the last SDK error; when none was stored, a TIMEOUT error is built instead.
            val errorBean: TyDeviceActiveErrorBean = if (this.errorBean != null)
                this.errorBean as TyDeviceActiveErrorBean
            else {
                val bean = TyDeviceActiveErrorBean()
                bean.setErrCode(TyDeviceActiveErrorCode.TIMEOUT.errorCode)
                bean
            }
            // The error is reported only if no success or limit was delivered first. It runs on
            // the calling thread rather than being posted.
            if (!isCalled) {
                isCalled = true
                originListener.onActiveError(errorBean)
            }
            mHandler.removeCallbacks(mLoopTask!!)
        }

        /**
         * Polling stops before binding. If the bind fails, the result becomes a loop failure; if
         * the bound device is not in the local cache, nothing is delivered.
         */
        fun onLoopSuccess(id: String) {
            mHandler.removeCallbacks(mLoopTask!!)
            TyDeviceActivator.bindDeviceToHome(
                mHomeId,
                listOf(id),
                object : IResultCallBack {
                    override fun onError(errorCode: String, errorMessage: String) {
                        onLoopFail()
                    }

                    override fun onSuccess() {
                        val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(id)
                        if (deviceBean != null) {
                            onActiveSuccess(deviceBean)
                        }
                    }
                }
            )
        }

    }

    /**
     * Reports a local-network device only when it has a gateway bean whose gateway id matches no
     * device already in the current home; all other devices are dropped.
     */
    fun startScanLocalDevice() {
        mLocalSearcher = TyDeviceActivator.newTyLocalNetworkSearchManager()
        mLocalSearcher?.startSearch(object : IDataResponse<SearchDeviceInfoBean> {
            override fun onResponse(deviceInfo: SearchDeviceInfoBean) {
                //过滤已配网的同分组设备
                if (deviceInfo.getHgwBean() == null) {
                    return
                }
                val homeDeviceList =
                    TuyaHomeSdk.getDataInstance().getHomeDeviceList(mHomeId)
                // Linear scan of the cached home devices on every response; the first id match
                // ends the callback without reporting.
                for (bean in homeDeviceList) {
                    if (bean.getDevId() == deviceInfo.getHgwBean().getGwId()) {
                        return
                    }
                }
                resultSuccess(SCAN_LOCAL_DEVICE_SUCCESS, deviceInfo)
            }
        })
    }
}
