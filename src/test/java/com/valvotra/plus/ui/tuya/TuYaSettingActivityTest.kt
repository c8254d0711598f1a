/*
 * Drives TuYaSettingActivity the way a device panel reaches it: panelMore for d1 starts it, and
 * the test builds it from that started intent. setUp signs in the app and the smart-home user,
 * stores the home id, and adds d1 with an IP address, linked to f1. Every test therefore starts
 * with one linked device. The tests cover renaming, the info screen, removal, the firmware check
 * and upgrade, the help route, factory reset, and a panel request that names no device. The last
 * two destructive actions must unlink f1 and lead to MainActivity.
 */
package com.valvotra.plus.ui.tuya

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.tuya.smart.android.device.bean.UpgradeInfoBean
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.home.sdk.TuyaCloudStandIn
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.valvotra.backend.deviceRoutes
import com.valvotra.common.util2.store
import com.valvotra.plus.R
import com.valvotra.plus.ui.MainActivity
import com.valvotra.plus.ui.tuya.SmartHomeFixture.PHONE
import com.valvotra.plus.ui.tuya.SmartHomeFixture.backend
import com.valvotra.plus.ui.tuya.SmartHomeFixture.settle
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Job 5: a device's "more" settings, opened when its panel asks for the "more" page. */
@RunWith(RobolectricTestRunner::class)
class TuYaSettingActivityTest {
    /**
     * Holds the id returned by addAccount, which setUp also stores as the login home id.
     */
    private var home = 0L

    @Before
    fun setUp() {
        SmartHomeFixture.signedIn()
        home = TuyaCloudStandIn.addAccount(PHONE, PHONE)
        // Logs the smart-home user in directly, with PHONE as uid and password matching the
        // account made above, instead of going through a screen.
        TuyaHomeSdk.getUserInstance().loginOrRegisterWithUid("86", PHONE, PHONE, true, null)
        // Stores the home id under the same key that SpaceDeviceActivityTest sees written after
        // the smart-home login.
        store.encode("KV_TY_LOGIN_HOME_ID", home)
        // The IP address set here is what the info screen must show.
        TuyaCloudStandIn.addDevice(home, "d1", "台灯").ip = "192.168.1.20"
        deviceRoutes.link("f1", "d1")
    }

