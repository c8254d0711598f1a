/*
 * Walks the group screens against Host.backend and groupRoutes. It covers listing and creating
 * groups, the member list with its letter index and paging, member search, group settings for
 * admins and plain members, member details, sharing furniture to a group, and picking a member.
 * Each test starts from SignedIn.fresh(), seeds groups straight into groupRoutes, opens an
 * activity with extras and drives it through bindings over the layout root. It then checks both
 * the UI and the route state that the requests changed. Dialogs are found by fragment tag.
 */
package com.valvotra.plus.ui.group

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvotra.backend.GroupRoutes
import com.valvotra.backend.groupRoutes
import com.valvotra.plus.Host
import com.valvotra.plus.binding.ActivityGroupSettingBinding
import com.valvotra.plus.binding.CircleTextButtonBinding
import com.valvotra.plus.binding.ConfirmDialogBinding2
import com.valvotra.plus.binding.DialogConfirmBinding
import com.valvotra.plus.binding.DialogEditNameBinding
import com.valvotra.plus.binding.EditTextListBinding
import com.valvotra.plus.binding.MemberItemBinding4
import com.valvotra.plus.binding.EmptyStateBinding2
import com.valvotra.plus.binding.PickerDialogBinding
import com.valvotra.plus.binding.RecordListBinding
import com.valvotra.plus.binding.SideBarBinding
import com.valvotra.plus.model.Member
import com.valvotra.plus.ui.mine.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class GroupTest {
    /**
     * One backend object is shared by all tests. Its recorded requests let tests check which calls
     * were sent and what they carried.
     */
    private val backend = Host.backend

    @Before
    fun start() = SignedIn.fresh()

    private fun content(a: Activity): View = a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    /**
     * Only String, Boolean and Member values become extras. A value of any other type falls
     * through the when and is dropped without error, so a new extra type needs its own branch.
     */
    private fun <T : Activity> open(cls: Class<T>, vararg extras: Pair<String, Any>): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), cls)
        for ((k, v) in extras) when (v) {
            is String -> intent.putExtra(k, v)
            is Boolean -> intent.putExtra(k, v)
            is Member -> intent.putExtra(k, v)
        }
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Lays the list out as the screen would draw it, then taps row [position] of the adapter. */
    private fun tap(list: RecyclerView, position: Int) {
        // An exact 1080 by 4000 measure and layout creates views for the visible rows. Without it
        // findViewHolderForAdapterPosition returns null and the !! throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Idling the main looper runs work posted by the click before the test checks what was
        // started.
        ShadowLooper.idleMainLooper()
    }

    /**
     * Presses the confirm button of the dialog tagged simpleDialogFragment. Each destructive
     * action in these tests goes through this dialog.
     */
    private fun confirm(activity: androidx.fragment.app.FragmentActivity) {
        val dialog = SignedIn.dialog<DialogFragment>(activity, "simpleDialogFragment")
        DialogConfirmBinding.bind(dialog.requireView()).confirmText.performClick()
    }

    /**
     * addGroup puts the creator in as the first member. The pair is therefore Ann's new group and
     * Ann's own membership in it.
     */
    private fun teamOfAnn(): Pair<GroupRoutes.Group, GroupRoutes.GroupMember> {
        val ann = SignedIn.account()
        val team = groupRoutes.addGroup("Team A", ann)
        return team to team.members.first()
    }

    @Test
    fun groupListShowsTheGroupsAndCreatesOne() {
        SignedIn.account()
        val page = open(GroupListActivity::class.java)
        val b = EmptyStateBinding2.bind(content(page))
        // First waits for the groups request, then for the empty-state group to show. The create
        // action is tapped only after the screen knows there are no groups.
        Host.waitFor { backend.requests.any { it.path!!.endsWith("group/user/groups") } }
        Host.waitFor { b.group.visibility == View.VISIBLE }
        b.actionText.performClick()
        val dialog = SignedIn.dialog<DialogFragment>(page, "editNameDialogFragment")
        val d = ConfirmDialogBinding2.bind(dialog.requireView())
        assertEquals("创建团队", d.secondaryText.text.toString())
        d.inputField.setText("研发部")
        d.sureText.performClick()
        // After the create, the list must replace the empty state and hold exactly one group.
        Host.waitFor { b.recyclerView.visibility == View.VISIBLE && b.recyclerView.adapter?.itemCount == 1 }
        val team = groupRoutes.groups.values.single()
        assertEquals("研发部", team.name)

        tap(b.recyclerView, 0)
        // The member screen is opened for a result. Its intent must carry the group id, the admin
        // flag (true for the creator) and Ann's own member id.
        val toMembers = shadowOf(page).nextStartedActivityForResult.intent
        assertEquals(GroupMemberActivity::class.java.name, toMembers.component!!.className)
        assertEquals(team.groupId, toMembers.getStringExtra("KV_LOGIN_ORG_ID"))
        assertTrue(toMembers.getBooleanExtra("KV_LOGIN_ORG_ADMIN", false))
        assertEquals(team.members.single().memberId, toMembers.getStringExtra("key_member_id"))
    }

    @Test
    fun membersAreGroupedByInitialWithAdminsFirst() {
        val (team, me) = teamOfAnn()
        // The index i gives each added member a different mobile number, ending in 0 to 5.
        listOf("张三", "bob", "Alice", "李四", "123", "刘洋").forEachIndexed { i, name -> groupRoutes.addMember(team, name, "1390000000$i") }
        val page = open(GroupMemberActivity::class.java, "KV_LOGIN_ORG_ID" to team.groupId, "KV_LOGIN_ORG_ADMIN" to true,
            "KV_LOGIN_ORG_NAME" to "Team A", "key_member_id" to me.memberId)
        // Seven is Ann plus the six added members.
        Host.waitFor { page.members.size == 7 }
        // Ann comes first under the blank index, then names sort by initial letter. Here that is
        // Alice, bob, then 李四 and 刘洋 under L, then 张三 under Z. The digits-only name goes last
        // under "#".
        assertEquals(listOf("Ann", "Alice", "bob", "李四", "刘洋", "张三", "123"), page.members.map { it.name })
        assertEquals(listOf(" ", "A", "B", "L", "L", "Z", "#"), page.members.map { it.indexDes })
        // Each letter heads its group once.
        assertEquals(listOf(false, false, false, false, true, false, false), page.members.map { it.isHideIndexDes })
        assertEquals("Team A", SideBarBinding.bind(content(page)).toolbarTitle.text.toString())
        // Touching a letter scrolls to its first member's row, which stands after the search header.
        val b = SideBarBinding.bind(content(page))
        val scrolled = mutableListOf<Int>()
        // A layout manager that records each scrollToPosition call captures the target row without
        // depending on real scrolling.
        b.recyclerView.layoutManager = object : LinearLayoutManager(page) {
            override fun scrollToPosition(position: Int) { scrolled.add(position); super.scrollToPosition(position) }
        }
        val z = b.sideBar.dataResource.indexOf("Z")
        // The touch lands in the middle of the slot for Z: the bar height times (index of Z plus
        // 0.5), divided by the number of letters.
        val y = b.sideBar.height * (z + 0.5f) / b.sideBar.dataResource.size
        b.sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, y, 0))
        Host.waitFor { scrolled.isNotEmpty() }
        // The member named 张三 is at index 5 of members, so the expected scroll target is adapter
        // row 6.
        assertEquals(page.members.indexOfFirst { it.indexDes == "Z" } + 1, scrolled.single())
    }

    @Test
    fun aLargeGroupIsFetchedPageByPage() {
        val (team, me) = teamOfAnn()
        // Each padded mobile has eleven digits, for example "137" followed by "00000001" for i =
        // 1. Together with Ann this makes 151 members.
        for (i in 1..150) groupRoutes.addMember(team, "m$i", "137" + i.toString().padStart(8, '0'))
        val page = open(GroupMemberActivity::class.java, "KV_LOGIN_ORG_ID" to team.groupId, "KV_LOGIN_ORG_ADMIN" to true,
            "KV_LOGIN_ORG_NAME" to "Team A", "key_member_id" to me.memberId)
        Host.waitFor { page.members.size == 151 }
        // All 151 members must arrive through exactly two /members requests. The screen keeps
        // requesting until the list is complete.
        assertEquals(2, backend.requests.count { it.path!!.endsWith("/members") })
    }

    @Test
    fun memberSearchFindsByName() {
        val (team, me) = teamOfAnn()
        groupRoutes.addMember(team, "Carol", "13700000001")
        groupRoutes.addMember(team, "Dave", "13700000002")
        val page = open(GroupMemberSearchActivity::class.java, "KV_LOGIN_ORG_ID" to team.groupId, "KV_LOGIN_ORG_ADMIN" to true,
            "key_member_id" to me.memberId)
        val b = EditTextListBinding.bind(content(page))
        b.editText.setText("Car")
        // Typing alone sends nothing at once. Moving the main looper 600 ms forward runs any
        // search work that the text change posted with a delay.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        Host.waitFor { (b.recyclerView.adapter?.itemCount ?: 0) >= 1 && backend.requests.any { it.path!!.endsWith("/members") } }
        // The last /members request body must carry the typed text as the JSON field search.
        val sent = backend.requests.last { it.path!!.endsWith("/members") }.body.readUtf8()
        assertTrue(sent.contains("\"search\":\"Car\""))
        Host.waitFor { b.recyclerView.findViewHolderForAdapterPosition(0) != null }
        // Rows use data binding, so DataBindingUtil.getBinding on the row's itemView gives the
        // row's name and phone views.
        val row = DataBindingUtil.getBinding<MemberItemBinding4>(b.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView)!!
        assertEquals("Carol", row.nameText.text.toString())
        assertEquals("13700000001", row.phoneText.text.toString())
    }

    @Test
    fun anAdminRenamesAddsMasksAndDismisses() {
        val (team, _) = teamOfAnn()
        val page = open(GroupSettingActivity::class.java, "KV_LOGIN_ORG_ID" to team.groupId, "KV_LOGIN_ORG_ADMIN" to true,
            "KV_LOGIN_ORG_NAME" to "Team A")
        val b = ActivityGroupSettingBinding.bind(content(page))
        // An admin sees the top group of rows and not the bottom one, which holds the quit row.
        assertEquals(View.VISIBLE, b.groupTop.visibility)
        assertEquals(View.GONE, b.groupBottom.visibility)
        Host.unusableControls(page)
        assertEquals(View.GONE, b.containerFour.visibility) // no quit for an admin

        b.containerOne.performClick()
        var dialog = SignedIn.dialog<DialogFragment>(page, "editNameDialogFragment")
        ConfirmDialogBinding2.bind(dialog.requireView()).apply { inputField.setText("Team X"); sureText.performClick() }
        // The rename is checked on screen first, then in the group record kept by groupRoutes.
        Host.waitFor { b.textTwo.text.toString() == "Team X" }
        assertEquals("Team X", team.name)

        b.addMemberText.performClick()
        dialog = SignedIn.dialog(page, "addMemberDialogFragment")
        DialogEditNameBinding.bind(dialog.requireView()).apply { etName.setText("Eve"); etInput.setText("13600000000"); tvSure.performClick() }
        // The add dialog sends both the name and the mobile, and the new member must show up in
        // team.members with both.
        Host.waitFor { team.members.any { it.name == "Eve" && it.mobile == "13600000000" } }

        // The switch is pressed by the user.
        b.toggleSwitch.isPressed = true
        b.toggleSwitch.isChecked = true
        // Turning the switch on must set MOBILE_MASKED to true in the group's properties.
        Host.waitFor { team.properties["MOBILE_MASKED"] == true }

        // containerThree is the dismiss row. After confirmation the group is gone from groupRoutes
        // and the screen finishes with a result.
        b.containerThree.performClick()
        confirm(page)
        Host.waitFor { page.isFinishing }
        assertFalse(groupRoutes.groups.containsKey(team.groupId))
        val result = shadowOf(page).resultIntent
        assertTrue(result.getBooleanExtra("key_is_need_back_to_group_list", false))
        // The result carries key_is_need_back_to_group_list and the group's current name, already
        // "Team X" after the rename.
        assertEquals("Team X", result.getStringExtra("KV_LOGIN_ORG_NAME"))
    }

    @Test
    fun aMemberQuits() {
        val ann = SignedIn.account()
        val bob = backend.addAccount("13900139000", "x", "Bob")
        val team = groupRoutes.addGroup("Team B", bob)
        groupRoutes.addMember(team, "Ann", ann.mobile)
        team.properties["MOBILE_MASKED"] = true
        val page = open(GroupSettingActivity::class.java, "KV_LOGIN_ORG_ID" to team.groupId, "KV_LOGIN_ORG_ADMIN" to false,
            "KV_LOGIN_ORG_NAME" to "Team B")
        val b = ActivityGroupSettingBinding.bind(content(page))
        Host.waitFor { b.toggleSwitch.isChecked }
        assertEquals(View.GONE, b.groupTop.visibility)
        assertEquals(View.VISIBLE, b.groupBottom.visibility)
        // A plain member sees neither the rename, add nor dismiss rows.
        Host.unusableControls(page)
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), listOf(b.containerOne, b.addMemberText, b.containerThree).map { it.visibility })
        // containerFour is the quit row. Confirming removes Ann's membership, matched by her
        // mobile, and asks the caller to go back to the group list.
        b.containerFour.performClick()
        confirm(page)
        Host.waitFor { page.isFinishing }
        assertTrue(team.members.none { it.mobile == ann.mobile })
        assertTrue(shadowOf(page).resultIntent.getBooleanExtra("key_is_need_back_to_group_list", false))
    }

    @Test
    fun anAdminEditsAndRemovesAMember() {
        val (team, me) = teamOfAnn()
        val carol = groupRoutes.addMember(team, "Carol", "13700000001")
        val members = open(GroupMemberActivity::class.java, "KV_LOGIN_ORG_ID" to team.groupId, "KV_LOGIN_ORG_ADMIN" to true,
            "KV_LOGIN_ORG_NAME" to "Team A", "key_member_id" to me.memberId)
        Host.waitFor { members.members.size == 2 }
        // Adapter row 2 is the search header plus one, which is members[1], Carol, since Ann sorts
        // first.
        tap(SideBarBinding.bind(content(members)).recyclerView, 2) // row 0 is the search header
        val toInfo = shadowOf(members).nextStartedActivityForResult.intent
        assertEquals(GroupMemberInfoActivity::class.java.name, toInfo.component!!.className)

        // The info screen is built from the captured intent, so it runs with exactly the extras
        // the member list passed.
        val info = Robolectric.buildActivity(GroupMemberInfoActivity::class.java, toInfo).setup().get()
        val b = CircleTextButtonBinding.bind(content(info))
        assertEquals("Carol", b.textOne.text.toString())
        assertEquals(View.VISIBLE, b.actionButton.visibility)
        b.textFour.performClick()
        val dialog = SignedIn.dialog<DialogFragment>(info, "addMemberDialogFragment")
        DialogEditNameBinding.bind(dialog.requireView()).apply { etName.setText("Caroline"); tvSure.performClick() }
        Host.waitFor { carol.name == "Caroline" }
        // The backend record changes first. The waits then require the shown name to follow.
        Host.waitFor { b.textOne.text.toString() == "Caroline" }

        b.actionButton.performClick()
        confirm(info)
        Host.waitFor { info.isFinishing }
        assertTrue(team.members.none { it.memberId == carol.memberId })
        // Removing a member finishes with key_is_need_refresh true, so the caller knows its list
        // changed.
        assertTrue(shadowOf(info).resultIntent.getBooleanExtra("key_is_need_refresh", false))
    }

    @Test
    fun aMemberEditsOnlyTheirOwnEntry() {
        val ann = SignedIn.account()
        val bob = backend.addAccount("13900139000", "x", "Bob")
        val team = groupRoutes.addGroup("Team B", bob)
        val mine = groupRoutes.addMember(team, "Ann", ann.mobile)
        val bobInTeam = team.members.first()
        // Builds the parcelable Member that GroupMemberInfoActivity reads from KEY_CONTACT_INFO,
        // filled with the route member's id, name, role and mobile.
        fun member(m: GroupRoutes.GroupMember) = Member("", false, true, m.memberId, m.name, m.role, m.mobile, null, false)
        var info = open(GroupMemberInfoActivity::class.java, "KEY_CONTACT_INFO" to member(bobInTeam), "KV_LOGIN_ORG_ID" to team.groupId,
            "KV_LOGIN_ORG_ADMIN" to false, "key_member_id" to mine.memberId)
        var b = CircleTextButtonBinding.bind(content(info))
        // A non-admin looking at another member's entry gets neither the edit row nor the remove
        // button.
        assertEquals(View.GONE, b.textFour.visibility)
        assertEquals(View.GONE, b.actionButton.visibility)

        info = open(GroupMemberInfoActivity::class.java, "KEY_CONTACT_INFO" to member(mine), "KV_LOGIN_ORG_ID" to team.groupId,
            "KV_LOGIN_ORG_ADMIN" to false, "key_member_id" to mine.memberId)
        b = CircleTextButtonBinding.bind(content(info))
        assertEquals(View.VISIBLE, b.textFour.visibility)
        b.textFour.performClick()
        val dialog = SignedIn.dialog<DialogFragment>(info, "addMemberDialogFragment")
        DialogEditNameBinding.bind(dialog.requireView()).apply { etName.setText("Annie"); tvSure.performClick() }
        Host.waitFor { mine.name == "Annie" }
        // The self-edit must be sent as a POST to a path ending in /user/member.
        assertTrue(backend.requests.any { it.path!!.endsWith("/user/member") && it.method == "POST" })
    }

    @Test
    fun furnitureIsSharedToAGroupAndUnshared() {
        val (team, _) = teamOfAnn()
        var page = open(SelectGroupActivity::class.java, "key_furniture_id" to "f1", "key_is_only_select_admin" to true)
        var b = RecordListBinding.bind(content(page))
        Host.waitFor { (b.recyclerView.adapter?.itemCount ?: 0) >= 2 } // the groups and the footer
        b.confirmText.performClick()
        // Confirming with no group chosen only shows a toast, before any share is sent.
        assertEquals("请选择团队", ShadowToast.getTextOfLatestToast())
        tap(b.recyclerView, 0)
        SignedIn.pause()
        b.confirmText.performClick()
        confirm(page)
        Host.waitFor { page.isFinishing }
        // shares maps a furniture id to the group it is shared with. f1 must now point at Ann's
        // group.
        assertEquals(team.groupId, groupRoutes.shares["f1"])
        assertEquals("共享成功", ShadowToast.getTextOfLatestToast())
        assertTrue(shadowOf(page).resultIntent.getBooleanExtra("key_is_need_refresh", false))

        // Passing key_group_id opens the picker for furniture already shared with that group. The
        // visible hintText is the unshare action.
        page = open(SelectGroupActivity::class.java, "key_furniture_id" to "f1", "key_group_id" to team.groupId)
        b = RecordListBinding.bind(content(page))
        Host.waitFor { (b.recyclerView.adapter?.itemCount ?: 0) >= 2 } // the groups and the footer
        assertEquals(View.VISIBLE, b.hintText.visibility)
        b.hintText.performClick()
        confirm(page)
        Host.waitFor { page.isFinishing }
        // After the unshare is confirmed, f1 no longer has an entry in shares.
        assertNull(groupRoutes.shares["f1"])
    }

    @Test
    fun onlyAnAdminsGroupMayBeChosenWhenAsked() {
        val ann = SignedIn.account()
        val bob = backend.addAccount("13900139000", "x", "Bob")
        val team = groupRoutes.addGroup("Team B", bob)
        groupRoutes.addMember(team, "Ann", ann.mobile)
        val page = open(SelectGroupActivity::class.java, "key_furniture_id" to "f1", "key_is_only_select_admin" to true)
        val b = RecordListBinding.bind(content(page))
        Host.waitFor { (b.recyclerView.adapter?.itemCount ?: 0) >= 2 } // the groups and the footer
        // With key_is_only_select_admin set, subtitleText is visible.
        assertEquals(View.VISIBLE, b.subtitleText.visibility)
        tap(b.recyclerView, 0)
        b.confirmText.performClick()
        // Ann is only a member of Bob's group, so choosing it is refused with a toast and no share
        // is recorded.
        assertEquals("请选择自己创建的团队", ShadowToast.getTextOfLatestToast())
        assertTrue(groupRoutes.shares.isEmpty())
    }

    @Test
    fun aMemberIsSelectedAndReturned() {
        val (team, _) = teamOfAnn()
        val carol = groupRoutes.addMember(team, "Carol", "13700000001")
        val page = open(SelectMemberActivity::class.java, "KV_LOGIN_ORG_ID" to team.groupId)
        Host.waitFor { page.members.size == 2 }
        val b = PickerDialogBinding.bind(content(page))
        // Here the index in members is passed to tap as the adapter position, so this list has no
        // header row in front.
        val row = page.members.indexOfFirst { it.name == "Carol" }
        tap(b.recyclerView, row)
        b.tvConfirm.performClick()
        assertTrue(page.isFinishing)
        // The chosen member comes back as a Member parcelable under KEY_CONTACT_INFO, and its
        // member_id must be Carol's.
        val picked = shadowOf(page).resultIntent.getParcelableExtra<Member>("KEY_CONTACT_INFO")!!
        assertEquals(carol.memberId, picked.member_id)
    }
}
