/*
 * Defines the search page's contract: a View with the UI callbacks, four narrow presenter roles,
 * and HostPresenter. HostPresenter joins those roles and exposes the shared state: the model, the
 * found-device map, the success and error lists, and the bound sub-device ids. SubPresenter gives
 * each helper the context, the view and the host, so a helper works on the shared state through
 * the host.
 */
package com.tuya.smart.activator.auto.ui.searchv2

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Message
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * The auto-scan search page: one host presenter (SearchConfigPresenter) that owns the model and the
 * found devices, and the sub-presenters it hands each part of the work to (scan, config, routing to
 * other pages, device operations, permissions).
 */
interface Contract {

    /**
     * The presenters use these callbacks to drive the page; updateDeviceName identifies the device
     * by its configId.
     */
    interface View {
        fun hideChooseGateway()
        fun showSelectedGateway(name: String)
        fun showConfigFailDialog(type: Int)
        fun showGwSubOverLimit(msg: String)
        fun updateWifiConfig(show: Boolean)
        fun notifyFindNewDevice(rect: Rect, configBean: DeviceScanConfigBean)
        fun showScanTimeoutDialog()
        fun showConfigWifiTip()
        fun showLoading()
        fun hideLoading()
        fun updateDeviceName(configId: String, name: String)
    }

    interface ScanPresenter {
        fun startScanBlueTooth()
        fun startScanGWDevice()
        fun startScanLightningDevice()
        fun stopAllScan()
        fun stopScanBlueTooth()
    }

    interface ConfigPresenter {
        fun startBleCat1Config(bean: DeviceScanConfigBean)
        fun startBleConfig(bean: DeviceScanConfigBean)
        fun startBleWifiConfig(bean: DeviceScanConfigBean)
        fun startEZConfig()
        fun startFreePwdConfig()
        fun startGatewayConfig(bean: DeviceScanConfigBean)
        fun startGatewayRouterConfig()
        fun startGatewaySubDeviceConfig()
        fun startLightningConfig(bean: DeviceScanConfigBean)
        fun startMeshGatewayConfig(bean: DeviceScanConfigBean)
        fun startSubMeshConfig(bean: DeviceScanConfigBean, meshType: String)
        fun startWifiConfig()
        fun stopAllConfig()
    }

    interface RoutePresenter {
        fun openAppSettingPage()
        fun openCompletePage(type: Int)
        fun openFindDevicePage()
        fun openHelpWebPage(key: String)
        fun openLocationSettingPage()
        fun openSubMeshResultPage(bean: DeviceScanConfigBean, meshType: String)
        fun openWebPage(type: Int)
        fun openWifiChoosePage()
        fun openWifiSettingPage()
    }

    interface DeviceOperatePresenter {
        fun bindNewDevice(configBean: DeviceScanConfigBean?)
        fun removeSubDevices()
        fun resetDevice()
        /**
         * Has an empty default body, so implementers need not provide it.
         */
        fun resetDeviceToggle() {}
    }

    /**
     * One object fulfils every role, so the page holds a single presenter. The host's own members
     * add the search lifecycle, the availability checks, the permission requests and the activity
     * callbacks.
     */
    interface HostPresenter : ScanPresenter, ConfigPresenter, RoutePresenter, DeviceOperatePresenter {
        val mModel: SearchConfigModel
        val mDevMap: HashMap<String, DeviceScanConfigBean>
        /**
         * Success and failure are kept apart: DeviceBean entries for devices that paired, and
         * TyDeviceActiveLimitBean entries for rejected devices with their error details.
         */
        val mConfigSuccessDevices: ArrayList<DeviceBean>
        val mConfigErrorDevices: ArrayList<TyDeviceActiveLimitBean>
        val mBindSubDevices: ArrayList<String>

        fun addDevToMap(devId: String, bean: DeviceScanConfigBean)
        fun buildAndShowRect(configBean: DeviceScanConfigBean)
        fun finishSearch()
        fun isBluetoothAvailable(): Boolean
        fun isLocationAvailable(): Boolean
        fun isWifiConnected(): Boolean
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
        fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
        fun requestBluetoothPermission()
        fun requestLocationPermission()
        fun resetSmartButtonsAndSearchButton()
        fun setCurrentFragmentVisible(isVisibleToUser: Boolean)
        /**
         * PermissionPresenter restarts the search by calling stopSearch and then startSearch on
         * the host.
         */
        fun startSearch()
        fun stopSearch()
    }

    /**
     * A part of the host's work; the host hands it every message and activity result.
     */
    abstract class SubPresenter(
        protected val mContext: Context,
        protected val mView: View,
        protected val mHost: HostPresenter
    ) {
        /**
         * Subclasses override only the hooks they need. By default, handleMessage answers false
         * and the result and destroy hooks do nothing.
         */
        open fun handleMessage(msg: Message): Boolean = false

        open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

        open fun onDestroy() {}
    }
}
