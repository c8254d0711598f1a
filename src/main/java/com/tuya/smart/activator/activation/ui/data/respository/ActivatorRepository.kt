/*
 * Starts Wi-Fi activation of a device through the Tuya Home SDK multi-mode activator, first making
 * sure the device is reachable over BLE. startActivator activates at once when the BLE channel is
 * online. Otherwise it starts a BLE connection and waits on a DeviceOnlineCheck, then either
 * activates or fails. Results reach the caller only through the success and failure callbacks.
 * stopActivator tears down the pending online check kept in shared state.
 */
package com.tuya.smart.activator.activation.ui.data.respository

import com.tuya.smart.activator.activation.ui.utils.DeviceOnlineCheck
import com.tuya.smart.android.ble.builder.BleConnectBuilder
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.interior.device.bean.CommunicationEnum
import com.tuya.smart.sdk.api.IMultiModeActivatorListener
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.MultiModeActivatorBean

class ActivatorRepository {
    companion object {
        /**
         * Set to 15,000 and used both as the BLE scan timeout and as how long the online check
         * waits; it is separate from the activation timeout the caller passes.
         */
        private const val TIMEOUT = 15_000L
    }

    private fun connectBleDevice(devId: String) {
        val builders = arrayListOf<BleConnectBuilder>()
        val bleConnectBuilder = BleConnectBuilder()
        bleConnectBuilder.setDevId(devId)
        bleConnectBuilder.setScanTimeout(TIMEOUT.toInt())
        builders.add(bleConnectBuilder)
        TuyaHomeSdk.getBleManager().connectBleDevice(builders)
    }

    private fun disconnectBleDevice(devId: String) {
        val builders = arrayListOf<BleConnectBuilder>()
        val bleConnectBuilder = BleConnectBuilder()
        bleConnectBuilder.setDevId(devId)
        builders.add(bleConnectBuilder)
        TuyaHomeSdk.getBleManager().disconnectBleDevice(builders)
    }

    /**
     * Set by each offline startActivator call, replacing any earlier check, and destroyed by
     * stopActivator.
     */
    private var deviceOnlineCheck: DeviceOnlineCheck? = null


    /**
     * Copies the device id, ssid, password and timeout into a MultiModeActivatorBean and forwards
     * the listener's outcome to the callbacks; the SDK's extra handle argument is dropped.
     */
    private fun realStartActivator(
        deviceBean: DeviceBean,
        ssid: String,
        pwd: String,
        timeout: Long,
        successCallback: (result: DeviceBean?) -> Unit,
        failCallback: (errorCode: Int, errorMsg: String?) -> Unit
    ) {
        val bean = MultiModeActivatorBean()
        bean.devId = deviceBean.devId
        bean.ssid = ssid
        bean.pwd = pwd
        bean.timeout = timeout
        TuyaHomeSdk.getActivator().newMultiModeActivator()
            .startWifiEnable(bean, object : IMultiModeActivatorListener {
                override fun onFailure(errorCode: Int, errorMsg: String?, handle: Any?) {
                    failCallback(errorCode, errorMsg)
                }

                override fun onSuccess(result: DeviceBean?) {
                    successCallback(result)
                }
            })
    }

    fun isDeviceOnline(deviceBean: DeviceBean) =
        deviceBean.getCommunicationOnline(CommunicationEnum.BLE)

    fun startActivator(
        deviceBean: DeviceBean?,
        ssid: String,
        pwd: String,
        timeout: Long,
        successCallback: (result: DeviceBean?) -> Unit,
        failCallback: (errorCode: Int, errorMsg: String?) -> Unit
    ) {
        // A null device fails synchronously with code -1; the offline-timeout path also uses -1,
        // so callers can tell the two apart only by the message.
        if (deviceBean == null) {
            failCallback(-1, "DeviceBean is Null")
            return
        }
        if (isDeviceOnline(deviceBean)) {
            realStartActivator(
                deviceBean,
                ssid,
                pwd,
                timeout,
                successCallback,
                failCallback
            )
        } else {
            // The connection is requested before the check starts, so the device can come online
            // while the check waits.
            connectBleDevice(deviceBean.devId)
            this.deviceOnlineCheck = DeviceOnlineCheck()
            deviceOnlineCheck?.checkoutOnline(TIMEOUT, deviceBean, object :
                DeviceOnlineCheck.OnlineCheckCallback {
                override fun onResult(isOnline: Boolean) {
                    if (isOnline) {
                        realStartActivator(
                            deviceBean,
                            ssid,
                            pwd,
                            timeout,
                            successCallback,
                            failCallback
                        )
                    } else {
                        failCallback(-1, "DeviceBean is offline timeout")
                    }
                }
            })
        }
    }

    fun stopActivator(deviceBean: DeviceBean?) {
        deviceOnlineCheck?.destroy()
    }

}
