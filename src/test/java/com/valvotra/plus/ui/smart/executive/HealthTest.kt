package com.valvotra.plus.ui.smart.executive

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import com.valvotra.plus.binding.ActivityRemindTypeBinding
import com.valvotra.plus.binding.DialogConfirmBinding
import com.valvotra.plus.binding.SwitchGroupsBinding
import com.valvotra.plus.binding.ToolbarButtonBinding
import com.valvotra.plus.model.RemindConfig
import com.valvotra.plus.ui.smart.executive.DeskFixture.DESK
import com.valvotra.plus.ui.smart.executive.DeskFixture.backend
import com.valvotra.plus.ui.smart.executive.DeskFixture.content
import com.valvotra.plus.ui.smart.executive.DeskFixture.texts
import com.valvotra.plus.ui.smart.executive.DeskFixture.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class HealthTest {

    /**
     * The 3600 and 1800 here are what the reminder screen shows as one hour and thirty minutes.
     */
    private val remind = RemindConfig(false, 3600, "", false, 1800, false)

    /**
     * Every screen in these tests gets the same desk id and reminder config.
     */
    private fun intent(cls: Class<*>) = Intent(RuntimeEnvironment.getApplication(), cls)
        .putExtra("key_furniture_id", DESK).putExtra("key_table_remind_config", remind)

    @Test
    fun agreeingTurnsHealthOnAndOpensTheDay() {
        val (_, desk) = DeskFixture.signedInWithDesk()
        val help = Robolectric.buildActivity(HealthyHelpActivity::class.java, intent(HealthyHelpActivity::class.java)).setup().get()
        ToolbarButtonBinding.bind(content(help)).button.performClick()
        waitFor { (help.supportFragmentManager.findFragmentByTag("simpleDialogFragment") as DialogFragment?)?.view != null }
        DialogConfirmBinding.bind((help.supportFragmentManager.findFragmentByTag("simpleDialogFragment") as DialogFragment).requireView())
            .confirmText.performClick()
        // Agreeing both turns health on for the desk and starts the day screen.
        waitFor { desk.healthOn && shadowOf(help).peekNextStartedActivity() != null }
        val day = shadowOf(help).nextStartedActivity
        assertEquals(ExecutiveHealthyActivity::class.java.name, day.component!!.className)
        assertEquals(DESK, day.getStringExtra("key_furniture_id"))
        // The open time travels as a string of milliseconds, and it is never later than now.
        assertTrue(day.getStringExtra("key_open_time")!!.toLong() <= System.currentTimeMillis())
    }

    @Test
    fun oneDayShowsSitAndStandThenSevenDaysAndSittingReminder() {
        val (_, desk) = DeskFixture.signedInWithDesk()
        // The date format matches the day query the screen sends, so the record is keyed by that
        // day.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
        fun behavior(pos: String, count: Int, avg: Int, longest: Int, total: Int) = mapOf(
            "average_time" to avg, "count" to count, "day" to today, "desk_id" to DESK, "kcal" to 12.5,
            "longest_time" to longest, "owner_id" to "u", "pos" to pos, "top" to false, "total_time" to total
        )
        // Sit has 4 sessions with the longest at 45; stand has 3. The wait below looks for the sit
        // longest value 45 and the stand count 3.
        desk.behaviors[today] = mapOf("day" to today, "sit" to behavior("sit", 4, 30, 45, 120),
            "stand" to behavior("stand", 3, 20, 35, 60))
        // An open time three days back; with it the seven-day link is expected to be visible.
        val opened = System.currentTimeMillis() - 3 * 86_400_000L
        val healthy = Robolectric.buildActivity(ExecutiveHealthyActivity::class.java,
            intent(ExecutiveHealthyActivity::class.java).putExtra("key_open_time", opened.toString())).setup().get()
        val root = content(healthy)
        waitFor { backend.requests.any { it.path!!.contains("day/behavior?day=$today") } }
        waitFor { texts(root).contains("45") && texts(root).contains("3") }
        // Seven days.
        val sevenDay = root.findViewById<View>(com.valvotra.plus.R.id.tvSevenDayTotal)
        assertEquals(View.VISIBLE, sevenDay.visibility)
        sevenDay.performClick()
        val seven = shadowOf(healthy).nextStartedActivity
        assertEquals(SevenDayTotalActivity::class.java.name, seven.component!!.className)
        // Building the seven-day screen makes it request the multi-day behaviour.
        Robolectric.buildActivity(SevenDayTotalActivity::class.java, seven).setup()
        waitFor { backend.requests.any { it.path!!.contains("days/behavior?") } }
        // Sitting reminder.
        root.findViewById<View>(com.valvotra.plus.R.id.tvSittingManage).performClick()
        val manage = shadowOf(healthy).nextStartedActivity
        assertEquals(SittingMangeActivity::class.java.name, manage.component!!.className)
    }

    @Test
    fun sittingReminderSwitchAndSoundAreSaved() {
        val (_, desk) = DeskFixture.signedInWithDesk()
        val manage = Robolectric.buildActivity(SittingMangeActivity::class.java, intent(SittingMangeActivity::class.java)).setup().get()
        val b = SwitchGroupsBinding.bind(content(manage))
        // Both intervals come from the config in the intent, and the second group stays hidden
        // while the reminder is off.
        assertEquals("1小时", b.quaternaryText.text.toString())
        assertEquals("30分钟", b.senaryText.text.toString())
        assertEquals(View.GONE, b.secondGroup.visibility)
        // Marked pressed before the click, as a finger tap would leave it.
        b.switchView.isPressed = true
        b.switchView.performClick()
        waitFor { desk.remind["on"] == true }
        assertEquals(View.VISIBLE, b.secondGroup.visibility)
        // The sound: voice announcement chosen on its screen, saved on return.
        b.primaryText.performClick()
        val typeIntent = shadowOf(manage).nextStartedActivity
        assertEquals(RemindTypeActivity::class.java.name, typeIntent.component!!.className)
        val type = Robolectric.buildActivity(RemindTypeActivity::class.java, typeIntent).setup().get()
        val t = ActivityRemindTypeBinding.bind(content(type))
        assertTrue(t.optionOne.isChecked)
        // Picks the third option, which saves voice on, sound off, and keeps the reminder on.
        t.optionThree.isChecked = true
        t.confirmText.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(type).resultCode)
        // The result is handed over by hand, because the two activities are built separately
        // rather than launched through Robolectric.
        shadowOf(manage).receiveResult(typeIntent, Activity.RESULT_OK, shadowOf(type).resultIntent)
        waitFor { desk.remind["voice_on"] == true }
        assertEquals(false, desk.remind["sound_on"])
        assertEquals(true, desk.remind["on"])
        // Leaving with the back key sets the refresh flag for the caller.
        manage.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK))
        assertTrue(shadowOf(manage).resultIntent.getBooleanExtra("key_is_need_refresh", false))
    }
}
