/*
 * Opens the booking records screen from the station home and checks its two lists. The active list
 * is paged 20 at a time; the finished list holds closed and cancelled bookings. Cancel, sign-out
 * and the result set on back are also checked. open taps the home's second button, reads the
 * intent started for result and builds the screen from it. list waits for a fragment of the given
 * type to have a view, and rows reads its adapter's data. StationWorld holds the bookings whose
 * status the tests read after each action.
 */
package com.valvotra.plus.ui.smart.station

import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvotra.plus.Host
import com.valvotra.plus.R
import com.valvotra.plus.binding.DialogConfirmBinding
import com.valvotra.plus.binding.RecyclerBinding
import com.valvotra.plus.model.BookingRecord
import com.valvotra.plus.ui.smart.station.StationWorld.Companion.home
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppointmentRecordTest {

    @After
    fun closeScreens() = StationWorld.closeScreens()

    /**
     * reified lets the fragment type be checked at run time; the first matching fragment is bound
     * once its view exists.
     */
    private inline fun <reified F : Fragment> list(activity: AppointmentRecordActivity): RecyclerView {
        Host.waitFor { activity.supportFragmentManager.fragments.any { it is F && it.view != null } }
        return RecyclerBinding.bind(activity.supportFragmentManager.fragments.first { it is F }.requireView()).recyclerView
    }

    @Suppress("UNCHECKED_CAST")
    private fun rows(list: RecyclerView) = (list.adapter as BaseQuickAdapter<BookingRecord, *>).data

    private fun open(world: StationWorld): AppointmentRecordActivity {
        val station = world.openHome().get()
        home(station).buttonTwo.performClick()
        // The home starts this screen for a result, so the intent is read from that queue and the
        // activity is built by hand.
        val intent = shadowOf(station).nextStartedActivityForResult.intent
        assertEquals(AppointmentRecordActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(AppointmentRecordActivity::class.java, intent).setup().get()
    }

    @Test
    fun recordsArePagedAndACancelMovesOneToFinished() {
        val world = StationWorld()
        // Creates 22 bookings an hour apart, starting 120 minutes ahead, each 30 minutes long. The
        // id checks below leave no room for the colleague's booking in either page.
        val mine = (0 until 22).map { world.book("A01", startInMinutes = 120L + it * 60, lengthMinutes = 30) }
        world.book("A02", startInMinutes = 120, by = world.colleague())
        // Started 300 minutes ago and set CLOSED, so it is the only finished row at first.
        val done = world.book("A02", startInMinutes = -300, lengthMinutes = 30).also { it.status = "CLOSED" }
        val activity = open(world)

        val using = list<UsingRecorderFragment>(activity)
        world.waitFor { rows(using).size == 20 }
        assertEquals(mine.take(20).map { it.bookingId }, rows(using).map { it.booking_id })
        (using.adapter as BaseQuickAdapter<*, *>).loadMoreModule.loadMoreToLoading()
        Host.waitFor { rows(using).size == 22 }
        assertEquals(mine.map { it.bookingId }, rows(using).map { it.booking_id })

        val finished = list<FinishedRecorderFragment>(activity)
        Host.waitFor { rows(finished).size == 1 }
        assertEquals(done.bookingId, rows(finished).single().booking_id)

        // Cancel the first row: it leaves the active list and shows under finished.
        Host.waitFor { using.findViewHolderForAdapterPosition(0) != null }
        using.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_cancel)!!.performClick()
        val fragment = activity.supportFragmentManager.fragments.first { it is UsingRecorderFragment }
        Host.waitFor { fragment.childFragmentManager.findFragmentByTag("simpleDialogFragmebt")?.view != null }
        DialogConfirmBinding.bind(fragment.childFragmentManager.findFragmentByTag("simpleDialogFragmebt")!!.requireView())
            .confirmText.performClick()
        // 22 active bookings minus the cancelled one leave 21, and the list shows 20 of them, one
        // page.
        Host.waitFor { mine[0].status == "CANCEL" && rows(finished).size == 2 && rows(using).size == 20 }
        assertEquals("取消预约成功", ShadowToast.getTextOfLatestToast())
        assertTrue(rows(finished).any { it.booking_id == mine[0].bookingId && it.status == "CANCEL" })

        // Back tells the station home to reload.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("key_is_need_refresh", false))
    }

    @Test
    fun signOutFromARow() {
        val world = StationWorld()
        // Started 20 minutes ago and set INUSE, so its row offers sign-out. Afterwards the booking
        // is CLOSED and the list is empty.
        val booking = world.book("A01", startInMinutes = -20).also { it.status = "INUSE" }
        val activity = open(world)
        val using = list<UsingRecorderFragment>(activity)
        world.waitFor { rows(using).size == 1 && using.findViewHolderForAdapterPosition(0) != null }
        using.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_sign_out)!!.performClick()
        Host.waitFor { booking.status == "CLOSED" && rows(using).isEmpty() }
        assertEquals("签退成功", ShadowToast.getTextOfLatestToast())
    }
}
