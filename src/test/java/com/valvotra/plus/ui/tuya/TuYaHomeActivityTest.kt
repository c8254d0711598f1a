package com.valvotra.plus.ui.tuya

import android.view.View
import com.tuya.smart.home.sdk.TuyaCloudStandIn
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.valvotra.backend.deviceRoutes
import com.valvotra.common.util2.store
import com.valvotra.plus.ui.MainActivity
import com.valvotra.plus.ui.tuya.SmartHomeFixture.PHONE
import com.valvotra.plus.ui.tuya.SmartHomeFixture.backend
import com.valvotra.plus.ui.tuya.SmartHomeFixture.settle
import com.valvotra.plus.ui.tuya.SmartHomeFixture.shown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 4: the smart-home pages (TuYaHomeActivity, opened from the furniture manager): the device page. */
@RunWith(RobolectricTestRunner::class)
class TuYaHomeActivityTest {
    private var home = 0L

    @Before
    fun setUp() {
        SmartHomeFixture.signedIn()
        // As the furniture manager leaves it: the smart-home account signed in and its home stored.
        home = TuyaCloudStandIn.addAccount(PHONE, PHONE)
        TuyaHomeSdk.getUserInstance().loginOrRegisterWithUid("86", PHONE, PHONE, true, null)
        store.encode("KV_TY_LOGIN_HOME_ID", home)
    }

    private fun open(): TuYaHomeActivity = Robolectric.buildActivity(TuYaHomeActivity::class.java).setup().get()

    @Test
    fun devicePageListsTheHomeAndATapOpensThePanelWhoseRemovalLeadsToMain() {
        TuyaCloudStandIn.addDevice(home, "d1", "台灯")
        TuyaCloudStandIn.addDevice(home, "d2", "风扇")
        deviceRoutes.link("f1", "d2")
        val a = open()
        settle { shown(a, "风扇").isNotEmpty() }
        assertTrue(shown(a, "台灯").isNotEmpty())

        (shown(a, "风扇").single().parent as View).performClick()
        assertEquals(listOf("d2"), TuyaCloudStandIn.OPENED_PANELS)
        TuyaCloudStandIn.removeFromPanel("d2")
        settle { shadowOf(a).peekNextStartedActivity() != null && deviceRoutes.linkedIds("f1").isEmpty() }
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertTrue(a.isFinishing)
        assertTrue(backend.requests.any { it.method == "DELETE" && it.path!!.endsWith("furniture/device/d2") })
    }
}
