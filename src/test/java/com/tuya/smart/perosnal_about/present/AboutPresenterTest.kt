/*
 * Builds the About presenter on a plain activity and checks the menu it hands its view, first
 * without an intro link in PackConfig and then with one. The "aboutUs" item appears third and
 * carries the link as its target. "Check version" asks UpdateUtil for an offer: with none, a toast
 * says there is no new version, and with one, an alert dialog shows its version as the title.
 */
package com.tuya.smart.perosnal_about.present

import android.app.Activity
import android.app.AlertDialog
import com.syteno.stencil.bean.MenuBean
import com.tuya.smart.perosnal_about.model.IAboutView
import com.tuya.smart.tuyapackconfig.PackConfig
import com.tuya.smart.upgrade.UpdateUtil
import com.tuya.smart.upgrade.bean.UpdateBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * About page: its items come from configList.json's "about" section ("about us" only when the app has an intro
 * link or page); "check version" asks the upgrade cloud.
 */
@RunWith(RobolectricTestRunner::class)
class AboutPresenterTest {
    /**
     * The last menu list given to the view; the assertions read its items by tag.
     */
    private var menus: List<MenuBean> = emptyList()
    private val view = object : IAboutView {
        override fun updateViewWithAdapter(menuBeans: List<MenuBean>) { menus = menuBeans }
        override fun updateMenuList() {}
    }

    @Test
    fun itemsFollowTheConfigAndCheckVersionTellsWhetherANewerVersionIsOffered() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val presenter = AboutPresenter(activity, view)
        presenter.getAboutMenuList()
        assertEquals(listOf("empty", "rateUs", "uploadLog", "currentVersion", "checkVersion"), menus.map { it.data.tag })
        PackConfig.put("custom_manufactory_intro_link", "https://maker.example/about")
        presenter.getAboutMenuList()
        // Cleared right after the build, so the link does not carry over into other tests; menus
        // already holds the list built with it.
        PackConfig.put("custom_manufactory_intro_link", null)
        assertEquals(listOf("empty", "rateUs", "aboutUs", "uploadLog", "currentVersion", "checkVersion"), menus.map { it.data.tag })
        assertEquals("https://maker.example/about", menus[2].data.target)

        val checkVersion = menus.single { it.data.tag == "checkVersion" }
        // With no offer, the check ends in the "no new version" toast.
        UpdateUtil.offer = null
        presenter.onMenuItemClick(checkVersion)
        ShadowLooper.idleMainLooper()
        assertTrue(ShadowToast.showedToast(activity.getString(com.syteno.stencil.R.string.update_no_new_version)))

        UpdateUtil.offer = UpdateBean().apply { version = "9.9.9" }
        presenter.onMenuItemClick(checkVersion)
        ShadowLooper.idleMainLooper()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("9.9.9", shadowOf(dialog).title.toString())
        // Reset so that no later test sees this offer.
        UpdateUtil.offer = null
    }

    /**
     * Local shadowOf for dialogs, since Robolectric's Shadows.shadowOf is not imported here; it
     * returns the dialog's shadow, whose title is read above.
     */
    private fun shadowOf(d: AlertDialog) = org.robolectric.Shadows.shadowOf(d)
}
