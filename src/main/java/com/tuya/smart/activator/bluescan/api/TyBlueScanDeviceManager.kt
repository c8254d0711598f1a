package com.tuya.smart.activator.bluescan.api

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.Handler
import android.os.Looper
import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One Bluetooth LE scan shared by its callers: started by the first startAllTypeScan, stopped when
 * the last callback leaves or the timeout runs out. Each device (by address) is reported once per
 * scan, to every callback.
 */
class TyBlueScanDeviceManager private constructor() {

    companion object {
        private val INSTANCE = TyBlueScanDeviceManager()

        @JvmStatic
        fun getInstance(): TyBlueScanDeviceManager = INSTANCE
    }

    private val mCallbacks = CopyOnWriteArrayList<OnScanCallback>()
    private val mFound = LinkedHashMap<String, TyDiscoverDeviceData>()
    private val mHandler = Handler(Looper.getMainLooper())
    private var mScanning = false
    /**
     * A timeout stops the scan and clears the found devices, but the callbacks stay registered.
     */
    private val mStopTask = Runnable { stopScan() }

    private val mScanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            // Results are moved to the main thread, where onFound reads mFound and mScanning.
            mHandler.post { onFound(result) }
        }
    }

    fun startAllTypeScan(timeout: Long, callback: OnScanCallback) {
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback)
        }
        // A device already found in the running scan is reported to a late caller at once.
        for (data in mFound.values) {
            callback.deviceFound(data)
        }
        // Each call restarts the timeout, which counts from the latest start. For example, a 60 s
        // timeout from a call at 30 s ends at 90 s.
        mHandler.removeCallbacks(mStopTask)
        mHandler.postDelayed(mStopTask, timeout)
        // Only the first start begins the LE scan; later callers join the running one.
        if (!mScanning) {
            mScanning = true
            try {
                // With no adapter or scanner nothing scans, yet mScanning stays true until the
                // scan is stopped.
                BluetoothAdapter.getDefaultAdapter()?.bluetoothLeScanner?.startScan(
                    null,
                    ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(),
                    mScanCallback
                )
            } catch (e: SecurityException) {
                // no Bluetooth permission: the scan finds nothing
            }
        }
    }

    fun stopBlueScan(callback: OnScanCallback) {
        mCallbacks.remove(callback)
        // The scan keeps running while any callback remains.
        if (mCallbacks.isEmpty()) {
            mHandler.removeCallbacks(mStopTask)
            stopScan()
        }
    }

    private fun stopScan() {
        if (mScanning) {
            mScanning = false
            try {
                BluetoothAdapter.getDefaultAdapter()?.bluetoothLeScanner?.stopScan(mScanCallback)
            } catch (e: SecurityException) {
            }
        }
        // Found devices are forgotten on every stop, so the next scan reports them again.
        mFound.clear()
    }

    private fun onFound(result: ScanResult) {
        val address = result.device?.address ?: return
        // Results that arrive after a stop, and repeated addresses, are dropped.
        if (!mScanning || mFound.containsKey(address)) {
            return
        }
        // id, mac and address all hold the Bluetooth address. The name comes from the scan record,
        // and there is no icon.
        val data = TyDiscoverDeviceData(address, result.scanRecord?.deviceName, null)
        data.mac = address
        data.address = address
        mFound[address] = data
        for (callback in mCallbacks) {
            callback.deviceFound(data)
        }
    }
}
