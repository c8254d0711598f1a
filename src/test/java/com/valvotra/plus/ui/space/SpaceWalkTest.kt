/*
 * Checks that each control on the Mine tab's space and furniture lists, and on the furniture add
 * and bind screens, is one that Host.unusableControls accepts. The one test creates a space
 * holding one furniture item and a second item that nobody has bound. It then builds each screen
 * in turn and waits for it to load its row or label before checking, because a screen checked
 * before its data arrives would show fewer controls. The add and bind screens are built from
 * intents carrying the same extras the scan and the add screen supply.
 */
package com.valvotra.plus.ui.space

import android.app.Activity
import android.content.Intent
import com.valvotra.backend.homeRoutes
import com.valvotra.plus.Host
import com.valvotra.plus.binding.GroupHeaderBinding
import com.valvotra.plus.model.DecodeQrCodeData
import com.valvotra.plus.binding.ListToolbarBinding
import com.valvotra.plus.binding.ToolbarSearchBinding
import com.valvotra.plus.binding.ToolbarRecyclerBinding
import com.valvotra.plus.ui.furniture.FurnitureAddActivity
import com.valvotra.plus.ui.furniture.FurnitureBindActivity
import com.valvotra.plus.ui.furniture.FurnitureManagerActivity
import com.valvotra.plus.ui.smart.home.HomeFixture
import com.valvotra.plus.ui.smart.home.HomeFixture.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The space and furniture lists of the Mine tab and the furniture add and bind screens: each control they listen to has a size and a word. */
@RunWith(RobolectricTestRunner::class)
class SpaceWalkTest {
    /**
     * Returns the root of the activity's own layout, the first child of the content frame.
     */
    private fun content(a: Activity) = a.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0)

    @Test
    fun spaceAndFurnitureListsCanBeUsed() {
        val ann = HomeFixture.signedIn()
        val office = homeRoutes.addSpace(ann, "办公室")["space_id"] as String
        homeRoutes.addFurniture("F100", "DEMC2826", "总裁桌一号", ann, office)
        val spaces = Robolectric.buildActivity(SpaceManageActivity::class.java).setup().get()
        // One row is the single space created above; waiting for it means the row's controls are
        // checked too.
        waitFor { ToolbarRecyclerBinding.bind(content(spaces)).recyclerView.childCount == 1 }
        assertEquals(emptyList<String>(), Host.unusableControls(spaces))
        val furniture = Robolectric.buildActivity(FurnitureManagerActivity::class.java).setup().get()
        waitFor { ListToolbarBinding.bind(content(furniture)).recyclerView.childCount == 1 }
        assertEquals(emptyList<String>(), Host.unusableControls(furniture))

        // A scanned furniture that nobody has bound, and the space picker that binds it.
        homeRoutes.addFurniture("F200", "DEMC2826", "总裁桌二号")
        // The scanned data names product DEMC2826 and device F200, matching the furniture added
        // with no owner or space.
        val add = Robolectric.buildActivity(FurnitureAddActivity::class.java, Intent(furniture, FurnitureAddActivity::class.java)
            .putExtra("KV_SCAN_QRCODE", DecodeQrCodeData("QRCODE_PLUS_SN", "DEMC2826", "F200", ""))).setup().get()
        // The footer shows its bind label once the add screen has loaded the scanned furniture.
        waitFor { GroupHeaderBinding.bind(content(add)).footerText.text == "绑定" }
        assertEquals(emptyList<String>(), Host.unusableControls(add))
        // PERSONAL is passed as the share type, so the bind screen lists the member's own spaces.
        val bind = Robolectric.buildActivity(FurnitureBindActivity::class.java, Intent(add, FurnitureBindActivity::class.java)
            .putExtra("device_id", "F200").putExtra("product_id", "DEMC2826").putExtra("key_share_type", "PERSONAL")).setup().get()
        // The single row is the office space that can receive the furniture.
        waitFor { ToolbarSearchBinding.bind(content(bind)).recyclerView.childCount == 1 }
        assertEquals(emptyList<String>(), Host.unusableControls(bind))
    }
}
