/*
 * Reorders a map of Wi-Fi scan results in place. sort() stores the caller's map in a shared field,
 * and the chosen private routine splits the map's values into an ordered array of buckets.
 * fillScanResult() then clears that same map and reinserts each bucket in turn, so bucket order
 * decides insertion order. Results that land in no bucket are removed.
 */
package com.tuya.smart.activator.ui.kit.utils.wifiutil

import com.tuya.smart.activator.ui.kit.utils.BindDeviceUtils
import com.tuya.smart.sdk.TuyaSdk

/**
 * Wi-Fi 排序类
 *
 *
 * 根据排序类型，对 WiFi 扫描结果做一个排序
 */
object WifiSort {
    /**
     * Holds the map last passed to sort() and is assigned nowhere else, so every routine below
     * must run after sort() has set it.
     */
    private lateinit var mScanResults: MutableMap<String, WifiScanResult>
    /**
     * Keys each result by its ssid rather than by its previous key, so two results with the same
     * ssid collapse into whichever is inserted last.
     */
    private val mInsertScanResult: (WifiScanResult) -> Unit =
        { scanResult: WifiScanResult ->
            mScanResults[scanResult.ssid] = scanResult
        }

    private fun fillScanResult(allList: List<List<WifiScanResult>>) {
        mScanResults.clear()
        allList.onEach { list ->
            list.forEach {
                mInsertScanResult(it)
            }
        }
    }

    /**
     * 按照频率来排序
     */
    private fun sortWithFrequency() {
        // Uses three buckets: 2.4G-only results first, then anything is245G() reports, then every
        // other result, so none is dropped.
        val allList = arrayListOf(ArrayList<WifiScanResult>(), ArrayList<WifiScanResult>(), ArrayList<WifiScanResult>())
        mScanResults.values.onEach { res ->
            when {
                res.is24G() && !res.is245G() -> {
                    allList[0].add(res)
                }
                res.is245G() -> {
                    allList[1].add(res)
                }
                else -> {
                    allList[2].add(res)
                }
            }
        }
        fillScanResult(allList)
    }

    /**
     * 按照信号强度和频率来排序
     */
    private fun sortWithRSSIAndFrequency() {
        // Uses twelve buckets, four per band in the order is24G, is245G, is5G. Within a band,
        // rssiLevel 3 comes first, so a level-2 5G result goes to 8 + (3 - 2) = 9.
        val allList = arrayListOf(
            ArrayList<WifiScanResult>(), ArrayList(), ArrayList(),
            ArrayList(), ArrayList(), ArrayList(),
            ArrayList(), ArrayList(), ArrayList(),
            ArrayList(), ArrayList(), ArrayList()
        )
        mScanResults.values.onEach { res ->
            when {
                // is24G() is tested first, so a result that is also is245G() lands in the 2.4G
                // group. Results matching no band, or with an rssiLevel outside 0..3, get no
                // bucket and vanish on refill.
                res.is24G() -> {
                    when (res.rssiLevel) {
                        0 -> allList[3].add(res)
                        1 -> allList[2].add(res)
                        2 -> allList[1].add(res)
                        3 -> allList[0].add(res)
                    }
                }
                res.is245G() -> {
                    when (res.rssiLevel) {
                        0 -> allList[7].add(res)
                        1 -> allList[6].add(res)
                        2 -> allList[5].add(res)
                        3 -> allList[4].add(res)
                    }
                }
                res.is5G() -> {
                    when (res.rssiLevel) {
                        0 -> allList[11].add(res)
                        1 -> allList[10].add(res)
                        2 -> allList[9].add(res)
                        3 -> allList[8].add(res)
                    }
                }
            }
        }
        fillScanResult(allList)
    }

    /**
     * 先按是否为合适的热点分组，再按照信号强度来排序
     */
    private fun sortWithRSSIAndSSID() {
        // Suitability comes from BindDeviceUtils.isSuitableAP for each ssid. Each group has four
        // rssiLevel buckets, with level 3 first.
        val allSuitableScan = arrayListOf(ArrayList<WifiScanResult>(), ArrayList(), ArrayList(), ArrayList())
        val allUnSuitableScan = arrayListOf(ArrayList<WifiScanResult>(), ArrayList(), ArrayList(), ArrayList())
        mScanResults.values.onEach { res ->
            if (BindDeviceUtils.isSuitableAP(TuyaSdk.getApplication(), res.ssid)) {
                when (res.rssiLevel) {
                    0 -> allSuitableScan[3].add(res)
                    1 -> allSuitableScan[2].add(res)
                    2 -> allSuitableScan[1].add(res)
                    3 -> allSuitableScan[0].add(res)
                }
            } else {
                when (res.rssiLevel) {
                    0 -> allUnSuitableScan[3].add(res)
                    1 -> allUnSuitableScan[2].add(res)
                    2 -> allUnSuitableScan[1].add(res)
                    3 -> allUnSuitableScan[0].add(res)
                }
            }
        }
        // Appends the unsuitable buckets after the suitable ones, giving eight in order. Levels
        // outside 0..3 are dropped from both groups.
        allSuitableScan.addAll(allUnSuitableScan)
        fillScanResult(allSuitableScan)
    }

    /**
     * 按照信号强度来排序
     */
    private fun sortWithRSSILevel() {
        val allList = arrayListOf(ArrayList<WifiScanResult>(), ArrayList(), ArrayList(), ArrayList())
        mScanResults.values.onEach { res ->
            when (res.rssiLevel) {
                0 -> allList[3].add(res)
                1 -> allList[2].add(res)
                2 -> allList[1].add(res)
                3 -> allList[0].add(res)
            }
        }
        fillScanResult(allList)
    }

    fun sort(type: WifiSortType, scanResults: HashMap<String, WifiScanResult>) {
        this.mScanResults = scanResults
        // Any type without a branch here leaves the map exactly as passed.
        when (type) {
            WifiSortType.FREQUENCY_RSSI -> {
                sortWithRSSIAndFrequency()
            }
            WifiSortType.FREQUENCY -> {
                sortWithFrequency()
            }
            WifiSortType.RSSI -> {
                sortWithRSSILevel()
            }
            WifiSortType.RSSI_SSID -> {
                sortWithRSSIAndSSID()
            }
            else -> {}
        }
    }
}
