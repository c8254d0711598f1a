/*
 * Checks which firmware screen OTAUpgradeManager opens from a panel activity. Both devices are
 * offered an upgrade. A BLE device is expected to get BLEOTAActivity with its devId, and a Wi-Fi
 * device OTAUpdateActivity. A shared device, or a manager paused before the main looper runs,
 * opens nothing.
 */
package com.tuya.smart.rnplugin.tyrctpanelmanager

import android.app.Activity
import android.os.Looper
import com.tuya.smart.android.device.bean.UpgradeInfoBean
import com.tuya.smart.bleota.activity.BLEOTAActivity
import com.tuya.smart.home.sdk.TuyaCloudStandIn
import com.tuya.smart.panel.newota.activity.OTAUpdateActivity
import com.tuya.smart.rnplugin.tyrctpanelmanager.action.OTAUpgradeManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The firmware check a panel runs when it opens (RNDevicePanelPresenter hands it to OTAUpgradeManager). */
@RunWith(RobolectricTestRunner::class)
class OTAUpgradeManagerTest {

    @Test
    fun anOfferedUpgradeOpensTheBleOrWifiScreenButNotForASharedDeviceOrAfterThePanelPaused() {
        TuyaCloudStandIn.reset()
        val home = TuyaCloudStandIn.addAccount("u1", "p")
        for (id in listOf("ble1", "wifi1")) {
            TuyaCloudStandIn.addDevice(home, id, id)
            // upgradeStatus 1 with version 2.0 is the offer that both ble1 and wifi1 get.
            TuyaCloudStandIn.OTA_OFFERS[id] = listOf(UpgradeInfoBean().apply { upgradeStatus = 1; version = "2.0" })
        }
        val panel = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Uses a fresh manager per call. onPause runs before the looper is idled, so the pause
        // lands ahead of any posted work. nextStartedActivity removes the intent it returns, so
        // each call sees only its own start, or null when nothing started.
        fun opened(devId: String, ble: Boolean, share: Boolean, pause: Boolean = false) =
            OTAUpgradeManager().run {
                upgrade(panel, devId, ble, share)
                if (pause) onPause()
                shadowOf(Looper.getMainLooper()).idle()
                shadowOf(panel).nextStartedActivity
            }

        val ble = opened("ble1", ble = true, share = false)
        assertEquals(BLEOTAActivity::class.java.name, ble.component!!.className)
        assertEquals("ble1", ble.getStringExtra("devId"))
        assertEquals(OTAUpdateActivity::class.java.name, opened("wifi1", ble = false, share = false).component!!.className)
        assertNull(opened("wifi1", ble = false, share = true))
        assertNull(opened("wifi1", ble = false, share = false, pause = true))
    }
}
