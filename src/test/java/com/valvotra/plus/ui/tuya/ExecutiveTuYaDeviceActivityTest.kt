/*
 * Drives ExecutiveTuYaDeviceActivity under Robolectric against TuyaCloudStandIn,
 * TuyaActivatorStandIn and deviceRoutes, which setUp clears through SmartHomeFixture. Each test
 * puts devices into the signed-in home and links some of them to furniture "f1", then opens the
 * screen with that furniture id. Because loading is asynchronous, it waits with settle until a
 * condition holds. It then checks which pager lists which names, which layouts are visible, and
 * which ids deviceRoutes links to "f1" after pairing or editing. The helpers open, names, kit and
 * next turn intents and view trees into the values the assertions compare.
 */
package com.valvotra.plus.ui.tuya

import android.content.Intent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.tuya.smart.activator.bind.success.ui.BindSuccessActivity
import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity
import com.tuya.smart.activator.ui.body.ui.activity.WifiChooseActivity
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext
import com.tuya.smart.home.sdk.TuyaActivatorStandIn
import com.tuya.smart.home.sdk.TuyaCloudStandIn
import com.valvotra.backend.deviceRoutes
import com.valvotra.plus.Host
import com.valvotra.plus.R
import com.valvotra.plus.ui.smart.executive.ExecutiveTuYaDeviceActivity
import com.valvotra.plus.ui.tuya.SmartHomeFixture.PHONE
import com.valvotra.plus.ui.tuya.SmartHomeFixture.backend
import com.valvotra.plus.ui.tuya.SmartHomeFixture.settle
import com.valvotra.plus.ui.tuya.SmartHomeFixture.shown
import com.valvotra.plus.ui.tuya.SmartHomeFixture.views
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
import android.widget.EditText
import android.widget.TextView
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import com.valvotra.common.util2.store

/** Jobs 2 and 3: the desk's smart-home devices, related and other, editing which are bound to the desk, adding one. */
@RunWith(RobolectricTestRunner::class)
class ExecutiveTuYaDeviceActivityTest {
    /**
     * Set in setUp from addAccount. Tests pass it to addDevice, and one test stores home + 1000 so
     * that the stored home id matches no home.
     */
    private var home = 0L

    @Before
    fun setUp() {
        // signedIn resets the backend, deviceRoutes and TuyaCloudStandIn, so it has to run before
        // addAccount; otherwise that reset would remove the account just made.
        SmartHomeFixture.signedIn()
        // PHONE is passed twice. SpaceDeviceActivityTest shows that a different second argument
        // makes the smart-home login fail, so matching values are what let the screen load the
        // home.
        home = TuyaCloudStandIn.addAccount(PHONE, PHONE)
    }

    private fun open(furnitureId: String): ExecutiveTuYaDeviceActivity {
        // The activity takes the furniture it edits from the "key_furniture_id" extra.
        val intent = Intent(RuntimeEnvironment.getApplication(), ExecutiveTuYaDeviceActivity::class.java)
            .putExtra("key_furniture_id", furnitureId)
        // setup() takes the activity through create, start, resume and visible. The device lists
        // arrive later, so callers still have to settle.
        return Robolectric.buildActivity(ExecutiveTuYaDeviceActivity::class.java, intent).setup().get()
    }

    /** The device names shown in one pager (R.id.pagerSecond: related, R.id.pagerFirst: other). */
    private fun names(a: ExecutiveTuYaDeviceActivity, pagerId: Int): List<String> {
        // Pager R.id.pagerSecond holds the devices linked to the furniture, and R.id.pagerFirst
        // holds the other devices of the home.
        val pager = a.findViewById<ViewPager2>(pagerId)
        // A pager that is not shown counts as empty even if its adapter has items.
        if (!pager.isShown) return emptyList()
        // Only name views that are shown are collected. Sorting removes any dependence on page or
        // item order, so a list with one linked device gives a single-element list.
        return views(pager).filter { it.id == R.id.nameView && it.isShown }.map { (it as TextView).text.toString() }.sorted()
    }

    /**
     * Finds the single shown view with that text, so a duplicated or missing name fails here. It
     * then takes the imgKit control from the same item, which is the control tapped while editing.
     */
    private fun kit(a: ExecutiveTuYaDeviceActivity, name: String) =
        (shown(a, name).single().parent as View).findViewById<View>(R.id.imgKit)

