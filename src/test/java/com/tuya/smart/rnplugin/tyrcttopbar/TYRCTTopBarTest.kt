/*
 * Builds the top bar through its package in the React host fixture, against a panel activity whose
 * intent names device d1. The title starts as the device's cloud name and is replaced by a JS
 * title prop. The first menu item leads to the app's settings page with a bundle naming the
 * device. A result carrying the exit flag finishes the panel.
 */
package com.tuya.smart.rnplugin.tyrcttopbar

import android.app.Activity
import android.content.Intent
import androidx.appcompat.widget.Toolbar
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.uimanager.ThemedReactContext
import com.tuya.smart.home.sdk.TuyaCloudStandIn
import com.tuya.smart.rnplugin.RNHostFixture
import com.valvotra.plus.ui.tuya.TuYaSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The panel top bar view, made and driven by the host through its package. */
@RunWith(RobolectricTestRunner::class)
class TYRCTTopBarTest {

    @Test
    fun theBarShowsTheDeviceNameItsMenuOpensTheMorePageAndAnExitResultClosesThePanel() {
        TuyaCloudStandIn.reset()
        TuyaCloudStandIn.addDevice(TuyaCloudStandIn.addAccount("u1", "p"), "d1", "Desk lamp")
        val panel = Robolectric.buildActivity(Activity::class.java, Intent().putExtra("devId", "d1")).setup().get()
        val host = RNHostFixture(TYRCTTopBarPackage())
        // Resumes the host with the panel as its activity before any view manager or view is made.
        host.manager.onHostResume(panel)

        val manager = host.manager.createAllViewManagers(host.context).single() as TYRCTTopBar
        assertEquals("TYRCTTopBar", manager.name)
        // The themed context wraps the panel, whose intent is the only place d1 is given, and the
        // bar is expected to show d1's name.
        val bar = manager.createView(ThemedReactContext(host.context, panel))
        assertEquals("Desk lamp", bar.title)
        manager.updateProperties(bar, JavaOnlyMap.of("showRightMenu", true, "title", "From JS"))
        assertEquals("From JS", bar.title)

        bar.menu.performIdentifierAction(bar.menu.getItem(0).itemId, 0)
        // the app takes the panel's "more" route over (RouteRedirectInterceptor) and opens its settings page
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(TuYaSettingActivity::class.java.name, started.component!!.className)
        val more = started.getBundleExtra("ACTIVITY_TUYA_SETTING")!!
        assertEquals("gotoPanelMore", more.getString("action"))
        assertEquals("d1", more.getString("extra_panel_dev_id"))
        // A panel opened for device d1 is expected to carry -1 as its group id.
        assertEquals(-1L, more.getLong("extra_panel_group_id"))

        // Request code 1092 with extra_result_need_exit set to true is the result that must finish
        // the panel.
        host.manager.onActivityResult(panel, 1092, Activity.RESULT_OK, Intent().putExtra("extra_result_need_exit", true))
        assertTrue(panel.isFinishing)
    }
}
