/*
 * Exercises how the app reacts when the backend rejects its credentials; SignedIn.fresh resets the
 * backend and the group routes before each test. Each test seeds a signed-in account, overwrites
 * stored tokens with values the backend refuses, opens a group screen and waits for the outcome.
 * The outcomes are a refreshed token replayed on the request, a sign-out that opens login and
 * blanks the stored tokens, or, for a lost admin role, a toast and a return to the main screen.
 * startedClass drains the application's started-activity queue and reports only the last entry.
 */
package com.valvotra.plus.ui.mine

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.valvotra.backend.groupRoutes
import com.valvotra.common.util2.store
import com.valvotra.plus.Host
import com.valvotra.plus.binding.ActivityGroupSettingBinding
import com.valvotra.plus.binding.DialogConfirmBinding
import com.valvotra.plus.binding.EmptyStateBinding2
import com.valvotra.plus.ui.MainActivity
import com.valvotra.plus.ui.group.GroupListActivity
import com.valvotra.plus.ui.group.GroupSettingActivity
import com.valvotra.plus.ui.login.LoginActivity
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** An expired session: the client refreshes the token and retries; when it can't, the user is signed out. */
@RunWith(RobolectricTestRunner::class)
class ForcedSignOutTest {
    private val backend = Host.backend

    @Before
    fun start() = SignedIn.fresh()

    /**
     * Takes every intent started so far and returns the class name of the final one, or null when
     * none was started. Earlier launches in the same flow are skipped, and because the queue is
     * consumed, a second call sees only newer starts.
     */
    private fun startedClass(): String? {
        val shadow = shadowOf(RuntimeEnvironment.getApplication())
        var next = shadow.nextStartedActivity
        var last: String? = null
        while (next != null) { last = next.component?.className; next = shadow.nextStartedActivity }
        return last
    }

    /**
     * Opening the group list is enough to send the group/user/groups call whose authentication the
     * tests tamper with.
     */
    private fun openGroups(): GroupListActivity {
        val page = Robolectric.buildActivity(GroupListActivity::class.java).setup().get()
        return page
    }

    @Test
    fun anExpiredTokenIsRefreshedAndTheCallRetried() {
        val ann = SignedIn.account()
        groupRoutes.addGroup("Team A", ann)
        // Replaces the valid token from SignedIn.account with one the backend refuses, while the
        // refresh token stays valid so a refresh can succeed.
        store.encode("KV_LOGIN_TOKEN", "expired")
        val page = openGroups()
        val b = EmptyStateBinding2.bind(page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        // The list shows its single group only once the retried call has succeeded.
        Host.waitFor { b.recyclerView.visibility == View.VISIBLE && b.recyclerView.adapter?.itemCount == 1 }
        assertTrue(backend.requests.any { it.path!!.contains("token/refresh_token") })
        val token = store.decodeString("KV_LOGIN_TOKEN", "")!!
        assertTrue(token.isNotEmpty() && token != "expired")
        // The last groups request must carry the new token in its token header, which shows the
        // call was replayed after the refresh and not merely followed by one.
        assertEquals(token, backend.requests.last { it.path!!.endsWith("group/user/groups") }.getHeader("token"))
        assertTrue(store.decodeBool("KV_LOGIN_STATUS", false))
    }

    @Test
    fun a401TheRefreshCannotMendSignsOut() {
        SignedIn.account()
        store.encode("KV_LOGIN_TOKEN", "expired")
        // With both tokens refused, the refresh fails as well and the app has to drop the session.
        store.encode("KV_LOGIN_REFRESH_TOKEN", "also-expired")
        openGroups()
        // Defaulting to true means the wait ends only when the app actually writes false.
        Host.waitFor { !store.decodeBool("KV_LOGIN_STATUS", true) }
        assertEquals(LoginActivity::class.java.name, startedClass())
        assertEquals("需要重新登录", ShadowToast.getTextOfLatestToast())
        assertEquals("", store.decodeString("KV_LOGIN_TOKEN", ""))
        assertEquals("", store.decodeString("KV_LOGIN_REFRESH_TOKEN", ""))
    }

    @Test
    fun a403GoesBackToMain() {
        val ann = SignedIn.account()
        // Bob owns the group; his number differs from Ann's default 13800138000 in
        // SignedIn.account.
        val bob = backend.addAccount("13900139000", "x", "Bob")
        val team = groupRoutes.addGroup("Team B", bob)
        // Ann was an admin when the screen opened and lost the role since.
        val annInTeam = groupRoutes.addMember(team, "Ann", ann.mobile, "ADMIN")
        val intent = Intent(RuntimeEnvironment.getApplication(), GroupSettingActivity::class.java)
            .putExtra("KV_LOGIN_ORG_ID", team.groupId).putExtra("KV_LOGIN_ORG_ADMIN", true).putExtra("KV_LOGIN_ORG_NAME", "Team B")
        val page = Robolectric.buildActivity(GroupSettingActivity::class.java, intent).setup().get()
        val b = ActivityGroupSettingBinding.bind(page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        // The role changes on the server after the screen has opened, so the client still acts as
        // admin and sends a request the backend refuses.
        annInTeam.role = "MEMBER"
        // containerThree opens a confirm dialog, and confirming it sends the request.
        b.containerThree.performClick()
        val dialog = SignedIn.dialog<DialogFragment>(page, "simpleDialogFragment")
        DialogConfirmBinding.bind(dialog.requireView()).confirmText.performClick()
        Host.waitFor { ShadowToast.getTextOfLatestToast() == "抱歉，您无法进行该操作" }
        assertEquals(MainActivity::class.java.name, startedClass())
        // The group still exists, so the refused action had no effect.
        assertTrue(groupRoutes.groups.containsKey(team.groupId))
        // Unlike the 401 that the refresh cannot mend, this refusal leaves the user signed in.
        assertTrue(store.decodeBool("KV_LOGIN_STATUS", false))
    }
}
