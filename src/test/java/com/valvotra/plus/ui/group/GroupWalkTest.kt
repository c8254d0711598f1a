/*
 * Walks the group screens against the in-process backend and asserts, screen by screen, that
 * Host.unusableControls reports nothing. It first opens the group list and group selection while
 * no group exists. It then adds one group with one member through groupRoutes and follows taps
 * from the list to the member screen and on to the screens that one starts. Each next screen is
 * built from the intent its predecessor started, so taps and next calls must alternate in this
 * order. Each wait polls an adapter count or the pick screen's member list until the backend data
 * has loaded.
 */
package com.valvotra.plus.ui.group

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvotra.backend.groupRoutes
import com.valvotra.plus.Host
import com.valvotra.plus.binding.EmptyStateBinding2
import com.valvotra.plus.binding.RecordListBinding
import com.valvotra.plus.binding.SideBarBinding
import com.valvotra.plus.ui.mine.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The group screens: each control they listen to has a size and a word. */
@RunWith(RobolectricTestRunner::class)
class GroupWalkTest {
    @Before
    fun start() = SignedIn.fresh()

    /**
     * Root view that the activity set as its content; the generated bindings are bound to it.
     */
    private fun content(a: Activity): View = a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    @Suppress("UNCHECKED_CAST")
    private fun next(from: Activity): Activity {
        // nextStartedActivity removes the intent it returns, so the same start is never opened
        // twice. If the click started nothing, reading its component throws.
        val intent = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    private fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), cls)): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    private fun tap(list: RecyclerView, position: Int) {
        Host.unusableControls(list.context as Activity)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * The screen's class name is the assertion message, so a failure names the screen and lists
     * what was unusable.
     */
    private fun usable(a: Activity) = assertEquals(a.javaClass.simpleName, emptyList<String>(), Host.unusableControls(a))

    @Test
    fun groupScreensCanBeUsed() {
        val ann = SignedIn.account()
        val empty = open(GroupListActivity::class.java)
        // No group exists yet, so the list waits for its empty-state group to show instead of a
        // row.
        Host.waitFor { EmptyStateBinding2.bind(content(empty)).group.visibility == View.VISIBLE }
        usable(empty)
        // Selection is opened with a furniture id but no group id.
        usable(open(SelectGroupActivity::class.java, Intent(empty, SelectGroupActivity::class.java).putExtra("key_furniture_id", "f1")))

        // One group plus one added member, so the list below holds exactly one row.
        val team = groupRoutes.addGroup("Team A", ann)
        groupRoutes.addMember(team, "Carol", "13700000001")
        val list = open(GroupListActivity::class.java)
        val l = EmptyStateBinding2.bind(content(list))
        Host.waitFor { l.recyclerView.adapter?.itemCount == 1 }
        usable(list)
        tap(l.recyclerView, 0)
        val members = next(list)
        val m = SideBarBinding.bind(content(members))
        Host.waitFor { m.recyclerView.adapter?.itemCount == 3 } // the search header and two members
        usable(members)
        // The more button starts a screen of its own, which next then opens.
        m.ivMore.performClick()
        usable(next(members))
        (m.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView as ViewGroup).getChildAt(0).performClick() // the search header
        usable(next(members))
        // Position 2 is the second member, after the header at 0.
        tap(m.recyclerView, 2)
        usable(next(members))

        // This time the group id is passed as well.
        val select = open(SelectGroupActivity::class.java, Intent(list, SelectGroupActivity::class.java)
            .putExtra("key_furniture_id", "f1").putExtra("key_group_id", team.groupId))
        Host.waitFor { (RecordListBinding.bind(content(select)).recyclerView.adapter?.itemCount ?: 0) >= 2 } // the group and the footer
        usable(select)
        val pick = open(SelectMemberActivity::class.java, Intent(list, SelectMemberActivity::class.java).putExtra("KV_LOGIN_ORG_ID", team.groupId))
        // The pick screen exposes its loaded members directly, and two are expected, as on the
        // member screen.
        Host.waitFor { pick.members.size == 2 }
        usable(pick)
    }
}
