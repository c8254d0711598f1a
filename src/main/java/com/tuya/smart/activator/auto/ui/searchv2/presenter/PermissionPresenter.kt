/*
 * Answers the host's Bluetooth, location and Wi-Fi queries from system state, and asks for the two
 * permission sets under their own request codes. The page's permission results are handled here.
 * When a request with either code is fully granted, the host's search is stopped and started
 * again.
 */
package com.tuya.smart.activator.auto.ui.searchv2.presenter

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import com.tuya.smart.activator.auto.ui.searchv2.Contract
import com.tuya.smart.activator.ui.kit.extension.hasPermission
import com.tuya.smart.activator.ui.kit.utils.BluetoothUtils
import com.tuya.smart.activator.ui.kit.utils.NetUtil
import com.tuya.smart.activator.ui.kit.utils.PermissionUtil

/**
 * The search page's Bluetooth, location and Wi-Fi checks and permission requests; a granted
 * permission restarts the search.
 */
class PermissionPresenter(
    private val mContext: Context,
    private val mView: Contract.View,
    private val mHost: Contract.HostPresenter
) {

    fun isBluetoothAvailable(): Boolean {
        return BluetoothUtils.isBluetoothEnabled()
    }

    fun isLocationAvailable(): Boolean {
        // Location counts as available only when the system GPS switch is on and fine location is
        // also granted.
        return PermissionUtil.checkSystemGPSLocation(mContext) &&
                mContext.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    fun isWifiConnected(): Boolean {
        return NetUtil.isWifiConnected(mContext) && !NetUtil.isWifiDisabled(mContext)
    }

    fun requestBluetoothPermission() {
        // Without an Activity, no permission dialog is shown and no result ever arrives.
        if (mContext is Activity) {
            ActivityCompat.requestPermissions(
                mContext,
                arrayOf(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN),
                REQUEST_CODE_BLUETOOTH
            )
        }
    }

    fun requestLocationPermission() {
        if (mContext is Activity) {
            ActivityCompat.requestPermissions(
                mContext,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                REQUEST_CODE_LOCATION
            )
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode != REQUEST_CODE_BLUETOOTH && requestCode != REQUEST_CODE_LOCATION) {
            return
        }
        // An empty result array means the request was interrupted, so nothing restarts; a single
        // denial in the set also blocks the restart.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            resetSmartButtonsAndSearchButton()
        }
    }

    /**
     * Starts the search again with the current permissions.
     */
    fun resetSmartButtonsAndSearchButton() {
        // Stop comes first, so startSearch begins from a stopped state.
        mHost.stopSearch()
        mHost.startSearch()
    }

    fun onDestroy() {
    }

    companion object {
        /**
         * Distinct codes let onRequestPermissionsResult ignore the results of other requests.
         */
        const val REQUEST_CODE_BLUETOOTH = 1234
        const val REQUEST_CODE_LOCATION = 222
    }
}
