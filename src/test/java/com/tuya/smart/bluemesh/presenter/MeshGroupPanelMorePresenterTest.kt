/*
 * Builds a MeshGroupPanelMorePresenter on a plain activity with an IPanelMoreView that records
 * titles, then clicks the menu's rename item. Group 42, "Hall", sits in the home that a registered
 * AbsFamilyService reports as current. After "Hallway" is typed into the rename dialog and
 * confirmed, both the group's stored name and the last title sent to the view must read "Hallway".
 */
package com.tuya.smart.bluemesh.presenter

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaCloudStandIn
import com.tuya.smart.panel.R
import com.tuya.smart.panel.base.view.IPanelMoreView
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.uispec.list.bean.IUIItemBean
import com.tuya.smart.uispec.list.plug.text.TextBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** A mesh group's "more" page: the group menu's rename goes through the mesh presenter's own dialog. */
@RunWith(RobolectricTestRunner::class)
class MeshGroupPanelMorePresenterTest {
    private val services = MicroServiceManager.getInstance()
    /**
     * The service that was registered is captured when the class is built, before the test
     * replaces it, so tearDown can put it back; if there was none, the replacement stays
     * registered.
     */
    private val previous: AbsFamilyService? = services.findServiceByInterface(AbsFamilyService::class.java.name)

    @After
    fun tearDown() {
        previous?.let { services.registerService(AbsFamilyService::class.java, it) }
    }

    @Test
    fun renameFromTheMenuUsesTheMeshDialogRenamesTheGroupAndRetitlesThePage() {
        TuyaCloudStandIn.reset()
        val home = TuyaCloudStandIn.addAccount("u1", "p")
        TuyaCloudStandIn.addDevice(home, "m1", "Bulb")
        TuyaCloudStandIn.home(home).groups.add(GroupBean().apply { id = 42; name = "Hall" })
        // Makes this home the current one, so the presenter can find group 42 in it.
        services.registerService(AbsFamilyService::class.java, object : AbsFamilyService() {
            override fun getCurrentHomeId() = home
        })
        val titles = mutableListOf<String>()
        val view = object : IPanelMoreView {
            override fun updateItemList(items: List<IUIItemBean>) {}
            override fun updateTitle(title: String) { titles.add(title) }
            override fun showToast(resId: Int) {}
            override fun showLoading() {}
            override fun hideLoading() {}
            override fun finishActivity() {}
        }
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The group id goes in as a Long (42L), and the name matches the group's current name.
        val intent = Intent().putExtra("extra_panel_dev_id", "m1").putExtra("extra_panel_name", "Hall")
            .putExtra("extra_panel_group_id", 42L)
        val presenter = MeshGroupPanelMorePresenter(page, intent, view)

        // A TextBean carrying only the rename menu id is enough to pick the rename action.
        presenter.onItemClick(TextBean().apply { id = R.id.action_group_rename })
        // The dialog is shown through the main looper, so it exists only after idling.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(page.getString(R.string.rename), shadowOf(dialog).title)
        (shadowOf(dialog).view as EditText).setText("Hallway")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling lets the rename result reach both the group and the view's title.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Hallway", TuyaCloudStandIn.findGroup(42)!!.name)
        assertEquals("Hallway", titles.last())
        presenter.onDestroy()
    }
}
