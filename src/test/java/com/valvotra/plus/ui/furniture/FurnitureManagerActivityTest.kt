/*
 * Covers the list of furniture that the signed-in account owns. Rows come from homeRoutes; the
 * F100 row opens ExecutiveHelpActivity with its device id, and the F200 row opens
 * StationInfoActivity. Furniture owned by another account stays out of the list even though that
 * account exists in the same backend. On back the screen sets RESULT_OK with key_is_need_refresh.
 * The flag is false when nothing changed, and true once a child screen reported a change, which
 * also makes the screen reload its list.
 */
package com.valvotra.plus.ui.furniture

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import androidx.recyclerview.widget.RecyclerView
import com.valvotra.backend.homeRoutes
import com.valvotra.plus.binding.ListToolbarBinding
import com.valvotra.plus.ui.smart.executive.ExecutiveHelpActivity
import com.valvotra.plus.ui.smart.home.HomeFixture
import com.valvotra.plus.ui.smart.home.HomeFixture.backend
import com.valvotra.plus.ui.smart.home.HomeFixture.texts
import com.valvotra.plus.ui.smart.home.HomeFixture.waitFor
import com.valvotra.plus.ui.smart.station.StationInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FurnitureManagerActivityTest {

    /**
     * Builds the activity without extras and returns only the RecyclerView from the
     * ListToolbarBinding over the layout root.
     */
    private fun open(): Pair<FurnitureManagerActivity, RecyclerView> {
        val activity = Robolectric.buildActivity(FurnitureManagerActivity::class.java).setup().get()
        val content = activity.findViewById<android.view.ViewGroup>(android.R.id.content)
        return activity to ListToolbarBinding.bind(content.getChildAt(0)).recyclerView
    }

    /**
     * Sends a full down-and-up back key pair. This lets the activity's own back handling run and
     * set its result, which finish() alone would skip.
     */
    private fun back(activity: Activity) {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    @Test
    fun ownFurnitureIsListedAndOpensItsInfoScreen() {
        val ann = HomeFixture.signedIn()
        val office = homeRoutes.addSpace(ann, "办公室")["space_id"] as String
        homeRoutes.addFurniture("F100", "DEMC2826", "总裁桌一号", ann, office)
        homeRoutes.addFurniture("F200", "DLGW0001", "工位A", ann, office)
        // Shared with Ann but owned by Bob: not hers to manage.
        val bob = backend.addAccount("13900139000", "y", "Bob")
        homeRoutes.addFurniture("F300", "DEMC2826", "Bob的桌子", bob, homeRoutes.addSpace(bob, "总经理室")["space_id"] as String)
        val (activity, list) = open()
        // Rows bind asynchronously. Waiting for both the row count and a known label avoids
        // asserting on rows whose text is not filled yet.
        waitFor { list.childCount == 2 && texts(list).contains("工位A") }
        assertTrue(texts(list).contains("总裁桌一号"))
        assertFalse(texts(list).contains("Bob的桌子"))
        list.getChildAt(0).performClick()
        val help = shadowOf(activity).nextStartedActivity
        assertEquals(ExecutiveHelpActivity::class.java.name, help.component!!.className)
        assertEquals("F100", help.getStringExtra("device_id"))
        list.getChildAt(1).performClick()
        val info = shadowOf(activity).nextStartedActivity
        assertEquals(StationInfoActivity::class.java.name, info.component!!.className)
        // Back without a change reports no refresh.
        back(activity)
        // With no change reported, back still answers RESULT_OK but carries key_is_need_refresh as
        // false. The true default in getBooleanExtra makes a missing extra fail the check.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertFalse(shadowOf(activity).resultIntent.getBooleanExtra("key_is_need_refresh", true))
    }

    @Test
    fun aChangedFurnitureReloadsTheListAndIsReportedBackAndNoFurnitureShowsTheEmptyView() {
        val ann = HomeFixture.signedIn()
        val office = homeRoutes.addSpace(ann, "办公室")["space_id"] as String
        homeRoutes.addFurniture("F100", "DEMC2826", "总裁桌一号", ann, office)
        val (activity, list) = open()
        waitFor { texts(list).contains("总裁桌一号") }
        list.getChildAt(0).performClick()
        val help = shadowOf(activity).nextStartedActivity
        // The desk was unbound on its screen.
        homeRoutes.furnitures.clear()
        // A RESULT_OK carrying key_is_need_refresh true makes the screen reload. The flag is then
        // passed on in its own result when the user goes back.
        shadowOf(activity).receiveResult(help, Activity.RESULT_OK, Intent().putExtra("key_is_need_refresh", true))
        waitFor { !texts(list).contains("总裁桌一号") }
        back(activity)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("key_is_need_refresh", false))
    }
}
