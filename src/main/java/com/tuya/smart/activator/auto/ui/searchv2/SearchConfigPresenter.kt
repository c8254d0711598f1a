/*
 * Runs an automatic device search screen. It starts Bluetooth, gateway, lightning and Wi-Fi scans
 * together on one worker thread and collects found devices by id. Each newly seen device gets an
 * icon at a random spot that avoids earlier icons where possible. When the search ends, it routes
 * to a config flow or a result page. Scanning, configuration, routing, permissions and device
 * operations go to five sub-presenters, each of which receives this presenter as its host.
 * mHandler carries the Wi-Fi tip and timeout timers that startSearch resets. onDestroy has to come
 * last, because it quits the worker thread that later posts rely on.
 */
package com.tuya.smart.activator.auto.ui.searchv2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.tuya.smart.activator.auto.ui.searchv2.presenter.ConfigPresenter
import com.tuya.smart.activator.auto.ui.searchv2.presenter.DeviceOperatePresenter
import com.tuya.smart.activator.auto.ui.searchv2.presenter.PermissionPresenter
import com.tuya.smart.activator.auto.ui.searchv2.presenter.RoutePresenter
import com.tuya.smart.activator.auto.ui.searchv2.presenter.ScanPresenter
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.ui.kit.analysis.TyActivatorEventPointsUploadKit
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.tuya.smart.activator.ui.kit.extension.dp2px
import com.tuya.smart.activator.ui.kit.extension.screenWidth
import com.tuya.smart.activator.ui.kit.utils.runOnUiThread
import com.tuya.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.sdk.bean.DeviceBean
import com.syteno.stencil.helper.MmkvHelper
import java.util.Random

