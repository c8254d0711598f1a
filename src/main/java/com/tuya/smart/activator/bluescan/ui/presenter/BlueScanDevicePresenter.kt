/*
 * Drives the devices of the Bluetooth scan page. It joins the shared scan as one callback and
 * passes each found device straight to the view. For each device the user activates, it creates a
 * separate active manager, marks the row as in progress, and sets the row's state from that
 * manager's listener. Managers are kept by device key, so stopBlueScan can stop every activation
 * together with the scan.
 */
package com.tuya.smart.activator.bluescan.ui.presenter

import android.content.Context
import com.tuya.smart.activator.bluescan.api.OnScanCallback
import com.tuya.smart.activator.bluescan.api.TyBlueScanDeviceManager
import com.tuya.smart.activator.bluescan.api.TyDeviceBlueActiveTypeEnum
import com.tuya.smart.activator.bluescan.api.bean.TyDeviceStateEnum
import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData
import com.tuya.smart.activator.bluescan.ui.viewcallback.IBlueScanDeviceView
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorImpl
import com.tuya.smart.activator.core.api.ITyActiveManager
import com.tuya.smart.activator.core.api.TyDeviceActivator
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener
import com.tuya.smart.android.ble.api.ScanDeviceBean
import com.tuya.smart.sdk.bean.DeviceBean

/**
 * The Bluetooth devices of the scan page: lists each device the scan finds, and activates a
 * single-Bluetooth, multi-mode or Cat.1 device in its own mode, reporting by row position.
 */
class BlueScanDevicePresenter(
    private val mContext: Context,
    private val mView: IBlueScanDeviceView
) : OnScanCallback {

    companion object {
        /**
         * Handed to the shared scan as its stop delay, in milliseconds: 60 seconds.
         */
        private const val SCAN_TIME_OUT = 60_000L
        private const val ACTIVATE_TIME_OUT = 120L
    }

    /**
     * One manager per device key, so several devices can be activated at once; the map is cleared
     * only by stopBlueScan.
     */
    private val mManagers = HashMap<String, ITyActiveManager>()

    fun startBlueScan() {
        TyBlueScanDeviceManager.getInstance().startAllTypeScan(SCAN_TIME_OUT, this)
    }

    fun stopBlueScan() {
        TyBlueScanDeviceManager.getInstance().stopBlueScan(this)
        // Leaving the shared scan stops it only when no other caller remains, but the activations
        // here are stopped in every case.
        for (manager in mManagers.values) {
            manager.stopActive()
        }
        mManagers.clear()
    }

    override fun deviceFound(data: TyDiscoverDeviceData) {
        // Devices already found by a running scan arrive here during startBlueScan itself; others
        // arrive later as the scan reports them.
        mView.isFindDevice(data)
    }

    fun startActivate(data: TyDiscoverDeviceData) {
        // Example: MULT_BLE runs the multi-mode Bluetooth case and BLE_CAT1 runs its own, while a
        // device with a null or any other type is activated as single Bluetooth.
        val mode = when (data.localDeviceType) {
            TyDeviceBlueActiveTypeEnum.MULT_BLE -> TyDeviceActiveModeEnum.MULT_BLE
            TyDeviceBlueActiveTypeEnum.BLE_CAT1 -> TyDeviceActiveModeEnum.BLE_CAT1
            else -> TyDeviceActiveModeEnum.SINGLE_BLE
        }
        val scanBean = ScanDeviceBean().apply {
            uuid = data.uuid
            mac = data.mac
            address = data.address
            productId = data.productId
            deviceType = data.deviceType
            flag = data.flag
        }
        // The state is set and the view told before the manager starts, so the row shows progress
        // even if the listener answers at once.
        data.deviceState = TyDeviceStateEnum.DEVICE_PROCESS_STATE
        mView.startDeviceActivate(listOf(data))
        val manager = TyDeviceActivator.newTyActiveManager()
        mManagers[data.uuid ?: data.id ?: ""] = manager
        manager.startActive(
            TyDeviceActiveBuilder()
                .setActiveModel(mode)
                .setContext(mContext)
                .setUuid(data.uuid)
                .setScanDeviceBean(scanBean)
                .setHomeId(TuyaDeviceActivatorImpl.getInstance().currentHomeId)
                .setTimeOut(ACTIVATE_TIME_OUT)
                .setListener(object : ITyDeviceActiveListener {
                    override fun onFind(devId: String) {
                    }

                    override fun onBind(devId: String) {
                    }

                    override fun onActiveSuccess(deviceBean: DeviceBean) {
                        data.deviceState = TyDeviceStateEnum.DEVICE_COMPLETE_STATE
                        // Reported by positionInList, so the row must still sit at that index when
                        // the answer comes.
                        mView.activateSuccess(data.positionInList)
                    }

                    override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
                        data.deviceState = TyDeviceStateEnum.DEVICE_FAIL_STATE
                        mView.activateFailure(data.positionInList, errorBean.errMsg ?: "")
                    }

                    override fun onActiveLimited(limitBean: TyDeviceActiveLimitBean) {
                        // A refusal by the activation limit also leaves the row failed, shown with
                        // the limit's errorMsg.
                        data.deviceState = TyDeviceStateEnum.DEVICE_FAIL_STATE
                        mView.activateFailure(data.positionInList, limitBean.errorMsg ?: "")
                    }
                })
        )
    }
}
