/*
 * Exercises the screen that places a bound furniture piece into a space, fed by the device_id,
 * product_id and key_share_type extras. Choosing an existing space and confirming adds the
 * furniture to it, makes the signed-in account its owner and returns to MainActivity. A GROUP
 * product instead creates the typed space, opens SelectGroupActivity and goes home when that
 * picker answers OK. An empty new name is refused before any PUT is sent, and a row's edit icon
 * renames its space. Tests keep the maps returned by addSpace and read them after the action, so
 * those maps show later backend changes.
 */
package com.valvotra.plus.ui.furniture

import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import com.valvotra.backend.homeRoutes
import com.valvotra.plus.R
import com.valvotra.plus.binding.ConfirmDialogBinding2
import com.valvotra.plus.binding.ToolbarSearchBinding
import com.valvotra.plus.ui.MainActivity
import com.valvotra.plus.ui.group.SelectGroupActivity
import com.valvotra.plus.ui.smart.home.HomeFixture
import com.valvotra.plus.ui.smart.home.HomeFixture.backend
import com.valvotra.plus.ui.smart.home.HomeFixture.texts
import com.valvotra.plus.ui.smart.home.HomeFixture.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FurnitureBindActivityTest {

    /**
     * Binds ToolbarSearchBinding to the layout root. This gives the list, the confirm text, the
     * name field, the checkbox and the counter in one object.
     */
    private fun open(furnitureId: String, productId: String, shareType: String): Pair<FurnitureBindActivity, ToolbarSearchBinding> {
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), FurnitureBindActivity::class.java)
            .putExtra("device_id", furnitureId).putExtra("product_id", productId).putExtra("key_share_type", shareType)
        val activity = Robolectric.buildActivity(FurnitureBindActivity::class.java, intent).setup().get()
        val content = activity.findViewById<android.view.ViewGroup>(android.R.id.content)
        return activity to ToolbarSearchBinding.bind(content.getChildAt(0))
    }

    /**
     * Lists the furniture ids of one space map in the order its space_furnitures entry holds them.
     */
    @Suppress("UNCHECKED_CAST")
    private fun furnitureIdsIn(space: Map<String, Any?>) =
        (space["space_furnitures"] as List<Map<String, Any?>>).map { it["furniture_id"] }

    @Test
    fun pickingAnExistingSpaceAddsTheFurnitureAndReturnsHome() {
        val ann = HomeFixture.signedIn()
        val office = homeRoutes.addSpace(ann, "办公室")
        homeRoutes.addFurniture("F100", "DEMC2826", "总裁桌一号")
        val (activity, b) = open("F100", "DEMC2826", "PERSONAL")
        // One existing space gives exactly one row. The confirm text stays disabled until a row is
        // chosen, and the next lines check both states.
        waitFor { b.recyclerView.childCount == 1 }
        assertTrue(texts(b.recyclerView).toString(), texts(b.recyclerView).contains("办公室"))
        assertFalse(b.primaryText.isEnabled)
        b.recyclerView.getChildAt(0).performClick()
        assertTrue(b.primaryText.isEnabled)
        b.primaryText.performClick()
        // The add completes asynchronously, so the test waits until an activity is queued.
        // peekNextStartedActivity leaves it in the queue for the nextStartedActivity check below.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast())
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(listOf("F100"), furnitureIdsIn(office))
        assertEquals(ann, homeRoutes.furnitures["F100"]!!.owner)
    }

    @Test
    fun aNewSpaceIsMadeFromATypedOrPresetNameAndAGroupProductGoesOnToPickAGroup() {
        val ann = HomeFixture.signedIn()
        homeRoutes.addFurniture("F200", "DLGW0001", "工位A")
        // Ann has no space yet, so the only way forward is to make a new one.
        val (activity, b) = open("F200", "DLGW0001", "GROUP")
        // No other space: the list and its header are hidden.
        waitFor { b.recyclerView.visibility == View.GONE }
        // A preset fills the name; typing counts up to 6 characters and no further.
        b.secondaryText.performClick()
        assertEquals("经理办公室", b.editText.text.toString())
        assertTrue(b.checkBox.isChecked)
        // Seven characters are typed but only the first six remain, and the counter reads "(6/6)".
        // The cap is applied while typing, not on submit.
        b.editText.setText("研发部大会议室")
        assertEquals("研发部大会议", b.editText.text.toString())
        assertEquals("(6/6)", b.quaternaryText.text.toString())
        b.primaryText.performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val pick = shadowOf(activity).nextStartedActivity
        assertEquals(SelectGroupActivity::class.java.name, pick.component!!.className)
        assertEquals("F200", pick.getStringExtra("key_furniture_id"))
        // single() also proves that exactly one space was created for Ann.
        val space = backend.spacesOf(ann).single()
        assertEquals("研发部大会议", space["name"])
        assertEquals(listOf("F200"), furnitureIdsIn(space))
        // The group picker answering OK returns home.
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, Intent())
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun anEmptyNewNameIsRefusedAndASpaceIsRenamedInline() {
        val ann = HomeFixture.signedIn()
        val office = homeRoutes.addSpace(ann, "办公室")
        homeRoutes.addFurniture("F100", "DEMC2826", "总裁桌一号")
        val (activity, b) = open("F100", "DEMC2826", "PERSONAL")
        waitFor { b.recyclerView.childCount == 1 }
        // Clicking the checkbox selects the new-name path with an empty field. Confirming shows
        // the empty-name toast, and no PUT appears among the recorded requests.
        b.checkBox.performClick()
        b.primaryText.performClick()
        assertEquals("空间名不能为空！", ShadowToast.getTextOfLatestToast())
        assertTrue(backend.requests.none { it.method == "PUT" })

        // The list is laid out again after the selection was cleared.
        waitFor { !b.recyclerView.hasPendingAdapterUpdates() && !b.recyclerView.isLayoutRequested }
        // The edit icon lives inside the row. Clicking the row itself would select the space
        // instead of opening the rename dialog.
        b.recyclerView.getChildAt(0).findViewById<View>(R.id.iv_edit).performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("editSpaceNameDialogFragment")?.view != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("editSpaceNameDialogFragment") as DialogFragment
        val d = ConfirmDialogBinding2.bind(dialog.requireView())
        assertEquals("办公室", d.inputField.text.toString())
        d.inputField.setText("财务办公室")
        d.sureText.performClick()
        // The rename is checked in the backend map first. The list text is asserted only after
        // that change has landed.
        waitFor { office["name"] == "财务办公室" }
        assertTrue(texts(b.recyclerView).contains("财务办公室"))
    }
}
