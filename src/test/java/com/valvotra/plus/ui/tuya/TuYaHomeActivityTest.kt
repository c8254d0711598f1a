/*
 * Checks the device and scene tabs of TuYaHomeActivity for a signed-in user whose smart-home
 * account and home id are already stored, as setUp leaves them. Each test seeds the home in
 * TuyaCloudStandIn, opens the activity, waits with settle for the views to show, then clicks rows
 * and switches. Results are read back from TuyaCloudStandIn's recorded panels, scenes and editor
 * requests, from deviceRoutes' links and from the backend's recorded requests.
 */
package com.valvotra.plus.ui.tuya

import android.Manifest
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.google.android.material.tabs.TabLayout
import com.tuya.smart.home.sdk.TuyaCloudStandIn
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.valvotra.backend.deviceRoutes
import com.valvotra.common.util2.store
import com.valvotra.plus.R
import com.valvotra.plus.ui.MainActivity
import com.valvotra.plus.ui.tuya.SmartHomeFixture.PHONE
import com.valvotra.plus.ui.tuya.SmartHomeFixture.backend
import com.valvotra.plus.ui.tuya.SmartHomeFixture.settle
import com.valvotra.plus.ui.tuya.SmartHomeFixture.shown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 4: the smart-home pages (TuYaHomeActivity, opened from the furniture manager): the device page and the scene page. */
@RunWith(RobolectricTestRunner::class)
class TuYaHomeActivityTest {
    /**
     * Id of the home added in setUp; devices and scenes are added to it, and the editor requests
     * are checked against it.
     */
    private var home = 0L

    @Before
    fun setUp() {
        SmartHomeFixture.signedIn()
        // As the furniture manager leaves it: the smart-home account signed in and its home stored.
        home = TuyaCloudStandIn.addAccount(PHONE, PHONE)
        TuyaHomeSdk.getUserInstance().loginOrRegisterWithUid("86", PHONE, PHONE, true, null)
        // The stored id is the home the activity loads; a test that stores another id points it at
        // a home no account added.
        store.encode("KV_TY_LOGIN_HOME_ID", home)
    }

    private fun open(): TuYaHomeActivity = Robolectric.buildActivity(TuYaHomeActivity::class.java).setup().get()

    @Test
    fun devicePageListsTheHomeAndATapOpensThePanelWhoseRemovalLeadsToMain() {
        TuyaCloudStandIn.addDevice(home, "d1", "台灯")
        TuyaCloudStandIn.addDevice(home, "d2", "风扇")
        // d2 is linked to furniture f1, so removing d2 from its panel must also unlink it and send
        // a DELETE for it.
        deviceRoutes.link("f1", "d2")
        val a = open()
        settle { shown(a, "风扇").isNotEmpty() }
        assertTrue(shown(a, "台灯").isNotEmpty())
        assertEquals(emptyList<String>(), com.valvotra.plus.Host.unusableControls(a))

        (shown(a, "风扇").single().parent as View).performClick()
        assertEquals(listOf("d2"), TuyaCloudStandIn.OPENED_PANELS)
        TuyaCloudStandIn.removeFromPanel("d2")
        // Removal leads to MainActivity being started and this activity finishing, and f1 losing
        // its link to d2.
        settle { shadowOf(a).peekNextStartedActivity() != null && deviceRoutes.linkedIds("f1").isEmpty() }
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertTrue(a.isFinishing)
        assertTrue(backend.requests.any { it.method == "DELETE" && it.path!!.endsWith("furniture/device/d2") })
    }

    @Test
    fun aHomeThatCannotBeLoadedStopsTheDevicePagesSpinner() {
        // home + 1 is no home that was added, so loading fails; the device page's spinner must
        // still stop.
        store.encode("KV_TY_LOGIN_HOME_ID", home + 1)
        val a = open()
        settle()
        val page = a.supportFragmentManager.fragments.filterIsInstance<TuYaDeviceFragment>().single()
        assertFalse(page.requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing)
    }

    /** The scene row whose title ends with [name] (titles are "一键执行：" or "自动化：" and the name). */
    private fun row(a: TuYaHomeActivity, name: String) = SmartHomeFixture.views(a.window.decorView)
        .single { it.id == R.id.nameText && it.isShown && (it as TextView).text.endsWith(name) }.parent as View

    @Test
    fun scenePageListsRunsSwitchesEditsAndAddsScenesAndReportsThePhonesPlace() {
        TuyaCloudStandIn.addScene(home, "s1", "回家", true, true)
        val auto = TuyaCloudStandIn.addScene(home, "s2", "日落开灯", true, false)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        // hostFix sets the fix the location client reports; it is cleared in finally so later
        // tests start without one.
        AMapLocationClient.hostFix = AMapLocation("gps").apply { latitude = 31.2; longitude = 121.4; address = "上海" }
        try {
            val a = open()
            // Tab 1 is the scene page.
            a.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
            settle { SmartHomeFixture.shownTexts(a).containsAll(listOf("一键执行：回家", "自动化：日落开灯")) }

            row(a, "回家").performClick()
            settle { TuyaCloudStandIn.EXECUTED_SCENES.isNotEmpty() }
            assertEquals(listOf("s1"), TuyaCloudStandIn.EXECUTED_SCENES)
            // The switch on the automation row flips its enabled flag; it is turned off here and
            // on again below.
            row(a, "日落开灯").findViewById<View>(R.id.enableSwitch)!!.performClick()
            settle { !auto.isEnabled }
            // A disabled automation is grey; the one-tap scene keeps its own colour.
            fun colour(name: String) = (row(a, name).findViewById<View>(R.id.thumbnailImage)!!.background as GradientDrawable).color!!.defaultColor
            settle { colour("日落开灯") == Color.parseColor("#9E9E9E") }
            assertEquals(Color.parseColor("#FF8A00"), colour("回家"))
            row(a, "日落开灯").findViewById<View>(R.id.enableSwitch)!!.performClick()
            settle { auto.isEnabled }
            // Edit and add go to the scene editor service; the home takes the phone's place.
            row(a, "回家").findViewById<View>(R.id.secondaryIcon)!!.performClick()
            // With the edit click just before, this tap yields the second editor request, an add
            // for the home.
            a.findViewById<View>(R.id.back_image).performClick()
            settle { TuyaCloudStandIn.SCENE_EDITOR_REQUESTS.size == 2 }
            assertEquals(setOf("edit:$home:s1", "add:$home"), TuyaCloudStandIn.SCENE_EDITOR_REQUESTS.toSet())
            // The home's latitude must equal the fix's 31.2 exactly.
            assertEquals(31.2, TuyaCloudStandIn.home(home).lat, 0.0)
        } finally {
            AMapLocationClient.hostFix = null
        }
    }
}
