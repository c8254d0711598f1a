/*
 * Answers the pre-scan readiness checks: Bluetooth enabled, location usable, and Wi-Fi connected
 * and not disabled. The request and result methods have empty bodies and do nothing.
 */
package com.tuya.smart.activator.bluescan.ui.presenter

import android.Manifest
import android.content.Context
import com.tuya.smart.activator.ui.kit.extension.hasPermission
import com.tuya.smart.activator.ui.kit.utils.BluetoothUtils
import com.tuya.smart.activator.ui.kit.utils.NetUtil
import com.tuya.smart.activator.ui.kit.utils.PermissionUtil

class PrePermissionPresenter(val mContext: Context) {

    fun isBluetoothAvailable(): Boolean {
        return BluetoothUtils.isBluetoothEnabled();
    }

    fun isLocationAvailable(): Boolean {
        // Both conditions must hold. The system GPS check alone returns false unless
        // ACCESS_FINE_LOCATION is also granted.
        return PermissionUtil.checkSystemGPSLocation(mContext) &&
                mContext.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    fun isWifiConnected(): Boolean {
        // A connected network still fails this check if the Wi-Fi disabled test reports true.
        return NetUtil.isWifiConnected(mContext) && !NetUtil.isWifiDisabled(mContext)
    }

    fun requestBlueToothPermission() {

    }

    fun requestLocationPermission() {

    }

    fun onRequestPermissionResult() {

    }

}
