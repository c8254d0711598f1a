/*
 * Tests the space management screen against the home routes that HomeFixture prepares. The first
 * test lists two spaces with their furniture line, renames one through the edit dialog, deletes
 * the other through the confirm dialog, and checks that leaving reports a refresh. The second test
 * has no spaces, so the screen shows only its empty view and leaves without asking for a refresh.
 * Dialogs are found by fragment tag once their view exists, and each step waits for the list or
 * the route data to change before going on.
 */
package com.valvotra.plus.ui.space

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.valvotra.backend.homeRoutes
import com.valvotra.plus.R
import com.valvotra.plus.binding.ConfirmDialogBinding2
import com.valvotra.plus.binding.DialogConfirmBinding
import com.valvotra.plus.binding.ToolbarRecyclerBinding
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

@RunWith(RobolectricTestRunner::class)
class SpaceManageActivityTest {

    /**
     * Returns the activity with its recycler view, taken from the first child of the content
     * frame.
     */
    private fun open(): Pair<SpaceManageActivity, RecyclerView> {
        val activity = Robolectric.buildActivity(SpaceManageActivity::class.java).setup().get()
        val content = activity.findViewById<android.view.ViewGroup>(android.R.id.content)
        return activity to ToolbarRecyclerBinding.bind(content.getChildAt(0)).recyclerView
    }

    /**
     * Only a key-down event is sent, which is enough for the screen to run its back handling and
     * set its result.
     */
    private fun back(activity: Activity) {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
    }

    private fun dialog(activity: SpaceManageActivity, tag: String): View {
        waitFor { activity.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
    }

    @Test
    fun spacesAreListedRenamedAndDeletedAndTheChangeIsReportedBack() {
        val ann = HomeFixture.signedIn()
        val office = homeRoutes.addSpace(ann, "办公室")
        // Only the office holds furniture, so the meeting room row shows the no-furniture text.
        homeRoutes.addFurniture("F100", "DEMC2826", "总裁桌一号", ann, office["space_id"] as String)
        homeRoutes.addSpace(ann, "会议室")
        val (activity, list) = open()
        waitFor { list.childCount == 2 }
        assertTrue(texts(list).toString(), texts(list).containsAll(listOf("办公室", "会议室", "空间家具：总裁桌一号", "空间家具：无")))

        list.getChildAt(0).findViewById<View>(R.id.iv_edit).performClick()
        val edit = ConfirmDialogBinding2.bind(dialog(activity, "editSpaceNameDialogFragment"))
        edit.inputField.setText("总经理大办公室")
        // The field keeps only six characters, so the seven-character name is cut to its first
        // six.
        assertEquals("总经理大办公", edit.inputField.text.toString())
        edit.sureText.performClick()
        // office is the map that addSpace returned, and the route updates that same map, so its
        // name shows the rename reached the backend.
        waitFor { office["name"] == "总经理大办公" }

        // The rename refreshes the list; waiting until layout settles makes getChildAt(1) the
        // meeting room row and not a stale view.
        waitFor { !list.hasPendingAdapterUpdates() && !list.isLayoutRequested }
        list.getChildAt(1).findViewById<View>(R.id.tv_delete).performClick()
        DialogConfirmBinding.bind(dialog(activity, "simpleDialogFragment")).confirmText.performClick()
        waitFor { list.childCount == 1 }
        // Checks the backend's own space list, not only the screen, after the delete.
        assertEquals(listOf("总经理大办公"), backend.spacesOf(ann).map { it["name"] })

        back(activity)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("key_is_need_refresh", false))
    }

    @Test
    fun noSpaceShowsTheEmptyViewAndLeavingUnchangedAsksNoRefresh() {
        HomeFixture.signedIn()
        val (activity, list) = open()
        // Waiting for the spaces request first means the single row appears after loading, not
        // before.
        waitFor { backend.requests.any { it.path!!.endsWith("space/user/spaces") } }
        waitFor { list.childCount == 1 }
        // The one row is the empty view, not a space.
        assertEquals(null, list.getChildAt(0).findViewById<View>(R.id.tv_delete))
        back(activity)
        // The default is true, so this passes only if the result carries the flag set to false.
        assertFalse(shadowOf(activity).resultIntent.getBooleanExtra("key_is_need_refresh", true))
    }
}
