/*
 * Opens the health screens for a signed-in desk and collects every control that
 * Host.unusableControls reports, covering each screen, the time dialog and the seven-day chart.
 * All of these are checked with one assertion. Before any screen opens, today's entry in the
 * desk's behaviors map gets a sitting total of 120 and a standing total of 60, so the chart has
 * data to draw.
 */
package com.valvotra.plus.ui.smart.executive

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import com.valvotra.plus.Host
import com.valvotra.plus.binding.ChartPageBinding
import com.valvotra.plus.binding.SwitchGroupsBinding
import com.valvotra.plus.model.RemindConfig
import com.valvotra.plus.ui.smart.executive.DeskFixture.DESK
import com.valvotra.plus.ui.smart.executive.DeskFixture.content
import com.valvotra.plus.ui.smart.executive.DeskFixture.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Every control of the health screens has a size and a word at 1080×1920; the seven-day bars show the totals. */
@RunWith(RobolectricTestRunner::class)
class HealthWalkTest {

    /**
     * Runs Robolectric's setup lifecycle with the extras these screens read: the fixture's desk
     * id, a reminder config, an open time one day back (86,400,000 ms) passed as a string, and a
     * start date of now passed as a long.
     */
    private fun <T : Activity> open(cls: Class<T>): T = Robolectric.buildActivity(cls, Intent(RuntimeEnvironment.getApplication(), cls)
        .putExtra("key_furniture_id", DESK).putExtra("key_table_remind_config", RemindConfig(true, 3600, "", false, 1800, false))
        .putExtra("key_open_time", (System.currentTimeMillis() - 86_400_000L).toString())
        .putExtra("key_start_date", System.currentTimeMillis())).setup().get()

    @Test
    fun healthScreensShowAWordOnEachControlAndTheWeekBars() {
        val (_, desk) = DeskFixture.signedInWithDesk()
        // The same string keys the behaviors map and fills each record's day field, so both name
        // the same day.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
        // Builds one posture's record. Only pos and total_time vary between the two records.
        fun behavior(pos: String, total: Int) = mapOf("average_time" to 10, "count" to 1, "day" to today, "desk_id" to DESK,
            "kcal" to 1.0, "longest_time" to 10, "owner_id" to "u", "pos" to pos, "top" to false, "total_time" to total)
        desk.behaviors[today] = mapOf("day" to today, "sit" to behavior("sit", 120), "stand" to behavior("stand", 60))
        // Each problem is prefixed with its screen's name, so the single assertion below reports
        // every problem instead of stopping at the first.
        val bad = mutableListOf<String>()
        for (cls in listOf(HealthyHelpActivity::class.java, ExecutiveHealthyActivity::class.java, RemindTypeActivity::class.java)) {
            val a = open(cls)
            DeskFixture.settle(300)
            Host.unusableControls(a).forEach { bad.add("${cls.simpleName} $it") }
        }
        val manage = open(SittingMangeActivity::class.java)
        Host.unusableControls(manage).forEach { bad.add("SittingMangeActivity $it") }
        SwitchGroupsBinding.bind(content(manage)).tertiaryText.performClick()
        // The tap shows the dialog through a fragment transaction, so its view exists only after
        // the looper has run.
        waitFor { manage.supportFragmentManager.findFragmentByTag("TimeDurationDialogFragment")?.view != null }
        val dialog = (manage.supportFragmentManager.findFragmentByTag("TimeDurationDialogFragment") as DialogFragment).dialog!!
        // The dialog has its own window outside the activity's content, so its decor view is
        // checked separately.
        Host.unusableControls(dialog.window!!.decorView).forEach { bad.add("time dialog $it") }

        val week = open(SevenDayTotalActivity::class.java)
        val b = ChartPageBinding.bind(content(week))
        // Waiting for the first bar to reach 100 keeps the control check and the assertions below
        // from running against an empty chart.
        waitFor { b.progressBar.progress == 100 }
        Host.unusableControls(week).forEach { bad.add("SevenDayTotalActivity $it") }
        assertEquals(emptyList<String>(), bad)
        // Sitting 120 min against standing 60: the bars are drawn as values, full and half.
        for (bar in listOf<ProgressBar>(b.progressBar, b.progressBarSecond)) {
            assertFalse(bar.isIndeterminate)
            assertEquals(View.VISIBLE, bar.visibility)
            assertTrue(bar.width > 0 && bar.height > 0)
        }
        // Standing 60 against sitting 120 gives 60 / 120 = 50 percent.
        assertEquals(50, b.progressBarSecond.progress)
    }
}
