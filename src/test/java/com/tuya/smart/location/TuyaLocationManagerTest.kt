package com.tuya.smart.location

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.alibaba.fastjson.JSONObject
import com.syteno.stencil.location.business.LocationBusiness
import com.tuya.smart.android.network.Business
import com.tuya.smart.location.util.TuyaLocationManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Location job: with no map service registered, the fix comes from the platform's LocationManager. */
@RunWith(RobolectricTestRunner::class)
class TuyaLocationManagerTest {

    @After
    fun tearDown() {
        // Drops the cloud answer registered during the test.
        Business.resetCloud()
        // the manager is a process singleton bound to the test's Application
        TuyaLocationManager::class.java.getDeclaredField("mLocationManager").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Simulates a GPS fix stamped with the current time. The repeated idling with 50 ms pauses
     * gives work posted back to the main looper time to arrive before the assertions.
     */
    private fun fix(lm: LocationManager, lat: Double, lon: Double) {
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lon; time = System.currentTimeMillis()
        })
        repeat(3) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
    }

    /**
     * The "result" extra of each location broadcast, in send order. A broadcast without the extra
     * reads as true.
     */
    private fun locationResults() = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents
        .filter { it.action == TuyaLocationManager.BROADCAST_ACTION_LOCATION }
        .map { it.getBooleanExtra("result", true) }

    @Test
    fun withoutMapServiceTheSystemFixIsReportedThenItsCityLookedUp() {
        val app = RuntimeEnvironment.getApplication()
        // Both location permissions are granted up front, since the fix must come from the
        // platform's LocationManager.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = app.getSystemService(LocationManager::class.java)
        val fixes = mutableListOf<Pair<Double, Double>>()
        // A singleton bound to this Application; tearDown clears it so the next test binds a fresh
        // one.
        val manager = TuyaLocationManager.getInstance(app)

        // the cloud does not know the place: the failure is broadcast and nothing is stored
        manager.getLocationImmediate { lon, lat -> fixes += lat to lon }
        // Idled before the fix is simulated, so the location request posted to the main looper is
        // already in place.
        shadowOf(Looper.getMainLooper()).idle()
        fix(lm, 31.23, 121.47)
        // The callback hands longitude first; storing "lat to lon" keeps the pairs in latitude,
        // longitude order.
        assertEquals(listOf(31.23 to 121.47), fixes)
        assertEquals(listOf(false), locationResults())

        // the cloud answers for a fix far from the first: the city is stored and success broadcast
        Business.answer(LocationBusiness.API_LOCATION_INFO) { params ->
            JSONObject().apply { put("cityName", "Hangzhou"); put("lat", 30.27); put("lon", 120.15) }.toJSONString()
        }
        manager.getLocationImmediate { lon, lat -> fixes += lat to lon }
        shadowOf(Looper.getMainLooper()).idle()
        fix(lm, 30.27, 120.15)
        assertEquals(30.27 to 120.15, fixes.last())
        // Broadcasts accumulate, so the first failure is still listed ahead of the new success.
        assertEquals(listOf(false, true), locationResults())
        assertEquals("Hangzhou", manager.location.cityName)
    }
}
