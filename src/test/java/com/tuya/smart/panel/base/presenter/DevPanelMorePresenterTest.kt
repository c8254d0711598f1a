/*
 * Builds the device "more" menu presenter for devices added to a freshly reset cloud, and inspects
 * the item list its view received last. An own device gets a header row and a remove button tagged
 * REMOVE_DEVICE, whose confirmed click deletes the device and finishes the page. A shared device
 * gets no header, a subtitle with the sharer's name taken from the share API's answer, and a
 * REMOVE_SHARE button. A device with an upgrade mode and a waiting firmware offer shows the
 * upgrade title on its firmware row.
 */
package com.tuya.smart.panel.base.presenter

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import com.tuya.smart.android.device.bean.UpgradeInfoBean
import com.tuya.smart.android.network.Business
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaCloudStandIn
import com.tuya.smart.panel.usecase.R
import com.tuya.smart.panel.base.view.IPanelMoreView
import com.tuya.smart.panel.base.view.plug.header.HeaderViewBean
import com.tuya.smart.panel.usecase.panelmore.bean.ShareInfoBean
import com.tuya.smart.panel.usecase.panelmore.business.PanelShareBusiness
import com.tuya.smart.uispec.list.bean.IUIItemBean
import com.tuya.smart.uispec.list.plug.text.button.ButtonTextBean
import com.tuya.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The device "more" menu built from the device's data and firmware offers, and removing the device from it. */
@RunWith(RobolectricTestRunner::class)
class DevPanelMorePresenterTest {

    /**
     * View double: keeps only the latest item list, so assertions see the menu as it was last
     * built, and records whether the page was asked to finish.
     */
    private class MoreView : IPanelMoreView {
        var items: List<IUIItemBean> = emptyList()
        var finished = false
        override fun updateItemList(items: List<IUIItemBean>) { this.items = items }
        override fun updateTitle(title: String) {}
        override fun showToast(resId: Int) {}
        override fun showLoading() {}
        override fun hideLoading() {}
        override fun finishActivity() { finished = true }
    }

    /**
     * Home id created in setUp; the family service registered there reads this field, so it
     * returns the current test's home.
     */
    private var home = 0L
    private val view = MoreView()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun setUp() {
        TuyaCloudStandIn.reset()
        // Clears Business answers registered by an earlier test, such as the share lookup.
        Business.resetCloud()
        home = TuyaCloudStandIn.addAccount("13800000000", "pw")
        MicroServiceManager.getInstance().registerService(AbsFamilyService::class.java, object : AbsFamilyService() {
            override fun getCurrentHomeId() = home
        })
    }

    /**
     * initData starts the menu build, and idle() delivers the cloud replies, so view.items is
     * complete when this returns.
     */
    private fun open(devId: String, name: String): DevPanelMorePresenter {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val intent = Intent().putExtra(PanelMorePresenter.EXTRA_PANEL_DEV_ID, devId).putExtra(PanelMorePresenter.EXTRA_PANEL_NAME, name)
        return DevPanelMorePresenter(activity, intent, view).also { it.initData(); idle() }
    }

    @Test
    fun ownDeviceShowsItsHeaderAndRemovalRemovesIt() {
        TuyaCloudStandIn.addDevice(home, "dev1", "Desk lamp")
        val presenter = open("dev1", "Desk lamp")
        assertEquals("Desk lamp", view.items.filterIsInstance<HeaderViewBean>().single().devName)
        val remove = view.items.filterIsInstance<ButtonTextBean>().single()
        assertEquals("REMOVE_DEVICE", remove.tag)

        // The click only asks for confirmation; the device stays until the positive button is
        // pressed.
        presenter.onItemClick(remove)
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertNull(TuyaCloudStandIn.findDevice("dev1"))
        assertTrue(view.finished)
    }

    @Test
    fun sharedDeviceShowsWhoSharedItAndOffersLeavingTheShare() {
        // setIsShare(true) marks the device as shared, which takes the header off the menu.
        TuyaCloudStandIn.addDevice(home, "dev2", "Fan").setIsShare(true)
        // The answer is a ShareInfoBean; the presenter shows its name as the subtitle of the
        // sharer row.
        Business.answer(PanelShareBusiness.API_DEV_SHARE_FROM) { ShareInfoBean().apply { name = "Alice" } }
        open("dev2", "Fan")
        assertTrue(view.items.none { it is HeaderViewBean })
        assertEquals("Alice", view.items.filterIsInstance<SubTitleClickableBean>().single().subTitle)
        assertEquals("REMOVE_SHARE", view.items.filterIsInstance<ButtonTextBean>().single().tag)
    }

    @Test
    fun waitingFirmwareOfferShowsOnTheOtaRow() {
        TuyaCloudStandIn.addDevice(home, "dev3", "Plug").otaUpgradeModes = listOf(0)
        // One offer with upgradeStatus 1 from 1.0.0 to 2.0.1; with it, the row tagged
        // "check_firmware_update" shows the "has upgrade" title.
        TuyaCloudStandIn.OTA_OFFERS["dev3"] = listOf(UpgradeInfoBean().apply { upgradeStatus = 1; currentVersion = "1.0.0"; version = "2.0.1" })
        open("dev3", "Plug")
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.firmware_has_upgrade_title), view.items.filterIsInstance<SubTitleClickableBean>().single { it.tag == "check_firmware_update" }.subTitle)
    }
}
