/*
 * Drives the desk's first-use guide and its fingerprint lock screens with the desk panel running
 * underneath. deskRoutes moves the desk and presses fingers as the hardware would. The guide test
 * chains the guide, sitting, standing and fingerprint screens by feeding each started intent into
 * the next activity, and checks the heights and fingerprint counts saved on the desk. The lock
 * tests cover adding, clearing, reconnecting and the remote code with its countdown, and check
 * that an offline lock gets no code. close() tears the panel down after each test that opened it.
 */
package com.valvotra.plus.ui.smart.executive

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.valvotra.backend.deskRoutes
import com.valvotra.plus.SmsCodeTimer
import com.valvotra.plus.binding.ActivitySettingsBinding
import com.valvotra.plus.binding.DialogButtonBinding
import com.valvotra.plus.binding.DialogConfirmBinding
import com.valvotra.plus.binding.OrderDetailBinding
import com.valvotra.plus.binding.PanelDetailBinding
import com.valvotra.plus.binding.SimpleToolbarBinding
import com.valvotra.plus.binding.ToolbarActionBinding
import com.valvotra.plus.binding.ToolbarPageBinding2
import com.valvotra.plus.ui.smart.executive.DeskFixture.DESK
import com.valvotra.plus.ui.smart.executive.DeskFixture.PRODUCT
import com.valvotra.plus.ui.smart.executive.DeskFixture.backend
import com.valvotra.plus.ui.smart.executive.DeskFixture.content
import com.valvotra.plus.ui.smart.executive.DeskFixture.open
import com.valvotra.plus.ui.smart.executive.DeskFixture.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GuideAndFingerLockTest {

    /**
     * Null when a test does not open the panel; close() uses safe calls for that case.
     */
    private var panel: ActivityController<ExecutiveTableNewActivity>? = null

    @After
    fun close() {
        panel?.pause()?.stop()?.destroy()
    }

    /** The panel runs underneath: it relays the desk's events to the guide and lock screens. */
    private fun openPanel() {
        panel = Robolectric.buildActivity(ExecutiveTableNewActivity::class.java,
            android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), ExecutiveTableNewActivity::class.java).putExtra("device_id", DESK).putExtra("product_id", PRODUCT)).setup()
        // Waits for the panel to subscribe, so events from moveTo and pressFinger have a listener
        // to relay them.
        waitFor { deskRoutes.listeners(DESK) == 1 }
    }

    @Test
    fun firstUseGuideSavesSitAndStandHeightsAndEnrolsTwoFingers() {
        val (_, desk) = DeskFixture.signedInWithDesk("L1")
        openPanel()
        val guide = open(ExecutiveTableGuideActivity::class.java, "key_furniture_id" to DESK)
        SimpleToolbarBinding.bind(content(guide)).timeText.performClick()
        // The next screen is built from the intent the guide started, so it gets the same extras.
        val sittingIntent = shadowOf(guide).nextStartedActivity
        assertEquals(SittingGuideActivity::class.java.name, sittingIntent.component!!.className)
        // Sitting: the desk is moved to a comfortable height, which the guide saves.
        val sitting = Robolectric.buildActivity(SittingGuideActivity::class.java, sittingIntent).setup().get()
        // The config loads first, so the height reported by moveTo reaches a screen that is ready
        // for it.
        waitFor { sitting.getViewModel<ExecutiveViewModel>().executiveConfigLive.value != null }
        DeskFixture.settle(300)
        // The reported 760 is the height the confirm button saves as the sit height.
        deskRoutes.moveTo(desk, 760)
        DeskFixture.settle(300)
        ToolbarPageBinding2.bind(content(sitting)).confirmButton.performClick()
        waitFor { desk.sitHeight == 760 }
        val standingIntent = shadowOf(sitting).nextStartedActivity
        assertEquals(StandingGuideActivity::class.java.name, standingIntent.component!!.className)
        val standing = Robolectric.buildActivity(StandingGuideActivity::class.java, standingIntent).setup().get()
        waitFor { standing.getViewModel<ExecutiveViewModel>().executiveConfigLive.value != null }
        DeskFixture.settle(300)
        deskRoutes.moveTo(desk, 1120)
        DeskFixture.settle(300)
        PanelDetailBinding.bind(content(standing)).actionButton.performClick()
        waitFor { desk.standHeight == 1120 }
        // No fingerprint yet: on to enrolling two fingers.
        val fingerIntent = shadowOf(standing).nextStartedActivity
        assertEquals(FingerprintGuideActivity::class.java.name, fingerIntent.component!!.className)
        // The standing step passes the lock id on to enrolment.
        assertEquals("L1", fingerIntent.getStringExtra("key_lock_id"))
        val fingers = Robolectric.buildActivity(FingerprintGuideActivity::class.java, fingerIntent).setup().get()
        val fb = ToolbarActionBinding.bind(content(fingers))
        // The fingerprint guide asks the lock to reconnect once when it starts.
        waitFor { desk.lockers[0].reconnects == 1 }
        // Three presses enrol one finger. After three, the toast reports one and the action stays
        // disabled; after six, the lock holds two and the action is enabled.
        repeat(3) { deskRoutes.pressFinger(desk, desk.lockers[0]); DeskFixture.settle(100) }
        waitFor { ShadowToast.getTextOfLatestToast() == "已为您录入1枚指纹" }
        assertFalse(fb.actionButton.isEnabled)
        repeat(3) { deskRoutes.pressFinger(desk, desk.lockers[0]); DeskFixture.settle(100) }
        waitFor { fb.actionButton.isEnabled }
        assertEquals(2, desk.lockers[0].fingerprints)
        fb.actionButton.performClick()
        assertEquals(ExecutiveTableNewActivity::class.java.name, shadowOf(fingers).nextStartedActivity.component!!.className)
        // With fingerprints on the lock the standing step ends on the done screen, which returns to the panel.
        val done = open(FingerDoneActivity::class.java)
        DialogButtonBinding.bind(content(done)).submitButton.performClick()
        assertEquals(ExecutiveTableNewActivity::class.java.name, shadowOf(done).nextStartedActivity.component!!.className)
    }

    @Test
    fun fingerLockShowsStateAddsClearsReconnectsAndGivesARemoteCode() {
        val (_, desk) = DeskFixture.signedInWithDesk("L1")
        val lock = desk.lockers[0]
        // Three fingerprints and 80 battery, so the list has rows and the state text appears.
        lock.fingerprints = 3
        lock.battery = 80
        openPanel()
        val mark = open(FingerMarkActivity::class.java, "key_furniture_id" to DESK, "key_lock_id" to "L1")
        val b = OrderDetailBinding.bind(content(mark))
        waitFor { b.tvItemEight.text == "安全保障中" && b.recyclerView.adapter?.itemCount == 3 }
        // Add one: the add screen follows the lock's progress and closes when the finger is in.
        b.btnLeft.performClick()
        val addIntent = shadowOf(mark).nextStartedActivity
        assertEquals(FingerprintAddActivity::class.java.name, addIntent.component!!.className)
        val add = Robolectric.buildActivity(FingerprintAddActivity::class.java, addIntent).setup().get()
        // The add screen sends its enrol request before any finger is pressed; three presses then
        // raise the count from 3 to 4.
        waitFor { backend.requests.any { it.method == "PUT" && it.path!!.contains("locker/fingerprint") } }
        repeat(3) { deskRoutes.pressFinger(desk, lock); DeskFixture.settle(100) }
        waitFor { lock.fingerprints == 4 }
        waitFor { add.isFinishing }
        waitFor { b.recyclerView.adapter?.itemCount == 4 }
        assertEquals("指纹录入成功", ShadowToast.getTextOfLatestToast())
        // Clear all after a confirm.
        b.btnRight.performClick()
        waitFor { (mark.supportFragmentManager.findFragmentByTag("simpleDialogFragment") as DialogFragment?)?.view != null }
        DialogConfirmBinding.bind((mark.supportFragmentManager.findFragmentByTag("simpleDialogFragment") as DialogFragment).requireView())
            .confirmText.performClick()
        // Clearing empties both the lock and the list.
        waitFor { lock.fingerprints == 0 && b.recyclerView.adapter?.itemCount == 0 }
        // This row asks the lock to reconnect.
        b.tvItemSeven.performClick()
        waitFor { lock.reconnects == 1 }
        // Remote open: a code on the desk's screen, valid 180 s.
        b.layoutContent.performClick()
        val remoteIntent = shadowOf(mark).nextStartedActivity
        assertEquals(RemoteOpenDoorActivity::class.java.name, remoteIntent.component!!.className)
        // The send time is reset so the screen offers a new code.
        SmsCodeTimer.setLastSendTime(0)
        val remote = Robolectric.buildActivity(RemoteOpenDoorActivity::class.java, remoteIntent).setup().get()
        val r = ActivitySettingsBinding.bind(content(remote))
        r.tvField6.performClick()
        // The click records one remote unlock and shows the countdown.
        waitFor { lock.remoteUnlocks == 1 && r.tvField8.visibility == View.VISIBLE }
        // Either 180s or 179s is accepted, because a second may pass before the text is read.
        assertTrue(r.tvField8.text.toString().contains("180s") || r.tvField8.text.toString().contains("179s"))
        assertEquals(View.GONE, r.tvField6.visibility)
        // Opened again within the 180 s, the screen goes on counting instead of offering a new code.
        val again = Robolectric.buildActivity(RemoteOpenDoorActivity::class.java, remoteIntent).setup().get()
        val a = ActivitySettingsBinding.bind(content(again))
        assertEquals(View.VISIBLE, a.tvField8.visibility)
        assertEquals(View.GONE, a.tvField6.visibility)
    }

    @Test
    fun anOfflineLockRefusesTheRemoteCode() {
        val (_, desk) = DeskFixture.signedInWithDesk("L1")
        // A lock in this state: the request fails, nothing is counted, and the send time stays 0,
        // so no countdown starts.
        desk.lockers[0].state = "DISCONNECTED"
        SmsCodeTimer.setLastSendTime(0)
        val remote = open(RemoteOpenDoorActivity::class.java, "key_furniture_id" to DESK, "key_lock_id" to "L1")
        ActivitySettingsBinding.bind(content(remote)).tvField6.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "远程开锁失败" }
        assertEquals(0, desk.lockers[0].remoteUnlocks)
        assertEquals(0L, SmsCodeTimer.getLastSendTime())
    }
}
