/*
 * Builds a SettingPresenter on a Robolectric activity with no active network and a recording view,
 * lets the main looper run, then inspects the rows it pushed. The first test checks that the
 * expected rows exist with matching titles and that SettingAdapter binds each as view type 1. The
 * second flips the device-discovery switch and reads the result back from PreferencesGlobalUtil.
 */
package com.tuya.com.personal_setting.presenter

import android.app.Activity
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.FrameLayout
import com.syteno.stencil.bean.MenuBean
import com.syteno.stencil.helper.PreferencesGlobalUtil
import com.tuya.com.personal_setting.adapter.SettingAdapter
import com.tuya.com.personal_setting.model.ISettingView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings screen's presenter builds its rows (offline: from local data) and handles its switches. */
@RunWith(RobolectricTestRunner::class)
class SettingPresenterTest {

    private class View : ISettingView {
        var items: List<MenuBean> = emptyList()
        override fun updateBtnStatus(show: Boolean) {}
        /**
         * Keeps only the latest list, since each update replaces the previous one.
         */
        override fun updateItems(items: List<MenuBean>) {
            this.items = items
        }
    }

    private lateinit var activity: Activity

    private fun open(): Pair<SettingPresenter, View> {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A null active network makes the device look offline, so the presenter builds its rows
        // from local data.
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val view = View()
        val presenter = SettingPresenter(activity, view)
        // Runs the work the presenter posted to the main thread, so the items are filled before
        // open returns.
        shadowOf(Looper.getMainLooper()).idle()
        return presenter to view
    }

    @Test
    fun everyRowIsBuiltWithItsDataAndShownAsARow() {
        val (_, view) = open()
        // Rows tagged empty are left out of the title and binding checks.
        val rows = view.items.filter { it.tag != "empty" }
        assertTrue(rows.map { it.tag }.containsAll(listOf("account", "security", "sound", "unit", "darkColorMode", "about", "privacySetting", "cache", "logout")))
        // The tag serves as the failure message, naming the row whose title differs.
        rows.forEach { assertEquals(it.tag, it.title, it.data?.title) }

        val adapter = SettingAdapter(activity)
        adapter.setData(view.items)
        val parent = FrameLayout(activity)
        view.items.forEachIndexed { i, row ->
            if (row.tag != "empty") {
                assertEquals(row.tag, 1, adapter.getItemViewType(i))
                val holder = adapter.onCreateViewHolder(parent, 1)
                adapter.onBindViewHolder(holder, i)
                assertEquals(row.title, holder.title!!.text.toString())
            }
        }
    }

    @Test
    fun theDeviceDiscoverySwitchIsStoredAndReadBackByTheGlobalStore() {
        val (presenter, view) = open()
        val scan = view.items.single { it.tag == "scan" }
        assertEquals(1, scan.switchMode)

        // The stored flag is inverted: switching off records that discovery is closed, and
        // switching on writes false.
        presenter.onSwitchChecked(scan, false)
        assertTrue(PreferencesGlobalUtil.getBoolean2("home_device_discover_close"))

        presenter.onSwitchChecked(scan, true)
        assertEquals(false, PreferencesGlobalUtil.getBoolean2("home_device_discover_close"))
    }
}
