/*
 * Walks the Mine tab of a signed-in MainActivity and every screen reached from it, asserting at
 * each stop that Host.unusableControls reports nothing for the whole activity. The walk is a
 * chain: a click on a bound view starts an activity, next() builds the most recently started one
 * with setup(), and usable() checks it before the next click is made on it. SignedIn.fresh() runs
 * before each test, and the test calls SignedIn.account() before MainActivity is built.
 */
package com.valvotra.plus.ui.mine

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.valvotra.plus.Host
import com.valvotra.plus.binding.LogoutPageBinding
import com.valvotra.plus.binding.ProfileScrollBinding
import com.valvotra.plus.binding.ToolbarInfoBinding
import com.valvotra.plus.binding.BookingDetailBinding
import com.valvotra.plus.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Mine tab and the screens it opens: each control they listen to has a size and a word. */
@RunWith(RobolectricTestRunner::class)
class MineWalkTest {
    @Before
    fun start() = SignedIn.fresh()

    /**
     * The first child of the content frame is the root of the screen's layout, which is what the
     * generated bindings bind to.
     */
    private fun content(a: Activity): View = a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    /** The screen started last, opened as the system would. */
    @Suppress("UNCHECKED_CAST")
    private fun next(): Activity {
        // Takes intents off the application's started queue until it is empty, so only the last
        // one is kept and earlier starts from the same click are dropped.
        var intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        while (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null)
            intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The activity class is loaded from the intent's component name, so any screen can be
        // opened without naming its type here.
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    /**
     * The activity's simple class name is the assertion message, so a failure names the screen
     * whose controls were unusable.
     */
    private fun usable(a: Activity) = assertEquals(a.javaClass.simpleName, emptyList<String>(), Host.unusableControls(a))

    @Test
    fun mineScreensCanBeUsed() {
        SignedIn.account()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The Mine fragment's view is created after setup returns; requireView() on it below would
        // throw before this wait is met.
        Host.waitFor { main.supportFragmentManager.fragments.any { it is MineFragment && it.view != null } }
        // The home tab is walked with its own screens.
        main.supportFragmentManager.fragments.filter { it !is MineFragment }.forEach { it.view?.visibility = View.GONE }
        usable(main)
        // The Mine tab's own layout is bound as ProfileScrollBinding; its rows are the entry
        // points clicked in turn.
        val mine = ProfileScrollBinding.bind(main.supportFragmentManager.fragments.first { it is MineFragment }.requireView())
        mine.emailText.performClick()
        usable(next())
        mine.itemFive.performClick()
        usable(next())
        mine.itemThree.performClick()
        val more = next()
        usable(more)
        // The first row of the screen opened from itemThree leads on to the account screen, whose
        // rows are walked next.
        LogoutPageBinding.bind(content(more)).tvFirst.performClick()
        val account = next()
        val a = ToolbarInfoBinding.bind(content(account))
        // The password row's word comes with the server's answer.
        Host.waitFor { a.timeText.text.isNotEmpty() }
        usable(account)
        a.timeText.performClick()
        usable(next())
        a.valueText.performClick()
        val guide = next()
        usable(guide)
        BookingDetailBinding.bind(content(guide)).footerText.performClick()
        usable(next())
    }
}
