/*
 * Runs the station booking screen under Robolectric against the backend routes that StationWorld
 * fills, and checks both what reaches the backend and what the screen shows. Each test builds a
 * fresh StationWorld and opens StationAppointmentActivity, either by tapping the home entry or
 * from an intent carrying the workspace id. It sets start and end times through pick and taps
 * confirm. The first test follows the whole flow to the done screen and back to the station home;
 * the second checks the local time checks; the third checks a cubicle's listed bookings and a
 * refused overlap.
 */
package com.valvotra.plus.ui.smart.station

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valvotra.plus.Host
import com.valvotra.plus.binding.ConfirmDialogBinding
import com.valvotra.plus.binding.PickerDialogBinding2
import com.valvotra.plus.binding.ToolbarPageBinding3
import com.valvotra.plus.model.BookingRecord
import com.valvotra.plus.ui.smart.station.StationWorld.Companion.content
import com.valvotra.plus.ui.smart.station.StationWorld.Companion.home
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class StationBookingTest {

    /**
     * Destroys every station home that StationWorld tracked during the test, so its periodic work
     * cannot reach later tests.
     */
    @After
    fun closeScreens() = StationWorld.closeScreens()

    /** Picks day [day] (0 = today), [hour]:00 in the time dialog the screen shows. */
    private fun pick(activity: StationAppointmentActivity, day: Int, hour: Int) {
        // The dialog is found by its fragment tag once its view exists; wheel positions are
        // indexes, so day 1 selects position 1 and hour 9 selects position 9, while the third
        // wheel goes to its first position, which expected() treats as minute 0.
        val picker = PickerDialogBinding2.bind(StationWorld.dialog(activity, "startTimeSelectionDialogFragment"))
        picker.firstLoop.setCurrentPosition(day)
        picker.secondLoop.setCurrentPosition(hour)
        picker.thirdLoop.setCurrentPosition(0)
        picker.sureText.performClick()
        // Waiting until the tag is gone keeps the next pick call from finding this dialog again
        // under the same tag.
        Host.waitFor { activity.supportFragmentManager.findFragmentByTag("startTimeSelectionDialogFragment") == null }
    }

    /**
     * Gives the time that pick selects, in whole seconds to match booking times; for example day 1
     * and hour 9 is tomorrow at 09:00:00 local time, divided by 1000.
     */
    private fun expected(day: Int, hour: Int): Long = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, day); set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis / 1000

    @Test
    fun bookingFromHomeCreatesItAndShowsDoneThenBackToHome() {
        val world = StationWorld()
        val station = world.openHome().get()
        // Robolectric only records the started intent, so the booking screen is built from that
        // intent below rather than started by the tap.
        home(station).containerThree.performClick()
        val intent = shadowOf(station).nextStartedActivity
        assertEquals(StationAppointmentActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(StationAppointmentActivity::class.java, intent).setup().get()
        val b = ToolbarPageBinding3.bind(content(activity))
        assertEquals("在线预约", b.toolbarTitle.text.toString())
        // labelFour opens the start-time picker and titleText the end-time picker, the same order
        // the screen enforces in the second test.
        b.labelFour.performClick()
        pick(activity, day = 1, hour = 9)
        b.titleText.performClick()
        pick(activity, day = 1, hour = 11)
        b.confirmText.performClick()

        // The done screen starts only after the backend answers, so the test waits for a started
        // intent instead of reading it at once.
        world.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val done = shadowOf(activity).nextStartedActivity
        assertEquals(AppointmentDoneActivity::class.java.name, done.component!!.className)
        assertTrue(activity.isFinishing)
        // single() also fails if the confirm created no booking or more than one.
        val booking = world.routes.bookings.single()
        // A01 is the first cubicle that StationWorld adds to the workspace.
        assertEquals("A01", booking.cubicleNo)
        assertEquals(expected(1, 9), booking.startTime)
        assertEquals(expected(1, 11), booking.endTime)
        assertEquals("BOOKED", booking.status)
        assertEquals(world.member, booking.booker)

        val doneActivity = Robolectric.buildActivity(AppointmentDoneActivity::class.java, done).setup().get()
        val d = ConfirmDialogBinding.bind(content(doneActivity))
        // Ann is the name of the account that StationWorld signs in.
        assertEquals("预约工位号：A01", d.contentText.text.toString())
        assertEquals("姓名：Ann", d.subtitleText.text.toString())
        d.confirmButton.performClick()
        // Back to the station home below, which reloads with its own ids.
        val back = shadowOf(doneActivity).nextStartedActivity
        assertEquals(StationActivity::class.java.name, back.component!!.className)
        // Both flags must be set, so the station home already in the stack is reused instead of a
        // second copy being stacked on top.
        assertTrue(back.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 && back.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0)
        assertTrue(doneActivity.isFinishing)
    }

    @Test
    fun timesAreCheckedBeforeSending() {
        val world = StationWorld()
        // Opened with only a workspace id and no cubicle number, the way the home entry does not
        // have to be tapped.
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), StationAppointmentActivity::class.java)
            .putExtra("key_work_space_id", world.workspace.workspaceId)
        val activity = Robolectric.buildActivity(StationAppointmentActivity::class.java, intent).setup().get()
        val b = ToolbarPageBinding3.bind(content(activity))
        // With no times set, confirm gives the first toast; tapping the end time before any start
        // time gives the second.
        b.confirmText.performClick()
        assertEquals("请设置预约时间", ShadowToast.getTextOfLatestToast())
        b.titleText.performClick()
        assertEquals("请先设置开始时间", ShadowToast.getTextOfLatestToast())
        b.labelFour.performClick()
        pick(activity, day = 2, hour = 15)
        Thread.sleep(900) // each entry ignores a second tap within 800 ms
        b.titleText.performClick()
        // An end of 14:00 before a start of 15:00 on the same day must be rejected by the screen
        // itself.
        pick(activity, day = 2, hour = 14)
        Thread.sleep(900)
        b.confirmText.performClick()
        assertEquals("请输入正确的预约时间", ShadowToast.getTextOfLatestToast())
        // No POST to a path ending in /booking proves all three refusals happened before sending.
        assertTrue(world.backend.requests.none { it.method == "POST" && it.path!!.endsWith("/booking") })
    }

    @Test
    fun givenCubicleListsItsActiveBookingsAndRefusesAnOverlap() {
        val world = StationWorld()
        val bob = world.colleague()
        // Bob's booking starts tomorrow at 10:00 and, at 3600 seconds, ends at 11:00; times are
        // seconds, as StationWorld.now gives them.
        val start = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0) }
            .timeInMillis / 1000
        world.routes.addBooking(world.workspace.workspaceId, "A02", bob, start, start + 3600)
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), StationAppointmentActivity::class.java)
            .putExtra("key_work_space_id", world.workspace.workspaceId).putExtra("key_station_sit_num", "A02")
        val activity = Robolectric.buildActivity(StationAppointmentActivity::class.java, intent).setup().get()
        val b = ToolbarPageBinding3.bind(content(activity))
        // Both the list and the body load after an asynchronous request, so the test waits for a
        // row and the visible body together.
        world.waitFor { (b.recyclerView.adapter?.itemCount ?: 0) >= 1 && b.bodyLayout.visibility == View.VISIBLE }
        assertEquals("工位号：A02", b.labelThree.text.toString())
        assertEquals("（1条）", b.noticeText.text.toString())
        val records = (b.recyclerView.adapter as StationAppointmentActivity.StationRecordAdapter).data
        assertEquals(listOf("Bob"), records.map(BookingRecord::booker).map { it.name })

        // 10:00-11:00 tomorrow is Bob's: booking 9:00-11:00 there is refused with the server's word.
        b.labelFour.performClick()
        pick(activity, day = 1, hour = 9)
        b.titleText.performClick()
        pick(activity, day = 1, hour = 11)
        b.confirmText.performClick()
        // The refusal comes back from the backend asynchronously, so the toast is awaited rather
        // than read right after the tap.
        Host.waitFor { ShadowToast.getTextOfLatestToast() == "该时段已被预约" }
        // No started activity and a booking count still at 1 (Bob's) show that the refused request
        // created nothing.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(1, world.routes.bookings.size)
    }
}
