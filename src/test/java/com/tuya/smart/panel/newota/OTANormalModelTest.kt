/*
 * Puts one cloud-online device in a fresh home and drives the firmware check and the upgrade model
 * for it. The check turns the offer list into one status: no upgrade, an offer waiting, or an
 * upgrade running. The model reports each step of an upgrade through its control callback as a
 * status number with its data, which the test collects in order.
 */
package com.tuya.smart.panel.newota

import android.app.Activity
import android.os.Looper
import com.tuya.smart.android.device.bean.UpgradeInfoBean
import com.tuya.smart.home.sdk.TuyaCloudStandIn
import com.tuya.smart.panel.newota.manager.OTABaseCheckManager
import com.tuya.smart.panel.newota.model.OTANormalModel
import com.tuya.smart.panel.newota.view.IOTAView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Firmware upgrade of a Wi-Fi device: what the offers say, and the states and progress of an upgrade. */
@RunWith(RobolectricTestRunner::class)
class OTANormalModelTest {

    /**
     * (status, data) pairs from the control callback, in the order the model sent them.
     */
    private val states = mutableListOf<Pair<Int, Any?>>()
    private lateinit var activity: Activity
    private var home = 0L

    /**
     * Every offer has upgradeType 1 and version "2.0"; only the status differs between offers.
     */
    private fun offer(status: Int) = UpgradeInfoBean().apply { upgradeStatus = status; upgradeType = 1; version = "2.0" }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun setUp() {
        TuyaCloudStandIn.reset()
        home = TuyaCloudStandIn.addAccount("13800000000", "pw")
        TuyaCloudStandIn.addDevice(home, "dev1", "Lamp").isCloudOnline = true
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * Each call builds a new model with its listener set up; the second test builds another one
     * for the offline case.
     */
    private fun model() = OTANormalModel(activity, null, "dev1", IOTAView.IOTAControlModel { status, _, _, data -> states += status to data })
        .also { it.initListener() }

    @Test
    fun offersSayWhetherANewFirmwareIsThere() {
        val seen = mutableListOf<OTABaseCheckManager.CheckStatusEnum>()
        val result = object : OTABaseCheckManager.ICheckResult {
            override fun onSuccess(upgradeList: List<UpgradeInfoBean>, status: OTABaseCheckManager.CheckStatusEnum) { seen += status }
            override fun onError(code: String, error: String) {}
        }
        // The three checks are idled only once, at the end, yet each one saw the offers set just
        // before it: none gives NO_UPGRADE, statuses 0 and 1 give HAS_UPGRADE, statuses 1 and 2
        // give UPGRADING.
        OTABaseCheckManager.check(activity, "dev1", result)
        TuyaCloudStandIn.OTA_OFFERS["dev1"] = listOf(offer(0), offer(1))
        OTABaseCheckManager.check(activity, "dev1", result)
        TuyaCloudStandIn.OTA_OFFERS["dev1"] = listOf(offer(1), offer(2))
        OTABaseCheckManager.check(activity, "dev1", result)
        idle()
        assertEquals(listOf(OTABaseCheckManager.CheckStatusEnum.NO_UPGRADE, OTABaseCheckManager.CheckStatusEnum.HAS_UPGRADE,
            OTABaseCheckManager.CheckStatusEnum.UPGRADING), seen)
    }

    @Test
    fun upgradeReportsStartProgressAndSuccessAndAnOfflineDeviceIsRefused() {
        TuyaCloudStandIn.OTA_OFFERS["dev1"] = listOf(offer(1))
        model().startOTA()
        idle()
        // Status 0 with no data, two progress reports of 50 and 100 under status 1, then status 3
        // with no data.
        assertEquals(listOf(0 to null, 1 to 50, 1 to 100, 3 to null), states)

        states.clear()
        // With the device offline, startOTA reports status 10 at once, before any idle.
        TuyaCloudStandIn.findDevice("dev1").isCloudOnline = false
        model().startOTA()
        assertEquals(listOf(10), states.map { it.first })
    }
}
