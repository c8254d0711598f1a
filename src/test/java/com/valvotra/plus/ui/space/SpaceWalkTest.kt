package com.valvotra.plus.ui.space

import android.app.Activity
import com.valvotra.backend.homeRoutes
import com.valvotra.plus.Host
import com.valvotra.plus.binding.ListToolbarBinding
import com.valvotra.plus.binding.ToolbarRecyclerBinding
import com.valvotra.plus.ui.furniture.FurnitureManagerActivity
import com.valvotra.plus.ui.smart.home.HomeFixture
import com.valvotra.plus.ui.smart.home.HomeFixture.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The space and furniture lists of the Mine tab: each control they listen to has a size and a word. */
@RunWith(RobolectricTestRunner::class)
class SpaceWalkTest {
    private fun content(a: Activity) = a.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0)

    @Test
    fun spaceAndFurnitureListsCanBeUsed() {
        val ann = HomeFixture.signedIn()
        val office = homeRoutes.addSpace(ann, "办公室")["space_id"] as String
        homeRoutes.addFurniture("F100", "DEMC2826", "总裁桌一号", ann, office)
        val spaces = Robolectric.buildActivity(SpaceManageActivity::class.java).setup().get()
        waitFor { ToolbarRecyclerBinding.bind(content(spaces)).recyclerView.childCount == 1 }
        assertEquals(emptyList<String>(), Host.unusableControls(spaces))
        val furniture = Robolectric.buildActivity(FurnitureManagerActivity::class.java).setup().get()
        waitFor { ListToolbarBinding.bind(content(furniture)).recyclerView.childCount == 1 }
        // The add entry `container` is issue 19's.
        assertEquals(emptyList<String>(), Host.unusableControls(furniture).filter { !it.startsWith("container:") })
    }
}
