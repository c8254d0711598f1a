/*
 * Builds a Bluetooth LE scan filter so a scan reports only advertisements carrying this fixed
 * manufacturer data under MANUFACTURER_ID; it needs API 21, where android.bluetooth.le scan
 * filters exist.
 */
package com.tuya.smart.activator.bluescan.beacon

import android.bluetooth.le.ScanFilter
import androidx.annotation.RequiresApi

object ScanFilterUtils {

    private const val MANUFACTURER_ID = 0x004C

    @RequiresApi(21)
    fun createScanFilter(): ScanFilter {
        // Beacon manufacturer data the scan matches against
        val manufacturerData: ByteArray = byteArrayOf(
            0x02.toByte(), 0x15.toByte(),
            0x70.toByte(), 0x6c.toByte(), 0x75.toByte(), 0x67.toByte(),
            0x26.toByte(), 0x70.toByte(),
            0x6c.toByte(), 0x61.toByte(),
            0x79.toByte(), 0x69.toByte(),
            0x62.toByte(), 0x65.toByte(),
            0x61.toByte(), 0x63.toByte(),
            0x6f.toByte(), 0x6e.toByte(),
            0x00.toByte(), 0x00.toByte(), 0x00.toByte(), 0x00.toByte(),
            0xce.toByte(),
        )

        // Without a mask, the advertised manufacturer bytes must match the array byte for byte.
        return ScanFilter.Builder().setManufacturerData(MANUFACTURER_ID, manufacturerData).build()
    }

}