    /** The panel of d1 asks for its "more" page; the redirect opens the settings screen. */
    private fun openFromPanel(): TuYaSettingActivity {
        val app = RuntimeEnvironment.getApplication()
        // panelMore starts the settings screen from the application context, so the started intent
        // is taken from the application's shadow.
        TuyaCloudStandIn.panelMore(app, "d1")
        val started = shadowOf(app).nextStartedActivity
        assertEquals(TuYaSettingActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(TuYaSettingActivity::class.java, started).setup().get()
    }

    private fun confirm() {
        // The cast fails if the latest dialog is not an androidx AlertDialog. Only the positive
        // button is pressed.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun renameShowInfoAndRemoveTheDevice() {
        val a = openFromPanel()
        assertEquals(emptyList<String>(), com.valvotra.plus.Host.unusableControls(a))

        a.findViewById<View>(R.id.tv_setting_name).performClick()
        settle()
        // The rename dialog is found by the tag "TuYaSettingActivity". Its view must hold exactly
        // one EditText.
        val rename = a.supportFragmentManager.findFragmentByTag("TuYaSettingActivity") as DialogFragment
        SmartHomeFixture.views(rename.requireView()).filterIsInstance<EditText>().single().setText("书桌灯")
        rename.requireView().findViewById<View>(R.id.tv_sure).performClick()
        // The rename takes effect only when the cloud reports the new device name; the toast is
        // checked after that.
        settle { TuyaCloudStandIn.findDevice("d1").name == "书桌灯" }
        assertEquals("名称修改成功", ShadowToast.getTextOfLatestToast())

        a.findViewById<View>(R.id.tv_setting_info).performClick()
        // The info screen is built from the intent that the tap queued, so it receives the device
        // the settings screen passed on.
        val info = Robolectric.buildActivity(TuYaDeviceInfoActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        settle()
        assertEquals("d1", info.findViewById<TextView>(R.id.tv_setting_id_des).text.toString())
        assertEquals("192.168.1.20", info.findViewById<TextView>(R.id.tv_setting_ip_des).text.toString())
        // g_setting_time must be GONE for this device.
        assertEquals(View.GONE, info.findViewById<View>(R.id.g_setting_time).visibility)
        assertEquals(emptyList<String>(), com.valvotra.plus.Host.unusableControls(info))

        // Deleting asks first. confirm() presses the positive button, after which the device
        // leaves the cloud, f1 is unlinked and MainActivity is started.
        a.findViewById<View>(R.id.bt_setting_del).performClick()
        confirm()
        settle { shadowOf(a).peekNextStartedActivity() != null && deviceRoutes.linkedIds("f1").isEmpty() }
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertTrue(a.isFinishing)
        assertEquals(null, TuyaCloudStandIn.findDevice("d1"))
        assertTrue(backend.requests.any { it.method == "DELETE" && it.path!!.endsWith("furniture/device/d1") })
    }

    /**
     * Every offer moves from version 1.0.0 to 2.0.0. Only upgradeType and type vary between
     * offers.
     */
    private fun offer(upgradeType: Int, type: Int) = UpgradeInfoBean().apply {
        this.upgradeType = upgradeType; this.type = type; version = "2.0.0"; currentVersion = "1.0.0"
    }

    @Test
    fun firmwareCheckShowsUpToDateOrOffersTheUpgradeAndRunsIt() {
        val a = openFromPanel()
        val update = a.findViewById<View>(R.id.tv_setting_update)

        // No offer, or one the device must not take by itself (upgrade type 2): up to date.
        update.performClick()
        // With no offers for d1, the check ends with the up-to-date toast.
        settle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("已是最新固件", ShadowToast.getTextOfLatestToast())
        // Clearing the toasts makes the next settle wait for a new toast instead of stopping at
        // the old one.
        ShadowToast.reset()
        // This pair still gives the up-to-date toast, while offer(1, 9) on its own, below, leads
        // to a prompt.
        TuyaCloudStandIn.OTA_OFFERS["d1"] = mutableListOf(offer(1, 9), offer(2, 3))
        update.performClick()
        settle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("已是最新固件", ShadowToast.getTextOfLatestToast())

        // An offer of upgrade type 1 asks first, then upgrades with progress.
        TuyaCloudStandIn.OTA_OFFERS["d1"] = mutableListOf(offer(1, 9))
        update.performClick()
        // The prompt appears asynchronously. The wait ends only once an androidx AlertDialog is
        // showing.
        settle { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        confirm()
        // The upgrade closes the screen when it ends. showedToast checks the progress toast among
        // all toasts, while the last toast is the success message.
        settle { a.isFinishing }
        assertTrue(ShadowToast.showedToast("固件升级中.."))
        assertEquals("固件升级成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun factoryResetLeadsToMainAndHelpAsksForTheHelpCentre() {
        val a = openFromPanel()
        a.findViewById<View>(R.id.tv_setting_help).performClick()
        // signedIn clears UrlRouter.UNSERVED, so the one entry here comes from this tap.
        settle { UrlRouter.UNSERVED.isNotEmpty() }
        // The help centre is a module page that is not in the build: the route is asked for and logged.
        assertEquals(listOf("helpCenter"), UrlRouter.UNSERVED)

        a.findViewById<View>(R.id.tv_setting_recover).performClick()
        confirm()
        // As with delete, the reset is confirmed, then the test waits for the start of
        // MainActivity and for f1 to be unlinked.
        settle { shadowOf(a).peekNextStartedActivity() != null && deviceRoutes.linkedIds("f1").isEmpty() }
        assertEquals("恢复出厂设置成功", ShadowToast.getTextOfLatestToast())
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertEquals(null, TuyaCloudStandIn.findDevice("d1"))
    }

    @Test
    fun aPanelRequestWithoutADeviceClosesTheScreen() {
        // The "ACTIVITY_TUYA_SETTING" extra is an empty Bundle, so the request names no device.
        val intent = Intent(RuntimeEnvironment.getApplication(), TuYaSettingActivity::class.java)
            .putExtra("ACTIVITY_TUYA_SETTING", android.os.Bundle())
        val a = Robolectric.buildActivity(TuYaSettingActivity::class.java, intent).setup().get()
        // The screen rejects the request while it is created: the toast is already there after
        // setup, with no settle.
        assertEquals("设备状态有误", ShadowToast.getTextOfLatestToast())
        assertTrue(a.isFinishing)
        // The rejection leaves d1 in the cloud and sends no DELETE to the backend.
        assertNotNull(TuyaCloudStandIn.findDevice("d1"))
        assertFalse(backend.requests.any { it.method == "DELETE" })
    }
}