    @Test
    fun devicesLinkedButNotInTheHomeAreDroppedAndAnEmptyHomeShowsTheAddPage() {
        TuyaCloudStandIn.addDevice(home, "d1", "台灯")
        // "gone" is not a device of the home, so the related pager must stay empty rather than
        // show it.
        deviceRoutes.link("f1", "gone")
        val a = open("f1")
        // The wait is on the other pager because the related one is expected to stay empty.
        settle { names(a, R.id.pagerFirst).isNotEmpty() }
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tvFive).visibility)
        assertEquals(emptyList<String>(), names(a, R.id.pagerSecond))
        assertEquals(listOf("台灯"), names(a, R.id.pagerFirst))

        // Takes d1 out of the home. The link to "gone" stays, so the next opening sees links but
        // no devices.
        TuyaCloudStandIn.removeFromPanel("d1")
        val empty = open("f1")
        // With no condition, settle idles 300 ms, finds done() true at once, then idles 900 ms
        // more: 1.2 s of looper time in all.
        settle()
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.layoutThird).visibility)
        assertEquals(View.GONE, empty.findViewById<View>(R.id.layoutSecond).visibility)
    }

    @Test
    fun aHomeThatCannotBeLoadedEndsTheLoadingOnTheAddPage() {
        open("f1")
        // Waiting until the first opening has written the home id makes sure the overwrite on the
        // next line comes after that write.
        settle { store.decodeLong("KV_TY_LOGIN_HOME_ID", 0L) == home }
        store.encode("KV_TY_LOGIN_HOME_ID", home + 1000)
        val a = open("f1")
        settle()
        // getLatestDialog returns the last dialog created, so this asserts that the loading dialog
        // was dismissed, not merely never shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(View.GONE, a.findViewById<View>(R.id.layoutSecond).visibility)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.layoutThird).visibility)
    }

    /** The activity that [from] started last, built and shown. */
    private fun <T : android.app.Activity> next(from: android.app.Activity, type: Class<T>): T {
        // nextStartedActivity removes the intent from the queue, so each started activity can be
        // taken only once. If nothing was started, the class-name assertion fails with null.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent?.component?.className)
        // Building from the started intent keeps the extras the starting screen put in.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun addDevicePairsTwoNearbyDevicesFromTheWifiPageAndTheDeskBindsThemBesideItsOwn() {
        // Clears the nearby devices and activator state left by other tests before new ones are
        // announced.
        TuyaActivatorStandIn.reset()
        TuyaCloudStandIn.addDevice(home, "d1", "台灯")
        deviceRoutes.link("f1", "d1")
        val a = open("f1")
        settle { names(a, R.id.pagerSecond).isNotEmpty() }
        assertEquals(emptyList<String>(), Host.unusableControls(a))
        a.findViewById<View>(R.id.layoutFirst).performClick()
        val wifi = next(a, WifiChooseActivity::class.java)
        assertEquals(emptyList<String>(), Host.unusableControls(wifi))
        wifi.findViewById<EditText>(R.id.etSsid).setText("office")
        // With an SSID but no password, Next shows an alert whose message is
        // ty_add_network_nocode. The test dismisses it before typing the password.
        wifi.findViewById<View>(R.id.btnNext).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(wifi.getString(R.string.ty_add_network_nocode), shadowOf(dialog).message.toString())
        dialog.dismiss()

        // Two devices in range, u1 and u2. Pairing binds both, and the backend links them as
        // "dev_u1" and "dev_u2" (see the assertion below).
        TuyaActivatorStandIn.nearby("EZ", "u1", "吊灯")
        TuyaActivatorStandIn.nearby("EZ", "u2", "风扇")
        wifi.findViewById<EditText>(R.id.etPassword).setText("secret")
        wifi.findViewById<View>(R.id.btnNext).performClick()
        // Next starts the pairing screen asynchronously, so the test waits until the WiFi screen
        // has queued an activity start.
        settle { shadowOf(wifi).peekNextStartedActivity() != null }
        assertEquals("office", ActivatorContext.currentSsid)
        val pairing = next(wifi, DeviceActivatorActivity::class.java)
        settle { shadowOf(pairing).peekNextStartedActivity() != null }
        val success = next(pairing, BindSuccessActivity::class.java)
        // The success screen fills its device list asynchronously; both paired devices must be in
        // it before confirming.
        settle { success.devices.size == 2 }
        shown(success, success.getString(R.string.ty_confirm)).single().performClick()
        // Linking on the backend and refreshing the related pager both happen after the confirm
        // tap, so the test waits for both. 1 existing link + 2 new links = 3.
        settle { deviceRoutes.linkedIds("f1").size == 3 && names(a, R.id.pagerSecond).size == 3 }
        assertEquals(listOf("d1", "dev_u1", "dev_u2"), deviceRoutes.linkedIds("f1").sorted())
        assertEquals(listOf("台灯", "吊灯", "风扇").sorted(), names(a, R.id.pagerSecond))
        // The pairing flow closes its own screens but leaves the device screen open, which then
        // shows the new devices.
        assertTrue(wifi.isFinishing && pairing.isFinishing)
        assertFalse(a.isFinishing)
    }

    @Test
    fun editingMovesAnOtherDeviceToTheDeskAndFinishingBindsTheRelatedList() {
        TuyaCloudStandIn.addDevice(home, "d1", "台灯")
        TuyaCloudStandIn.addDevice(home, "d2", "风扇")
        deviceRoutes.link("f1", "d1")
        val a = open("f1")
        settle { names(a, R.id.pagerSecond).isNotEmpty() && names(a, R.id.pagerFirst).isNotEmpty() }
        // tvTwo enters edit mode; the same control is tapped again below to finish.
        a.findViewById<View>(R.id.tvTwo).performClick()
        settle()
        kit(a, "风扇").performClick()
        // The move first shows on screen. The test then waits separately, after the second tap,
        // for deviceRoutes to hold both ids.
        settle { names(a, R.id.pagerSecond).size == 2 }
        Thread.sleep(850) // the edit button ignores a second tap within 800 ms
        a.findViewById<View>(R.id.tvTwo).performClick()
        settle { deviceRoutes.linkedIds("f1").size == 2 }
        assertEquals(listOf("d1", "d2"), deviceRoutes.linkedIds("f1").sorted())
        assertEquals(listOf("台灯", "风扇"), names(a, R.id.pagerSecond))
        // tvFour must be visible once editing has finished.
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tvFour).visibility)
    }
}
