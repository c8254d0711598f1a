/*
 * Opens BLEOTAActivity for device ble1 after telling Business what the
 * "tuya.m.device.upgrade.info" call returns, then reads the screen back from the views under the
 * content root. firmware builds one entry of that list. In these tests the upgrade button shows
 * when an entry has status 1, and it is hidden when every entry has status 0 and each current
 * version equals its offered version.
 */
package com.tuya.smart.bleota

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.bleota.activity.BLEOTAActivity
import com.tuya.smart.home.sdk.TuyaCloudStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The BLE firmware screen and its presenter: the cloud's upgrade list decides what is offered. */
@RunWith(RobolectricTestRunner::class)
class BleOtaTest {

    @Before
    fun setUp() {
        TuyaCloudStandIn.reset()
        Business.resetCloud()
        // Device ble1 is registered under an account so that the devId passed to the activity
        // resolves.
        TuyaCloudStandIn.addDevice(TuyaCloudStandIn.addAccount("u1", "p"), "ble1", "Lock")
    }

    private fun firmware(type: Int, status: Int, version: String, current: String? = null) = BLEUpgradeBean().apply {
        this.type = type; upgradeStatus = status; this.version = version; currentVersion = current; typeDesc = "module $type"
    }

    private fun open(vararg offered: BLEUpgradeBean): BLEOTAActivity {
        // The answer must be set before the activity is built, because the upgrade query runs
        // during setup.
        Business.answer("tuya.m.device.upgrade.info") { offered.toList() }
        val intent = Intent(RuntimeEnvironment.getApplication(), BLEOTAActivity::class.java).putExtra("devId", "ble1")
        val screen = Robolectric.buildActivity(BLEOTAActivity::class.java, intent).setup().get()
        // Idling delivers the query's callback so that the screen is filled in before the tests
        // read it.
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    /**
     * Only visible TextViews that are direct children of the first view under content are read;
     * nested or hidden text is skipped.
     */
    private fun texts(screen: BLEOTAActivity): List<String> {
        val root = screen.findViewById<View>(android.R.id.content) as android.view.ViewGroup
        val column = root.getChildAt(0) as android.view.ViewGroup
        return (0 until column.childCount).map { column.getChildAt(it) }.filterIsInstance<TextView>()
            .filter { it.visibility == View.VISIBLE }.map { it.text.toString() }
    }

    private fun button(screen: BLEOTAActivity): Button {
        val column = (screen.findViewById<View>(android.R.id.content) as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup
        // single() fails the test unless that column holds exactly one Button.
        return (0 until column.childCount).map { column.getChildAt(it) }.filterIsInstance<Button>().single()
    }

    @Test
    fun aReadyBluetoothFirmwareIsOfferedWithItsVersion() {
        val screen = open(firmware(1, 1, "2.0"), firmware(9, 0, "1.1"))
        // The device id is checked as it was posted to the cloud call, not as it appears on
        // screen.
        assertEquals("ble1", Business.CALLS.single { it.apiName == "tuya.m.device.upgrade.info" }.getPostData("devId"))
        // Only the type-1 entry with status 1 is expected to show "V2.0".
        assertTrue(texts(screen).any { it.endsWith("V2.0") })
        assertEquals(View.VISIBLE, button(screen).visibility)
    }

    @Test
    fun withNothingNewerTheCurrentVersionsAreShownAndNoUpgradeIsOffered() {
        val screen = open(firmware(1, 0, "1.0", "1.0"), firmware(9, 0, "1.1", "1.1"))
        assertEquals(View.GONE, button(screen).visibility)
        // One visible line shows both current versions, 1.0 and 1.1.
        assertTrue(texts(screen).any { it.contains("1.0") && it.contains("1.1") })
    }
}
