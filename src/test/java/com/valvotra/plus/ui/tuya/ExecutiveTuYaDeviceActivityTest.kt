package com.valvotra.plus.ui.tuya

import android.content.Intent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorImpl
import com.tuya.smart.activator.ui.body.ui.activity.WifiChooseActivity
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.home.sdk.TuyaCloudStandIn
import com.valvotra.backend.deviceRoutes
import com.valvotra.plus.R
import com.valvotra.plus.ui.smart.executive.ExecutiveTuYaDeviceActivity
import com.valvotra.plus.ui.tuya.SmartHomeFixture.PHONE
import com.valvotra.plus.ui.tuya.SmartHomeFixture.backend
import com.valvotra.plus.ui.tuya.SmartHomeFixture.settle
import com.valvotra.plus.ui.tuya.SmartHomeFixture.shown
import com.valvotra.plus.ui.tuya.SmartHomeFixture.views
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.widget.TextView

/** Jobs 2 and 3: the desk's smart-home devices, related and other, editing which are bound to the desk, adding one. */
@RunWith(RobolectricTestRunner::class)
class ExecutiveTuYaDeviceActivityTest {
    private var home = 0L

    @Before
    fun setUp() {
        SmartHomeFixture.signedIn()
        home = TuyaCloudStandIn.addAccount(PHONE, PHONE)
    }

    private fun open(furnitureId: String): ExecutiveTuYaDeviceActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ExecutiveTuYaDeviceActivity::class.java)
            .putExtra("key_furniture_id", furnitureId)
        return Robolectric.buildActivity(ExecutiveTuYaDeviceActivity::class.java, intent).setup().get()
    }

    /** The device names shown in one pager (R.id.pagerSecond: related, R.id.pagerFirst: other). */
    private fun names(a: ExecutiveTuYaDeviceActivity, pagerId: Int): List<String> {
        val pager = a.findViewById<ViewPager2>(pagerId)
        if (!pager.isShown) return emptyList()
        return views(pager).filter { it.id == R.id.nameView && it.isShown }.map { (it as TextView).text.toString() }.sorted()
    }

    private fun kit(a: ExecutiveTuYaDeviceActivity, name: String) =
        (shown(a, name).single().parent as View).findViewById<View>(R.id.imgKit)

    @Test
    fun devicesLinkedButNotInTheHomeAreDroppedAndAnEmptyHomeShowsTheAddPage() {
        TuyaCloudStandIn.addDevice(home, "d1", "台灯")
        deviceRoutes.link("f1", "gone")
        val a = open("f1")
        settle { names(a, R.id.pagerFirst).isNotEmpty() }
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tvFive).visibility)
        assertEquals(emptyList<String>(), names(a, R.id.pagerSecond))
        assertEquals(listOf("台灯"), names(a, R.id.pagerFirst))

        TuyaCloudStandIn.removeFromPanel("d1")
        val empty = open("f1")
        settle()
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.layoutThird).visibility)
        assertEquals(View.GONE, empty.findViewById<View>(R.id.layoutSecond).visibility)
    }

    @Test
    fun addDeviceOpensThePairingFlowInTheHomeAndThePairedDeviceIsBoundToTheDesk() {
        TuyaCloudStandIn.addDevice(home, "d1", "台灯")
        val a = open("f1")
        settle { names(a, R.id.pagerFirst).isNotEmpty() }
        a.findViewById<View>(R.id.layoutFirst).performClick()
        assertEquals(WifiChooseActivity::class.java.name, shadowOf(a).nextStartedActivity?.component?.className)
        assertEquals(home, ActivatorContext.homeId)
        assertTrue(UrlRouter.UNSERVED.isEmpty())

        // the pairing ends: a new lamp joined the home and the bind-success page hands its id back
        TuyaCloudStandIn.addDevice(home, "d2", "吊灯")
        TuyaDeviceActivatorImpl.getInstance().activeDeviceSuccess(listOf("d2"))
        settle { names(a, R.id.pagerSecond).isNotEmpty() }
        assertEquals(listOf("吊灯"), names(a, R.id.pagerSecond))
        assertEquals(listOf("d2"), deviceRoutes.linkedIds("f1"))
    }

    @Test
    fun editingMovesAnOtherDeviceToTheDeskAndFinishingBindsTheRelatedList() {
        TuyaCloudStandIn.addDevice(home, "d1", "台灯")
        TuyaCloudStandIn.addDevice(home, "d2", "风扇")
        deviceRoutes.link("f1", "d1")
        val a = open("f1")
        settle { names(a, R.id.pagerSecond).isNotEmpty() && names(a, R.id.pagerFirst).isNotEmpty() }
        a.findViewById<View>(R.id.tvTwo).performClick()
        settle()
        kit(a, "风扇").performClick()
        settle { names(a, R.id.pagerSecond).size == 2 }
        Thread.sleep(850) // the edit button ignores a second tap within 800 ms
        a.findViewById<View>(R.id.tvTwo).performClick()
        settle { deviceRoutes.linkedIds("f1").size == 2 }
        assertEquals(listOf("d1", "d2"), deviceRoutes.linkedIds("f1").sorted())
        assertEquals(listOf("台灯", "风扇"), names(a, R.id.pagerSecond))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tvFour).visibility)
    }
}
