/*
 * Drives ExecutiveTableNewActivity against the desk routes: a DeskFixture desk is set up, the
 * panel is opened through its start method, and each test either pushes desk events through
 * deskRoutes or presses the panel's controls, then waits for the views or the desk's recorded
 * moves and heights to match. The controller field holds the open activity so close() can tear it
 * down after each test; a test that destroys it itself sets the field to null so teardown is
 * skipped. Touches are raw MotionEvents because the lift and preset buttons act on press and
 * release, not on a click.
 */
package com.valvotra.plus.ui.smart.executive

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.DialogFragment
import com.valvotra.backend.deskRoutes
import com.valvotra.plus.binding.ActivityExecutiveTableNewBinding
import com.valvotra.plus.binding.DialogConfirmBinding
import com.valvotra.plus.ui.smart.executive.DeskFixture.DESK
import com.valvotra.plus.ui.smart.executive.DeskFixture.PRODUCT
import com.valvotra.plus.ui.smart.executive.DeskFixture.texts
import com.valvotra.plus.ui.smart.executive.DeskFixture.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class ExecutiveTableNewActivityTest {

    /**
     * Null until openPanel builds the activity, and set back to null by a test that closes the
     * panel itself.
     */
    private var controller: ActivityController<ExecutiveTableNewActivity>? = null

    @After
    fun close() {
        // The safe-call chain makes teardown do nothing when no panel was opened or it was already
        // destroyed.
        controller?.pause()?.stop()?.destroy()
    }

    /** Opens the panel as the home tab does, and waits until it listens to the desk's events. */
    private fun openPanel(): Pair<ExecutiveTableNewActivity, ActivityExecutiveTableNewBinding> {
        // ExecutiveTableNewActivity.start is handed a context that records the intent instead of
        // starting anything, so the activity is built from exactly the intent and extras the start
        // method produces.
        var intent: android.content.Intent? = null
        val caller = object : android.content.ContextWrapper(RuntimeEnvironment.getApplication()) {
            override fun startActivity(i: android.content.Intent) { intent = i }
        }
        ExecutiveTableNewActivity.start(caller, DESK, PRODUCT)
        controller = Robolectric.buildActivity(ExecutiveTableNewActivity::class.java, intent).setup()
        val activity = controller!!.get()
        val b = ActivityExecutiveTableNewBinding.bind(DeskFixture.content(activity))
        // One listener on the desk shows the panel has subscribed to its events, and the desk's
        // name shows the first load has landed; tests push events only after both hold.
        waitFor { deskRoutes.listeners(DESK) == 1 && b.deviceNameText.text == "总裁桌一号" }
        return activity to b
    }

    private fun touch(v: View, action: Int) {
        val now = SystemClock.uptimeMillis()
        // Down time and event time are the same moment at point (1, 1) with no meta state; the
        // views under test read only the action.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1f, 1f, 0))
    }

    private fun confirmDialog(activity: ExecutiveTableNewActivity, tag: String) {
        waitFor { activity.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        // The cast expects a DialogFragment under this tag; its confirm view is reached through
        // the dialog's own view.
        val dialog = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
        DialogConfirmBinding.bind(dialog.requireView()).confirmText.performClick()
    }

    @Test
    fun panelShowsTheDeskAndKeepsItLiveFromTheDesksEvents() {
        val (_, desk) = DeskFixture.signedInWithDesk("L1")
        // Height 900 is shown as 90 on infoText2, one tenth of the stored value; the locked flag
        // and a battery of 20 on the first locker each add a notice to the message list.
        desk.height = 900
        desk.locked = true
        desk.lockers[0].battery = 20
        val (a, b) = openPanel()
        waitFor { b.infoText2.text == "90" && texts(b.messageList).contains("锁屉电量过低，需换电池。") }
        assertTrue(texts(b.messageList).contains("解锁"))
        // Once the desk reports itself connected the title changes and separator1 is hidden.
        deskRoutes.connection(desk, true)
        waitFor { b.titleText.text == "已连接" }
        assertEquals(View.GONE, b.separator1.visibility)
        // A socket that the server drops is noticed: the panel says so and subscribes again.
        deskRoutes.dropSockets()
        waitFor { b.titleText.text == "未连接" }
        waitFor { deskRoutes.listeners(DESK) == 1 }
        deskRoutes.connection(desk, true)
        waitFor { b.titleText.text == "已连接" }
        // 1000 is shown as 100 on both infoText2 and label1, the same tenth scaling.
        deskRoutes.moveTo(desk, 1000)
        waitFor { b.infoText2.text == "100" && b.label1.text == "100" }
        deskRoutes.setLocked(desk, false)
        waitFor { !texts(b.messageList).contains("解锁") }
        // A lifter state of 1 with a message adds a notice carrying a reset action and shows
        // separator2; state 0 with an empty message removes that notice again.
        deskRoutes.lifterState(desk, 1, "升降机过载")
        waitFor { texts(b.messageList).contains("重置") }
        assertEquals(View.VISIBLE, b.separator2.visibility)
        deskRoutes.lifterState(desk, 0, "")
        waitFor { !texts(b.messageList).contains("升降机过载") }
        deskRoutes.connection(desk, false)
        waitFor { b.titleText.text == "未连接" }
        // Closing the panel closes its web socket.
        controller!!.pause().stop().destroy()
        controller = null
        // The socket closes asynchronously after destroy, so openSockets on the routes is waited
        // for rather than read at once.
        waitFor { deskRoutes.openSockets == 0 }
        // ... and lets go of its view model's Stomp state and messages.
        assertFalse(a.mViewModel.stompConnecting.hasObservers() || a.mViewModel.stompSubscribed.hasObservers() || a.mViewModel.webSocketMessage.hasObservers())
    }

    @Test
    fun aHeldLiftButtonRepeatsEvery200msAndStopsOnRelease() {
        val (_, desk) = DeskFixture.signedInWithDesk()
        val (_, b) = openPanel()
        // Taken before the press so the elapsed time covers the whole hold, settle's slack
        // included. For example, 1050 ms held gives 1050 / 200 + 1 = 6 expected rises, and one
        // either side is accepted.
        val pressed = System.currentTimeMillis()
        touch(b.settingsButton, MotionEvent.ACTION_DOWN)
        DeskFixture.settle(1000)
        touch(b.settingsButton, MotionEvent.ACTION_UP)
        val expected = ((System.currentTimeMillis() - pressed) / 200 + 1).toInt()
        // Settling after release lets any rise already sent reach the desk before moves are
        // counted.
        DeskFixture.settle(600)
        val held = desk.moves.size
        // Once at the press, then every 200 ms while held (about a second).
        assertTrue("rises: $held, expected about $expected", held in (expected - 1)..(expected + 1))
        // A further wait with no new moves shows the repetition stopped at release.
        DeskFixture.settle(600)
        assertEquals(held, desk.moves.size)
        assertTrue(desk.moves.all { it == "rise" })
        // Each rise adds 10 to the desk's starting height of 800, so six rises give 860, shown as
        // 86.
        assertEquals(800 + held * 10, desk.height)
        waitFor { b.infoText2.text == ((800 + held * 10) / 10).toString() }
        touch(b.powerButton, MotionEvent.ACTION_DOWN)
        // Only that a fall was sent is checked, not how many.
        waitFor { desk.moves.contains("fall") }
        touch(b.powerButton, MotionEvent.ACTION_UP)
        DeskFixture.settle(600)
        // A locked desk refuses to lift.
        deskRoutes.setLocked(desk, true)
        // Height and move count before the press; neither may change while the desk is locked.
        val before = desk.height
        val sent = desk.moves.size
        touch(b.settingsButton, MotionEvent.ACTION_DOWN)
        DeskFixture.settle(600)
        touch(b.settingsButton, MotionEvent.ACTION_UP)
        DeskFixture.settle(300)
        assertEquals(before, desk.height)
        assertEquals(sent, desk.moves.size)
    }

    @Test
    fun dragOrPresetMovesTheDeskToAHeight() {
        val (_, desk) = DeskFixture.signedInWithDesk()
        // With presets at 780 and 1150 and the desk at its default 800, infoText2 starts at 80.
        desk.sitHeight = 780
        desk.standHeight = 1150
        val (_, b) = openPanel()
        waitFor { b.infoText2.text == "80" }
        // statusText4 sends the stand preset and statusText2 the sit preset, each as one height
        // move recorded as height:value.
        b.statusText4.performClick()
        waitFor { desk.height == 1150 }
        b.statusText2.performClick()
        waitFor { desk.height == 780 && b.infoText2.text == "78" }
        // Waiting after both moves shows that no further move followed them.
        DeskFixture.settle(800)
        assertEquals(listOf("height:1150", "height:780"), desk.moves)
        // A drag ends at half the range: 750 + 450 / 2.
        b.firstSeekBar.progress = 50
        // The progress is set without any drag; the release alone triggers the move.
        touch(b.firstSeekBar, MotionEvent.ACTION_UP)
        waitFor { desk.moves.size == 3 }
        assertEquals("height:975", desk.moves[2])
    }

    @Test
    fun presetEditorStoresTheEditedSitOrStandHeightWithinTheDesksRange() {
        val (_, desk) = DeskFixture.signedInWithDesk()
        desk.sitHeight = 780
        desk.standHeight = 1150
        val (_, b) = openPanel()
        waitFor { b.infoText2.text == "80" }
        // label3 opens the preset editor on the stand preset, so statusText3 shows 1150 as 115.
        b.label3.performClick()
        waitFor { b.statusText3.text == "115" && b.infoText3.text == "站姿档位高度" }
        // Held + adds 1 cm every 200 ms and stops at the desk's highest, 1200.
        touch(b.thumbnailImage, MotionEvent.ACTION_DOWN)
        // About 1500 / 200 = 7 or 8 steps from 115 would pass 120, so reading 120 shows the cap at
        // the desk's highest.
        DeskFixture.settle(1500)
        touch(b.thumbnailImage, MotionEvent.ACTION_UP)
        assertEquals("120", b.statusText3.text.toString())
        // label4 saves the edited preset to the desk without moving it.
        b.label4.performClick()
        waitFor { desk.standHeight == 1200 }
        // Sit: dragged to the bottom and held − stays at the lowest, 750.
        b.label2.performClick()
        waitFor { b.statusText3.text == "78" && b.infoText3.text == "坐姿档位高度" }
        // The pause lets the switch to the sit preset settle before the seek bar is moved.
        DeskFixture.settle(400)
        b.secondSeekBar.progress = 0
        touch(b.secondSeekBar, MotionEvent.ACTION_UP)
        touch(b.signalImage, MotionEvent.ACTION_DOWN)
        DeskFixture.settle(600)
        touch(b.signalImage, MotionEvent.ACTION_UP)
        assertEquals("75", b.statusText3.text.toString())
        b.label4.performClick()
        waitFor { desk.sitHeight == 750 }
        // The stand preset keeps the 1200 saved earlier, and editing presets sends no move to the
        // desk.
        assertEquals(1200, desk.standHeight)
        assertTrue(desk.moves.isEmpty())
    }

    @Test
    fun resetAfterConfirmAndUnlockFromANotice() {
        val (_, desk) = DeskFixture.signedInWithDesk()
        desk.height = 1000
        desk.locked = true
        val (activity, b) = openPanel()
        waitFor { texts(b.messageList).contains("解锁") }
        // The notice's button unlocks the desk; the notice goes.
        b.messageList.layoutManager!!.getChildAt(0)!!.findViewById<View>(com.valvotra.plus.R.id.unlock_reset).performClick()
        waitFor { !desk.locked && b.messageList.visibility == View.GONE }
        // statusText1 asks for a reset through the confirm dialog tagged simpleDialogFragment;
        // only after confirming is one reset sent, bringing the desk from 1000 down to 750, shown
        // as 75.
        b.statusText1.performClick()
        confirmDialog(activity, "simpleDialogFragment")
        waitFor { desk.height == 750 }
        assertEquals(listOf("reset"), desk.moves)
        waitFor { b.infoText2.text == "75" }
    }

    @Test
    fun oneNoticeOpensADialogSeveralOpenTheNoticeList() {
        val (_, desk) = DeskFixture.signedInWithDesk("L1")
        desk.locked = true
        val (activity, b) = openPanel()
        waitFor { texts(b.messageList).contains("解锁") }
        deskRoutes.connection(desk, true)
        // At this point the unlock notice is the only one, so a tap on batteryImage opens a dialog
        // tagged information rather than a list.
        waitFor { b.separator1.visibility == View.GONE }
        b.batteryImage.performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("information") != null }
        // A lock alert on the first locker, with null as its last argument, adds a second notice.
        deskRoutes.lockAlert(desk, desk.lockers[0], null)
        waitFor { texts(b.messageList).contains("锁屉未关门，请注意。") }
        // The pause keeps the second tap on batteryImage apart from the first.
        Thread.sleep(850)
        b.batteryImage.performClick()
        // With two notices the tap starts ExecutiveNotifyActivity, passing both as a parcelable
        // list under key_messages.
        val list = shadowOf(activity).nextStartedActivity
        assertEquals(ExecutiveNotifyActivity::class.java.name, list.component!!.className)
        assertEquals(2, list.getParcelableArrayListExtra<MessageData>("key_messages")!!.size)
        // The list screen shows them and unlocks from its notice too.
        val notify = Robolectric.buildActivity(ExecutiveNotifyActivity::class.java, list).setup().get()
        val rv = DeskFixture.content(notify) as androidx.recyclerview.widget.RecyclerView
        waitFor { texts(rv).contains("解锁") }
        rv.layoutManager!!.getChildAt(0)!!.findViewById<View>(com.valvotra.plus.R.id.unlock_reset).performClick()
        waitFor { !desk.locked }
    }

    @Test
    fun settingsOpenFromThePanelAndTheGuideOnFirstUse() {
        // guideSeen = false makes the panel start ExecutiveTableGuideActivity by itself once
        // loaded, so that intent is taken before any click.
        val (_, desk) = DeskFixture.signedInWithDesk("L1", guideSeen = false)
        val (activity, b) = openPanel()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val guide = shadowOf(activity).nextStartedActivity
        assertEquals(ExecutiveTableGuideActivity::class.java.name, guide.component!!.className)
        assertEquals(DESK, guide.getStringExtra("key_furniture_id"))
        // Each click below starts one activity; its intent is taken straight away and checked for
        // its class and the desk, product or lock id it carries.
        b.infoText1.performClick()
        val help = shadowOf(activity).nextStartedActivity
        assertEquals(ExecutiveHelpActivity::class.java.name, help.component!!.className)
        assertEquals(DESK, help.getStringExtra("device_id"))
        assertEquals(PRODUCT, help.getStringExtra("product_id"))
        b.editButton.performClick()
        val healthHelp = shadowOf(activity).nextStartedActivity
        assertEquals(HealthyHelpActivity::class.java.name, healthHelp.component!!.className)
        assertEquals(DESK, healthHelp.getStringExtra("key_furniture_id"))
        // The health help opened from editButton leaves the desk's health mode off.
        assertFalse(desk.healthOn)
        b.deviceIcon.performClick()
        val lock = shadowOf(activity).nextStartedActivity
        assertEquals(FingerMarkActivity::class.java.name, lock.component!!.className)
        assertEquals("L1", lock.getStringExtra("key_lock_id"))
        b.moreImage.performClick()
        val devices = shadowOf(activity).nextStartedActivity
        assertEquals(ExecutiveTuYaDeviceActivity::class.java.name, devices.component!!.className)
        assertEquals(DESK, devices.getStringExtra("key_furniture_id"))
    }
}
