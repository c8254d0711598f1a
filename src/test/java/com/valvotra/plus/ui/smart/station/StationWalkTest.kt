/*
 * Walks every station screen the way the app reaches it: tap the entry, then build the activity
 * from the recorded intent. It collects each control that Host.unusableControls reports into bad
 * and asserts at the end that bad is empty, so one run lists the problems on all screens. First it
 * sets up data so that lists have rows: a card on the fixed cubicle F01, one upcoming booking and
 * one in use. It then switches the member to ADMIN and walks the manager and station list screens.
 */
package com.valvotra.plus.ui.smart.station

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvotra.plus.Host
import com.valvotra.plus.binding.ProfileHeaderBinding
import com.valvotra.plus.binding.RecyclerBinding
import com.valvotra.plus.binding.ToolbarListBinding
import com.valvotra.plus.binding.UserProfileBinding
import com.valvotra.plus.model.BookingRecord
import com.valvotra.plus.ui.smart.station.StationWorld.Companion.content
import com.valvotra.plus.ui.smart.station.StationWorld.Companion.home
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Every control of the station screens has a size and a word at 1080×1920, each screen opened as the program opens it. */
@RunWith(RobolectricTestRunner::class)
class StationWalkTest {

    @After
    fun closeScreens() = StationWorld.closeScreens()

    /**
     * Collects problems from every screen instead of failing at the first one.
     */
    private val bad = mutableListOf<String>()

    /**
     * Each entry is prefixed with the screen's class name, so the final assertion shows where each
     * problem is.
     */
    private fun check(a: Activity) = Host.unusableControls(a).forEach { bad.add("${a.javaClass.simpleName} $it") }

    /** Taps [v] on [from] and opens the screen it starts. */
    private fun open(from: Activity, v: View): Activity {
        // A wait longer than the 800 ms tap window noted in StationBookingTest keeps this tap from
        // being ignored as a repeat.
        Thread.sleep(850)
        v.performClick()
        val intent: Intent = shadowOf(from).nextStartedActivity
        // The target class comes from the intent, so any screen can be built; asSubclass throws if
        // the name is not an Activity.
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get().also { Host.waitFor { true } }
    }

    @Test
    fun stationScreensShowAWordOnEachControl() {
        val world = StationWorld()
        // The card has a status map, so the card screen has a status to show as well as a name and
        // a photo.
        world.routes.cubicles.first { it.cubicleNo == "F01" }.card = mapOf("member_id" to world.member.memberId, "name" to "Ann",
            "photo" to "http://old/photo.jpg", "title" to "工程师", "status" to mapOf("status" to "NONE", "custom_tips" to ""))
        world.book("A01", startInMinutes = 20)
        // A booking that began 20 minutes ago and ends 40 minutes from now is marked in use,
        // giving the records screen a second row.
        world.book("A02", startInMinutes = -20).status = "INUSE"
        val station = world.openHome().get()
        val h = home(station)
        check(station)
        check(open(station, h.containerThree))
        val records = open(station, h.buttonTwo)
        // The records screen holds its lists in fragments; the UsingRecorderFragment list is the
        // one expected to hold both bookings.
        val using = (records as FragmentActivity).supportFragmentManager.fragments.first { it is UsingRecorderFragment }
        val list = RecyclerBinding.bind(using.requireView()).recyclerView
        @Suppress("UNCHECKED_CAST")
        val rows = (list.adapter as BaseQuickAdapter<BookingRecord, *>).data
        world.waitFor { rows.size == 2 }
        check(records)
        // Row 1 must have a view holder, so the second row is laid out and its controls are part
        // of the check.
        assertTrue(list.findViewHolderForAdapterPosition(1) != null)
        // The done screen is built directly with a listed booking under key_booking_record, since
        // no tap in this walk opens it.
        check(Robolectric.buildActivity(AppointmentDoneActivity::class.java, Intent(station, AppointmentDoneActivity::class.java)
            .putExtra("key_booking_record", rows[0])).setup().get())
        check(open(station, h.buttonOne))
        check(open(station, h.imageSix))
        val card = open(station, h.containerOne)
        val c = ProfileHeaderBinding.bind(content(card))
        Host.waitFor { c.labelFive.text.toString() == "F01" }
        check(card)
        c.labelTwo.performClick()
        check(open(card, c.rowFive))
        check(open(card, c.rowThree))

        // The role changes on the member record itself, and a new home opened afterwards reads the
        // admin role.
        world.member.role = "ADMIN"
        val admin = world.openHome().get()
        check(admin)
        val manager = open(admin, home(admin).containerFour)
        val m = UserProfileBinding.bind(content(manager))
        Host.waitFor { (m.gridView.adapter?.itemCount ?: 0) > 0 }
        check(manager)
        // valueText on the manager screen opens the station list.
        val stations = open(manager, m.valueText)
        val l = ToolbarListBinding.bind(content(stations)).listView
        Host.waitFor { l.findViewHolderForAdapterPosition(0) != null }
        check(stations)
        // The first station row's item view opens that station's screen.
        check(open(stations, l.findViewHolderForAdapterPosition(0)!!.itemView))
        // Comparing with an empty list makes a failure print every collected entry.
        assertEquals(emptyList<String>(), bad)
    }
}
