/*
 * Sets up a home with one device, makes the family service return that home, then opens the device
 * information page for the device. The page's content view is a ListView whose rows 1 and 2 read a
 * title, two spaces and the value; the position value is empty. Clicking row 1 shows a dialog, and
 * clicking row 2 starts the position activity.
 */
package com.tuya.smart.panel.base.activity

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.ListView
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaCloudStandIn
import com.tuya.smart.panel.usecase.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The device information page of the "more" menu: its rows read their titles and open what they name. */
@RunWith(RobolectricTestRunner::class)
class DevBaseInfoActivityTest {

    @Test
    fun rowsReadTheirTitlesAndOpenRenameAndPosition() {
        TuyaCloudStandIn.reset()
        val home = TuyaCloudStandIn.addAccount("13800000000", "pw")
        // The page resolves the current home through this service, so it is registered before the
        // activity is built.
        MicroServiceManager.getInstance().registerService(AbsFamilyService::class.java, object : AbsFamilyService() {
            override fun getCurrentHomeId() = home
        })
        TuyaCloudStandIn.addDevice(home, "dev1", "Desk lamp")
        val intent = Intent().putExtra("intent_devid", "dev1").putExtra("extra_panel_name", "Desk lamp")
        val activity = Robolectric.buildActivity(DevBaseInfoActivity::class.java, intent).setup().get()
        // Lets the data loaded at creation reach the adapter before its items are read.
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        assertEquals(activity.getString(R.string.ty_activator_dev_name) + "  Desk lamp", list.adapter.getItem(1))
        // No position is set for the device, so nothing follows the two spaces.
        assertEquals(activity.getString(R.string.ty_activator_dev_position) + "  ", list.adapter.getItem(2))

        // Clicked with a null view; position and id are both the row index.
        list.performItemClick(null, 1, 1)
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing)
        list.performItemClick(null, 2, 2)
        assertEquals(ConfigPositionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