class SearchConfigPresenter(val mContext: Context, val mView: Contract.View) : BasePresenter(),
    Contract.HostPresenter {
    override val mModel = SearchConfigModel(mContext, mHandler)
    /**
     * Found devices keyed by device id, one bean per id, chosen by addDevToMap's type precedence.
     * In finishSearch its size decides between the list page and a direct flow, and an empty map
     * is what lets both timers act.
     */
    override val mDevMap = HashMap<String, DeviceScanConfigBean>()
    /**
     * addAndOpenCompletePage clears this list and the error list before adding, so after it runs
     * the list it filled holds just that one entry.
     */
    override val mConfigSuccessDevices = ArrayList<DeviceBean>()
    override val mConfigErrorDevices = ArrayList<TyDeviceActiveLimitBean>()
    override val mBindSubDevices = ArrayList<String>()
    private val mPermissionPresenter =
        PermissionPresenter(mContext, mView, this)
    private val mRouterPresenter =
        RoutePresenter(mContext, mView, this)
    private val mScanPresenter =
        ScanPresenter(mContext, mView, this)
    private val mConfigPresenter =
        ConfigPresenter(mContext, mView, this)
    private val mDeviceOperatePresenter =
        DeviceOperatePresenter(mContext, mView, this)
    /**
     * Icon slots handed out so far, null entries included. In this class it is only read and
     * written inside blocks posted to mSingleExecutor, so placements run one at a time.
     */
    private val mDevRectangles = ArrayList<Rect?>()
    /**
     * A looper thread started at construction. It runs search start-up and icon placement in
     * posting order, and onDestroy quits it.
     */
    private val mSingleExecutor: Handler = HandlerThread("SearchConfig").let { it.start(); Handler(it.looper) }
    /**
     * Set by setCurrentFragmentVisible. The timeout dialog is shown only while it is true.
     */
    private var fragmentIsVisible = false

    /**
     * Prefers the success bean. The error bean is used only when deviceBean is null. If both are
     * null, neither list changes, but the complete page is still opened with type 8.
     */
    private fun addAndOpenCompletePage(bean: DeviceScanConfigBean) {
        bean.deviceBean?.let {
            mConfigSuccessDevices.clear()
            mConfigSuccessDevices.add(it)
        } ?: let {
            bean.errorRespBean?.let {
                mConfigErrorDevices.clear()
                mConfigErrorDevices.add(it)
            }
        }
        mRouterPresenter.openCompletePage(8)
    }

    // Random slot for a found device's icon, or null once MAX_DEVICE slots are taken
    private fun buildRect(): Rect? {
        // Once 11 entries exist, null ones included, every later call returns null.
        if (mDevRectangles.size >= MAX_DEVICE) {
            return null
        }
        // Keeps the icon's right edge on screen. With a 1080 px screen and a 180 px icon width
        // after dp2px, left lies in 0 until 900. nextInt throws if the screen is not wider than
        // the icon.
        val left = Random().nextInt(mContext.screenWidth - DEVICE_DISPLAY_WIDTH.toFloat().dp2px(mContext))
        // Top ranges over the 280 dp band minus the 86 dp icon height, which is 194 dp converted
        // by dp2px, so the icon's bottom stays inside the band.
        val top = Random().nextInt((DEVICE_DISPLAY_RANGE - DEVICE_DISPLAY_HEIGHT).dp2px(mContext))
        val right = DEVICE_DISPLAY_WIDTH.toFloat().dp2px(mContext) + left
        val bottom = DEVICE_DISPLAY_HEIGHT.toFloat().dp2px(mContext) + top
        return Rect(left, top, right, bottom)
    }

    /**
     * True as soon as rec overlaps any stored slot. Null entries are skipped.
     */
    private fun intersect(rec: Rect): Boolean {
        for (rect in mDevRectangles) {
            if (rect != null && rec.intersect(rect)) {
                return true
            }
        }
        return false
    }

    override fun addDevToMap(devId: String, bean: DeviceScanConfigBean) {
        L.e(
            "autoscan",
            "addDevToMap = deviceId=$devId name=${bean.deviceConfigName} deviceType=${bean.deviceType} realDeviceType=${bean.realDeviceType} plugplay=${bean.isSupportPlugPlay}"
        )
        if (mDevMap.containsKey(devId)) {
            // Any new type other than 1, 6 or 9 overwrites the stored bean, whatever the stored
            // type is.
            if (bean.deviceType != 1 && bean.deviceType != 6
                && bean.deviceType != 9
            ) {
                mDevMap[devId] = bean
            } else {
                // Among 1, 6 and 9, a stored 1 is never replaced, a new 1 replaces anything, and 9
                // replaces 6 but not the reverse. Example: a stored 6 followed by a new 9 leaves
                // 9. A stored 2 followed by a new 6 falls through every check and keeps 2.
                val existBean = mDevMap[devId] ?: return
                if (existBean.deviceType == 1) return
                if (bean.deviceType == 1) {
                    mDevMap[devId] = bean
                    return
                }
                if (existBean.deviceType == 9 && bean.deviceType == 6) {
                    return
                }
                if (existBean.deviceType == 6 && bean.deviceType == 9) {
                    mDevMap[devId] = bean
                    return
                }
            }
        } else {
            // Only the first sighting of an id gets an icon. Later beans for the same id replace
            // or are dropped without touching the view.
            mDevMap[devId] = bean
            buildAndShowRect(bean)
        }
    }

    override fun bindNewDevice(configBean: DeviceScanConfigBean?) {
        mDeviceOperatePresenter.bindNewDevice(configBean)
    }

    override fun buildAndShowRect(configBean: DeviceScanConfigBean) {
        // Posted to the worker so that placement and mDevRectangles stay on one thread.
        mSingleExecutor.post {
            // retry until the slot does not overlap an already shown device, or keep the last
            // slot built once MAX_PLACE_ATTEMPTS retries have been made
            var rect = buildRect()
            var attempts = 0
            while (rect != null && intersect(rect)) {
                rect = buildRect()
                if (++attempts >= MAX_PLACE_ATTEMPTS) break
            }
            // A null slot means all MAX_DEVICE slots are used. The device stays in mDevMap but
            // gets no icon.
            if (rect != null) {
                runOnUiThread {
                    mView.notifyFindNewDevice(rect, configBean)
                }
            }
            // Added even when null, so calls made after the slots run out still grow the list.
            mDevRectangles.add(rect)
        }
    }

    override fun finishSearch() {
        // With two or more devices, the user picks from the list page instead of starting a flow
        // directly.
        if (mDevMap.size > 1) {
            openFindDevicePage()
        } else {
            // With one device, control goes straight to the flow for its deviceType. Types not
            // listed start nothing. With an empty map nothing is started, but scanning still stops
            // below.
            mDevMap.values.firstOrNull()?.let { bean ->
                when (bean.deviceType) {
                    1 -> bindNewDevice(bean)
                    2 -> startBleConfig(bean)
                    3 -> startGatewayConfig(bean)
                    4 -> startMeshGatewayConfig(bean)
                    5 -> {
                        // For types 5 and 7, a configStatus of 4097 starts mesh config. Any other
                        // status opens the mesh result page instead.
                        if (bean.configStatus == 4097) {
                            startSubMeshConfig(bean, BLUE_MESH)
                        } else {
                            openSubMeshResultPage(bean, BLUE_MESH)
                        }
                    }
                    6 -> startBleWifiConfig(bean)
                    7 -> {
                        if (bean.configStatus == 4097) {
                            startSubMeshConfig(bean, SINGLE_MESH)
                        } else {
                            openSubMeshResultPage(bean, SINGLE_MESH)
                        }
                    }
                    8 -> addAndOpenCompletePage(bean)
                    9 -> startLightningConfig(bean)
                    16 -> startBleCat1Config(bean)
                }
            }
        }
        // Runs after the dispatch in every branch, so scanning and config are stopped whether one,
        // several or no devices were found.
        stopAllScan()
        stopAllConfig()
        mDeviceOperatePresenter.resetDeviceToggle()
        //上报
        TyActivatorEventPointsUploadKit.getInstance().eventEntryTypeUpload("auto")
    }

    /**
     * Every message goes to all four sub-presenters in this order, and each decides for itself
     * whether it applies. The return is true whatever they do.
     */
    override fun handleMessage(msg: Message): Boolean {
        mScanPresenter.handleMessage(msg)
        mRouterPresenter.handleMessage(msg)
        mConfigPresenter.handleMessage(msg)
        mDeviceOperatePresenter.handleMessage(msg)
        return true
    }


    override fun isBluetoothAvailable(): Boolean =
        mPermissionPresenter.isBluetoothAvailable()

    override fun isLocationAvailable(): Boolean =
        mPermissionPresenter.isLocationAvailable()

    override fun isWifiConnected(): Boolean =
        mPermissionPresenter.isWifiConnected()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result, whatever its request code, goes to the config presenter first and then to
        // the router presenter.
        mConfigPresenter.onActivityResult(requestCode, resultCode, data)
        mRouterPresenter.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Clearing mHandler keeps the pending Wi-Fi tip and timeout from firing after destroy.
     * quitSafely lets worker tasks that are already due finish. After that, posts to
     * mSingleExecutor are dropped, so startSearch and buildAndShowRect no longer run their work.
     */
    override fun onDestroy() {
        mPermissionPresenter.onDestroy()
        mScanPresenter.onDestroy()
        mRouterPresenter.onDestroy()
        mModel.onDestroy()
        mDeviceOperatePresenter.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
        mSingleExecutor.looper.quitSafely()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Permission results are handled only by the permission presenter.
        mPermissionPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun openAppSettingPage() {
        mRouterPresenter.openAppSettingPage()
    }

    override fun openCompletePage(type: Int) {
        mRouterPresenter.openCompletePage(type)
    }

    override fun openFindDevicePage() {
        mRouterPresenter.openFindDevicePage()
    }

    override fun openHelpWebPage(key: String) {
        mRouterPresenter.openHelpWebPage(key)
    }

    override fun openLocationSettingPage() {
        mRouterPresenter.openLocationSettingPage()
    }

    override fun openSubMeshResultPage(configBean: DeviceScanConfigBean, meshType: String) {
        mRouterPresenter.openSubMeshResultPage(configBean, meshType)
    }

    override fun openWebPage(type: Int) {
        mRouterPresenter.openWebPage(type)
    }

    override fun openWifiChoosePage() {
        mRouterPresenter.openWifiChoosePage()
    }

    override fun openWifiSettingPage() {
        mRouterPresenter.openWifiSettingPage()
    }

    override fun removeSubDevices() {
        mDeviceOperatePresenter.removeSubDevices()
    }

    override fun requestBluetoothPermission() {
        mPermissionPresenter.requestBluetoothPermission()
    }

    override fun requestLocationPermission() {
        mPermissionPresenter.requestLocationPermission()
    }

    override fun resetDevice() {
        mDeviceOperatePresenter.resetDevice()
    }

    override fun resetDeviceToggle() {
        // Uses the interface's default implementation instead of mDeviceOperatePresenter, unlike
        // resetDevice and finishSearch.
        super<Contract.HostPresenter>.resetDeviceToggle()
    }

    override fun resetSmartButtonsAndSearchButton() {
        mPermissionPresenter.resetSmartButtonsAndSearchButton()
    }

    override fun setCurrentFragmentVisible(isVisibleToUser: Boolean) {
        fragmentIsVisible = isVisibleToUser
    }

    override fun startBleCat1Config(bean: DeviceScanConfigBean) {
        mConfigPresenter.startBleCat1Config(bean)
    }

    override fun startBleConfig(bean: DeviceScanConfigBean) {
        mConfigPresenter.startBleConfig(bean)
    }

    override fun startBleWifiConfig(bean: DeviceScanConfigBean) {
        mConfigPresenter.startBleWifiConfig(bean)
    }

    override fun startEZConfig() {
        mConfigPresenter.startEZConfig()
    }

    override fun startFreePwdConfig() {
        mConfigPresenter.startFreePwdConfig()
    }

    override fun startGatewayConfig(bean: DeviceScanConfigBean) {
        mConfigPresenter.startGatewayConfig(bean)
    }

    override fun startGatewayRouterConfig() {
        mConfigPresenter.startGatewayRouterConfig()
    }

    override fun startGatewaySubDeviceConfig() {
        mConfigPresenter.startGatewaySubDeviceConfig()
    }

    override fun startLightningConfig(bean: DeviceScanConfigBean) {
        mConfigPresenter.startLightningConfig(bean)
    }

    override fun startMeshGatewayConfig(bean: DeviceScanConfigBean) {
        mConfigPresenter.startMeshGatewayConfig(bean)
    }

    override fun startScanBlueTooth() {
        mScanPresenter.startScanBlueTooth()
    }

    override fun startScanGWDevice() {
        mScanPresenter.startScanGWDevice()
    }

    override fun startScanLightningDevice() {
        mScanPresenter.startScanLightningDevice()
    }

    override fun startSearch() {
        // Stopping the previous run and starting every scan happen on the worker thread. It runs
        // a Looper, so Handlers that the scans and starts create there get their messages.
        mSingleExecutor.post {
            stopSearch()
            log("startSeatch")
            mModel.resetWifiToken()
            startScanBlueTooth()
            startScanGWDevice()
            startScanLightningDevice()
            startWifiConfig()
            startGatewaySubDeviceConfig()
        }

        // Clearing first means a repeated startSearch restarts both timers. Starting at 0 s and
        // again at 5 s gives the tip at 15 s and the timeout at 95 s.
        mHandler.apply {
            removeCallbacksAndMessages(null)
            postDelayed({
                onShowWifiConfigTip()
            }, WIFI_TIME_OUT)
            postDelayed({
                onShowTimeoutWindow()
            }, SCAN_TIME_OUT)
        }
    }

    /**
     * Fires 90 s after the latest startSearch. If any device was found, it does nothing and scans
     * keep running. Otherwise scans and config stop, and the dialog appears only when the context
     * is an Activity that is not finishing and the fragment is visible.
     */
    private fun onShowTimeoutWindow() {
        if (mDevMap.isEmpty()) {
            if (mContext is Activity && !mContext.isFinishing && fragmentIsVisible) {
                mView.showScanTimeoutDialog()
            }
            stopAllScan()
            stopAllConfig()
        }
    }

    private fun onShowWifiConfigTip() {
        // The stored password is looked up under a key built from the current SSID. The tip
        // appears only if nothing has been found yet and either the SSID is empty or no password
        // is stored for it.
        val ssid = Wifi.getCurrentSsid()
        val password = MmkvHelper.getString2("TY_WIFI_PASSWD${ssid}")
        if (mDevMap.isEmpty() && (ssid == "" || password.isNullOrEmpty())) {
            mView.showConfigWifiTip()
        }
    }

    override fun startSubMeshConfig(bean: DeviceScanConfigBean, type: String) {
        mConfigPresenter.startSubMeshConfig(bean, type)
    }

    override fun startWifiConfig() {
        mConfigPresenter.startWifiConfig()
    }

    override fun stopAllConfig() {
        mConfigPresenter.stopAllConfig()
    }

    override fun stopAllScan() {
        mScanPresenter.stopAllScan()
    }

    override fun stopScanBlueTooth() {
        mScanPresenter.stopScanBlueTooth()
    }

    /**
     * Also runs on the worker at the start of every search, so a new search begins only after the
     * previous run's scans and config have been stopped.
     */
    override fun stopSearch() {
        log("stopSearch")
        stopAllScan()
        stopAllConfig()
    }

    companion object {
        fun log(msg: String) {
            L.d("SearchConfigPresenterHFW", msg)
        }

        const val CONFIG_ID = "config_id"
        const val CONFIG_DATA = "config_data"
        const val CONFIG_STATUS = "config_status"
        const val IS_NEED_WIFI = "is_need_wifi"
        const val IS_SUPPORT_PLUG_PLAY = "is_support_plugplay"
        const val KEY_DEVICE_ID = "key_deviceId"
        const val KEY_UUID = "key_uuid"
        /**
         * Same value as KEY_UUID, so either name refers to the same key.
         */
        const val UUID = "key_uuid"
        const val KEY_DEVICE_NAME = "key_deviceName"
        const val SCAN_CONFIG_BEAN = "ScanConfigBean"
        const val KEY_ERROR_CODE = "key_error_code"
        const val KEY_ERROR_MSG = "key_error_msg"
        const val KEY_ERROR_DEVID = "key_error_devId"
        const val KEY_ERROR_ICONURL = "key_error_iconUrl"
        const val KEY_ERROR_NAME = "key_error_name"
        const val DEVICE_ALREADY_BIND = "DEVICE_ALREADY_BIND"
        const val GUEST_NOT_SUPPORT_STRONG_BIND = "GUEST_NOT_SUPPORT_STRONG_BIND"
        const val WEB_PAGE: String = "tuyaweb"
        const val REQUEST_OPEN_BLUETOOTH = 0x1001 //蓝牙
        const val REQUEST_OPEN_GPS = 0x1002 //GPS
        const val REQUEST_OPEN_APP_DETAIL = 0x1003 //APP应用详情
        const val REQUEST_OPEN_CONFIG_BLE = 0x1005 //蓝牙配网
        const val REQUEST_OPEN_CONFIG_GATEWAY = 0x1006 //网关配网
        const val REQUEST_OPEN_CONFIG_MESH_GATEWAY = 0x1007 //Mesh网关配网
        const val REQUEST_OPEN_CONFIG_SUB_MESH = 0x1008 //mesh 子设备扫描与配网结果
        const val REQUEST_OPEN_GATEWAY_CHOOSE = 0x100a //进入选择网关配网界面
        const val REQUEST_OPEN_WIFI_CHOOSE = 0x1009 //普通设备wifi配网界面
        const val REQUEST_PERMISSION_LOCATION = 0x1011 //位置权限
        /**
         * Both values are milliseconds: 90 s until onShowTimeoutWindow and 10 s until
         * onShowWifiConfigTip.
         */
        const val SCAN_TIME_OUT = 90000L
        const val WIFI_TIME_OUT: Long = 10000 //如果10后没有发现设备则弹出wifi配网框
        const val MESH_OPERATE_TYPE_CONFIG = 0
        const val URI = "Uri"
        const val BLUE_MESH = "bluemesh"
        const val SINGLE_MESH = "sigmesh"
        const val FAQ = "faq"
        const val SUCCESS_DATA = "success_data"
        const val NULL = "NULL"
        const val NETWORK = "network"
        const val MESH_FOUR = "mesh4"
        /**
         * Caps icon slots in buildRect. The display sizes below are in dp and are converted with
         * dp2px there.
         */
        const val MAX_DEVICE = 11
        /**
         * Caps overlap retries per device in buildAndShowRect. After the last retry, the slot is
         * used even if it still overlaps.
         */
        private const val MAX_PLACE_ATTEMPTS = 100
        const val DEVICE_ID = "devId"
        const val DEVICE_DISPLAY_HEIGHT = 86
        const val DEVICE_DISPLAY_WIDTH = 60
        const val DEVICE_DISPLAY_RANGE = 280
    }
}
