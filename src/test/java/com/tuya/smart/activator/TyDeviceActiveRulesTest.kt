/*
 * Checks the rules that managers from TyDeviceActivator.newTyActiveManager() keep while pairing. A
 * device id succeeds once, a limit is reported once per uuid, and a request missing its SSID,
 * token or scanned device is refused before anything starts. Each test announces devices with
 * nearby(mode, uuid, name), and the fields set on the returned object decide whether a device
 * pairs or hits a limit. It then starts a request built by ActivatorFixture.builder around a
 * Recorder that collects events, errors and limits, and runs idle() before asserting so that
 * queued callbacks have arrived.
 */
package com.tuya.smart.activator

import com.tuya.smart.activator.ActivatorFixture.Recorder
import com.tuya.smart.activator.ActivatorFixture.builder
import com.tuya.smart.activator.ActivatorFixture.idle
import com.tuya.smart.activator.ActivatorFixture.token
import com.tuya.smart.activator.core.api.TyDeviceActivator
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum.*
import com.tuya.smart.home.sdk.TuyaActivatorStandIn
import com.tuya.smart.home.sdk.TuyaActivatorStandIn.nearby
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the use cases rest on. */
@RunWith(RobolectricTestRunner::class)
class TyDeviceActiveRulesTest {
    private var home = 0L

    @Before
    fun setUp() {
        // Each test gets a fresh home, and every token below is requested for that home.
        home = ActivatorFixture.home()
    }

    @Test
    fun aDeviceSucceedsOnceAndALimitIsReportedOnceFromThe1007List() {
        val token = token(home)
        nearby("EZ", "u1", "Lamp").devId = "d1"
        nearby("EZ", "u1b", "Lamp").devId = "d1"
        nearby("EZ", "u2", "Cam").limitCode = "DEVICE_ALREADY_BIND"
        nearby("EZ", "u2", "Cam").limitCode = "DEVICE_ALREADY_BIND"
        val rec = Recorder()
        TyDeviceActivator.newTyActiveManager().startActive(builder(EZ, rec).setSsid("home").setToken(token))
        idle()
        assertEquals(1, rec.events.count { it == "success d1" })
        assertEquals(listOf("u2" to EZ), rec.limits.map { it.uuid to it.mode })
        assertEquals("DEVICE_ALREADY_BIND", rec.limits.single().errorCode)
        // Neither the duplicate success nor the repeated limit may surface as an error.
        assertTrue(rec.errors.isEmpty())
    }

    @Test
    fun missingSsidOrTokenIsRefusedWithInvalidParameterAndStartsNothing() {
        val token = token(home)
        val noSsid = Recorder()
        // This EZ request has no SSID; its refusal is read from events, while the AP case below is
        // read from the errors list together with its mode.
        TyDeviceActivator.newTyActiveManager().startActive(builder(EZ, noSsid).setToken(token))
        val noToken = Recorder()
        TyDeviceActivator.newTyActiveManager().startActive(builder(AP, noToken).setSsid("home"))
        val cameraNoToken = Recorder()
        // A QC camera request without a token is refused the same way as the Wi-Fi modes.
        TyDeviceActivator.newTyActiveManager().startActive(builder(QC, cameraNoToken).setSsid("home"))
        val invalid = TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode
        assertEquals(listOf("error $invalid"), noSsid.events)
        assertEquals(listOf(AP to invalid), noToken.errors.map { it.mode to it.errCode })
        assertEquals(listOf("error $invalid"), cameraNoToken.events)
        // No "start" line in the log proves that validation refused all three requests before any
        // reached TuyaActivatorStandIn.
        assertTrue(TuyaActivatorStandIn.LOG.none { it.startsWith("start") })
    }

    @Test
    fun aMissingScannedDeviceIsRefusedWithInvalidParameterForBleAndBleWifi() {
        val token = token(home)
        val bleWifi = Recorder()
        // Uuid u1 is never announced with nearby here, so neither BLE request has a scanned device
        // to pair.
        TyDeviceActivator.newTyActiveManager().startActive(builder(BLE_WIFI, bleWifi).setUuid("u1").setSsid("home").setToken(token))
        val ble = Recorder()
        TyDeviceActivator.newTyActiveManager().startActive(builder(SINGLE_BLE, ble).setUuid("u1"))
        val invalid = TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode
        assertEquals(listOf("error $invalid"), bleWifi.events)
        assertEquals(listOf("error $invalid"), ble.events)
        assertTrue(TuyaActivatorStandIn.LOG.none { it.startsWith("start") })
    }

    @Test
    fun stopClearsTheCachesSoARestartReportsTheSameDeviceAgain() {
        val token = token(home)
        val manager = TyDeviceActivator.newTyActiveManager()
        val first = Recorder()
        nearby("EZ", "u1", "Lamp").devId = "d1"
        manager.startActive(builder(EZ, first).setSsid("home").setToken(token))
        idle()
        // The same manager is stopped and then reused, and d1 is announced again. If stop left its
        // caches, the second run would treat d1 as already reported and `again` would record no
        // success.
        manager.stopActive()
        nearby("EZ", "u1", "Lamp").devId = "d1"
        val again = Recorder()
        manager.startActive(builder(EZ, again).setSsid("home").setToken(token))
        idle()
        assertEquals(listOf("success d1"), first.events.filter { it.startsWith("success") })
        assertEquals(listOf("success d1"), again.events.filter { it.startsWith("success") })
    }
}
