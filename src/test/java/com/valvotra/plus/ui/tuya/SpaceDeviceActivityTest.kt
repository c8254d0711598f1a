/*
 * Drives SpaceDeviceActivity, opened with PHONE and a list of furniture ids. A device is listed
 * only if it is linked to one of those ids and also present in the smart-home home. Tapping a
 * listed device opens its panel. Removing the device there unlinks it on the backend and starts
 * MainActivity. Unlike the other smart-home tests, setUp does not create the smart-home account;
 * each test creates it itself, which lets the last test create one whose password does not match.
 */
package com.valvotra.plus.ui.tuya

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorImpl
import com.tuya.smart.home.sdk.TuyaCloudStandIn
import com.tuya.smart.sdk.bean.DeviceBean
import com.valvotra.backend.deviceRoutes
import com.valvotra.common.util2.store
import com.valvotra.plus.R
import com.valvotra.plus.ui.MainActivity
import com.valvotra.plus.ui.smart.SpaceDeviceActivity
import com.valvotra.plus.ui.tuya.SmartHomeFixture.PHONE
import com.valvotra.plus.ui.tuya.SmartHomeFixture.backend
import com.valvotra.plus.ui.tuya.SmartHomeFixture.settle
import com.valvotra.plus.ui.tuya.SmartHomeFixture.shown
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 1: the smart-home devices linked to a space's furniture (SpaceDeviceActivity, footer of a space's list). */
@RunWith(RobolectricTestRunner::class)
class SpaceDeviceActivityTest {
    /**
     * Set per test from addAccount, because setUp creates no account here.
     */
    private var home = 0L

    @Before
    fun setUp() {
        SmartHomeFixture.signedIn()
    }

    /**
     * Each furniture id given is copied into the "key_furniture_ids" string-list extra. The phone
     * goes in "key_user_mobile".
     */
    private fun open(vararg furnitureIds: String): SpaceDeviceActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SpaceDeviceActivity::class.java)
            .putExtra("key_user_mobile", PHONE)
            .putStringArrayListExtra("key_furniture_ids", arrayListOf(*furnitureIds))
        return Robolectric.buildActivity(SpaceDeviceActivity::class.java, intent).setup().get()
    }

    /**
     * Reads the adapter's data instead of views, so rows not laid out yet still count. A list that
     * is not VISIBLE counts as empty.
     */
    private fun shownDevices(a: SpaceDeviceActivity): List<String> {
        val list = a.findViewById<RecyclerView>(R.id.recyclerView)
        if (list.visibility != View.VISIBLE) return emptyList()
        // Each adapter item must be a DeviceBean, or the cast fails.
        return (list.adapter as BaseQuickAdapter<*, *>).data.map { (it as DeviceBean).name }
    }

    @Test
    fun linkedDevicesShowATapOpensThePanelAndARemovedDeviceLeadsToMain() {
        home = TuyaCloudStandIn.addAccount(PHONE, PHONE)
        TuyaCloudStandIn.addDevice(home, "d1", "台灯")
        TuyaCloudStandIn.addDevice(home, "d2", "风扇")
        TuyaCloudStandIn.addDevice(home, "d3", "空调")
        // f1 and f2 are opened but f9 is not. So d2, though in the home, is left out, and d1 and
        // d3 are expected.
        deviceRoutes.link("f1", "d1")
        deviceRoutes.link("f2", "d3")
        deviceRoutes.link("f9", "d2")

        val a = open("f1", "f2")
        // Waits for the device linked to f2, which the assertion expects last.
        settle { shown(a, "空调").isNotEmpty() }
        assertEquals(listOf("台灯", "空调"), shownDevices(a))
        // The smart-home login (uid = the phone) stored its home, and the family service hands it on.
        assertEquals(home, store.decodeLong("KV_TY_LOGIN_HOME_ID", 0L))
        // The activator implementation reports the same home id that the login stored.
        assertEquals(home, TuyaDeviceActivatorImpl.getInstance().currentHomeId)

        (shown(a, "台灯").single().parent as View).performClick()
        // OPENED_PANELS records the ids whose panels were opened; exactly one tap gives exactly
        // ["d1"].
        assertEquals(listOf("d1"), TuyaCloudStandIn.OPENED_PANELS)

        // The device is removed inside its panel.
        TuyaCloudStandIn.removeFromPanel("d1")
        // The start of MainActivity and the removal of the f1 link both happen asynchronously, so
        // the test waits for both.
        settle { shadowOf(a).peekNextStartedActivity() != null && deviceRoutes.linkedIds("f1").isEmpty() }
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertTrue(a.isFinishing)
        // The unlink must reach the backend as a DELETE whose path ends with the device id.
        assertTrue(backend.requests.any { it.method == "DELETE" && it.path!!.endsWith("furniture/device/d1") })
    }

    @Test
    fun onlyDevicesBothLinkedAndInTheHomeCount() {
        home = TuyaCloudStandIn.addAccount(PHONE, PHONE)
        // A home without devices shows the empty view without asking the backend.
        val empty = open("f1")
        settle()
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.emptyGroup).visibility)
        assertTrue(backend.requests.none { it.path!!.endsWith("furniture/devices") })

        // Linked ids the home does not know count for nothing.
        TuyaCloudStandIn.addDevice(home, "d1", "台灯")
        // Once the home has a device, the linked ids are requested, but "gone" matches none of
        // them.
        deviceRoutes.link("f1", "gone")
        val a = open("f1")
        // Waiting for the request means emptyGroup is checked after the links came back, not
        // before they were asked for.
        settle { backend.requests.any { it.path!!.endsWith("furniture/devices") } }
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.emptyGroup).visibility)
        assertEquals(emptyList<String>(), shownDevices(a))
    }

    @Test
    fun aRefusedSmartHomeLoginShowsItsMessage() {
        // The password differs from the one the app logs in with, so the smart-home login is
        // refused.
        TuyaCloudStandIn.addAccount(PHONE, "another password")
        val a = open("f1")
        settle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast())
        // After the refusal no list is shown, and no request with "furniture/" in its path is
        // made.
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.emptyGroup).visibility)
        assertTrue(backend.requests.none { it.path!!.contains("furniture/") })
    }
}
