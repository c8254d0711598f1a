/*
 * Checks the station home screen against backend states prepared through StationWorld. The tests
 * cover the group name and the member's latest booking, the booking status label, the admin-only
 * manager entry and rename, the card entry for a member holding a fixed cubicle, the path for
 * furniture without a group, and closing without a furniture id. To test a reload, tests change
 * route data in place, call StationWorld.pull to run the refresh listener, and wait for the screen
 * to catch up; closeScreens destroys the tracked homes after each test.
 */
package com.valvotra.plus.ui.smart.station

import android.content.Intent
import android.view.View
import com.valvotra.backend.groupRoutes
import com.valvotra.backend.homeRoutes
import com.valvotra.plus.Host
import com.valvotra.plus.ui.smart.station.StationWorld.Companion.home
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StationHomeTest {

    /**
     * Destroys the station homes that the test tracked, so their polling does not run into the
     * next test.
     */
    @After
    fun closeScreens() = StationWorld.closeScreens()

    @Test
    fun homeShowsStationGroupAndMyLatestBookingThenRefreshes() {
        val world = StationWorld()
        // A booking two hours away gives the home a latest booking that has not yet started.
        world.book("A01", startInMinutes = 120)
        val activity = world.openHome().get()
        val b = home(activity)
        // textOne shows the furniture name and textTwo the group name, both set by StationWorld.
        assertEquals("三楼工位", b.textOne.text.toString())
        assertEquals("研发部", b.textTwo.text.toString())
        // containerFive holds the latest booking and containerSix the no-booking state; exactly
        // one of them is visible.
        assertEquals(View.VISIBLE, b.containerFive.visibility)
        assertEquals(View.GONE, b.containerSix.visibility)
        assertEquals("A01", b.textThree.text.toString())
        assertEquals("未到预约时间", b.textSeven.text.toString())
        // A plain member without a fixed station: no card entry, no manager entry, no rename.
        assertEquals(View.GONE, b.containerOne.visibility)
        assertEquals(View.GONE, b.containerFour.visibility)
        assertEquals(View.GONE, b.imageOne.visibility)

        // The booking is cancelled elsewhere; a pull shows "no booking".
        world.routes.bookings.single().status = "CANCEL"
        // pull calls the layout's refresh listener directly, so no swipe gesture or animation is
        // involved.
        StationWorld.pull(b.refreshLayout)
        Host.waitFor { b.containerSix.visibility == View.VISIBLE }
        assertEquals(View.GONE, b.containerFive.visibility)
    }

    @Test
    fun statusLabelFollowsTheBookingStatus() {
        val world = StationWorld()
        // Twenty minutes ahead, unlike the two-hour booking in the first test, the label offers
        // check-in.
        val booking = world.book("A01", startInMinutes = 20)
        val b = home(world.openHome().get())
        assertEquals("可签到", b.textSeven.text.toString())
        // The status and the check-in time both change, so the reload sees a booking that is in
        // use.
        world.routes.bookings.single().status = "INUSE"
        booking.checkinTime = StationWorld.now()
        StationWorld.pull(b.refreshLayout)
        Host.waitFor { b.textSeven.text.toString() == "使用中" }
    }

    @Test
    fun adminSeesManagerEntryAndRenamesTheStation() {
        // The ADMIN role is passed to the group member that StationWorld creates for the signed-in
        // account.
        val world = StationWorld(role = "ADMIN")
        val activity = world.openHome().get()
        val b = home(activity)
        assertEquals(View.VISIBLE, b.containerFour.visibility)
        assertEquals(View.GONE, b.containerOne.visibility)
        // The admin world has no booking, so the no-booking container shows.
        assertEquals(View.VISIBLE, b.containerSix.visibility)

        b.imageOne.performClick()
        val dialog = StationWorld.dialog(activity, "editNameDialogFragment")
        val edit = com.valvotra.plus.binding.ConfirmDialogBinding2.bind(dialog)
        edit.inputField.setText("会议工位")
        edit.sureText.performClick()
        // Waiting on the backend's furniture record proves the rename reached the backend before
        // the label is checked.
        Host.waitFor { homeRoutes.furnitures[world.furnitureId]!!.name == "会议工位" }
        assertEquals("会议工位", b.textOne.text.toString())

        // The manager entry opens the manager screen with the workspace.
        b.containerFour.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(StationManagerActivity::class.java.name, next.component!!.className)
        // The workspace travels as a Parcelable WorkSpace under key_work_space_info and is
        // compared by its id.
        assertEquals(world.workspace.workspaceId,
            next.getParcelableExtra<com.valvotra.plus.model.WorkSpace>("key_work_space_info")!!.workspace_id)
        // Closing hands the rename back to the home tab, which reloads on it.
        b.imageTwo.performClick()
        // imageTwo closes the screen and sets RESULT_OK with the refresh flag, which is how the
        // home tab learns of the rename.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("key_is_need_refresh", false))
    }

    @Test
    fun memberWithFixedStationSeesCardEntry() {
        val world = StationWorld()
        // F01 is the FIXED cubicle; a card whose member_id is this member's makes the member its
        // holder, which shows the card entry.
        world.routes.cubicles.first { it.cubicleNo == "F01" }.card =
            mapOf("member_id" to world.member.memberId, "name" to "Ann", "photo" to null, "title" to "工程师", "status" to null)
        val activity = world.openHome().get()
        val b = home(activity)
        assertEquals(View.VISIBLE, b.containerOne.visibility)
        b.containerOne.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MyCardActivity::class.java.name, next.component!!.className)
        assertEquals(world.workspace.workspaceId, next.getStringExtra("key_work_space_id"))
    }

    @Test
    fun furnitureWithoutGroupSendsUserToPickOne() {
        val world = StationWorld()
        // Removing the share leaves the furniture with no group.
        groupRoutes.shares.remove(world.furnitureId)
        // Built directly and tracked rather than through openHome, whose wait needs a loaded
        // workspace and a latest-booking request; here only the group label is awaited.
        val controller = StationWorld.track(Robolectric.buildActivity(StationActivity::class.java, world.stationIntent()).setup())
        Host.waitFor { home(controller.get()).textTwo.text.toString() == "共享至团队" }
        // Booking needs a group: the entry opens the group picker instead.
        home(controller.get()).containerThree.performClick()
        val next = shadowOf(controller.get()).nextStartedActivity
        assertEquals("com.valvotra.plus.ui.group.SelectGroupActivity", next.component!!.className)
        // No request under /sc/api shows that the home asked nothing of the station backend once
        // it found no group.
        assertTrue(world.backend.requests.none { it.path!!.startsWith("/sc/api") })
    }

    @Test
    fun withoutFurnitureIdTheScreenCloses() {
        // A bare Intent has no device_id, and the screen finishes during setup; it is not tracked
        // because it never reaches its polling.
        val controller = Robolectric.buildActivity(StationActivity::class.java, Intent()).setup()
        assertTrue(controller.get().isFinishing)
    }
}
