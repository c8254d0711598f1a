/*
 * Drives guest mode with no account signed in. LoginActivity's labelText10 opens VisitorActivity
 * and finishes the login screen. The guest screen's pager has two tabs, and its mine tab opens
 * MoreSettingActivity without any request carrying a token header. The sign-in prompt on the home
 * tab goes to PrivacyActivity the first time. Once privacy is accepted and its version stored, it
 * goes straight to LoginActivity in a cleared new task. Layout binding classes are bound onto each
 * screen's content root to reach views by field.
 */
package com.valvotra.plus.ui.visitor

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import com.valvotra.common.util2.store
import com.valvotra.plus.Host
import com.valvotra.plus.binding.AcceptPrivacyBinding
import com.valvotra.plus.binding.FragmentSmartBinding
import com.valvotra.plus.binding.MainActivityBinding
import com.valvotra.plus.binding.MemberEditBinding
import com.valvotra.plus.binding.ProfileScrollBinding
import com.valvotra.plus.ui.login.LoginActivity
import com.valvotra.plus.ui.login.PrivacyActivity
import com.valvotra.plus.ui.mine.MoreSettingActivity
import com.valvotra.plus.ui.smart.SmartViewModel
import com.valvotra.plus.view.dialog.AcceptPrivacyDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Guest mode: two tabs without an account, and the way back to sign-in. */
@RunWith(RobolectricTestRunner::class)
class VisitorTest {
    /**
     * Shared Host.backend. Each test resets it and signs nobody in.
     */
    private val backend = Host.backend

    @Before
    fun signedOut() {
        // Only the backend is reset here; nothing signs in, which is what makes the screens act as
        // a guest.
        backend.reset()
    }

    /**
     * The first child of android.R.id.content is the root of the layout the activity set, which is
     * what the binding classes bind to.
     */
    private fun content(activity: Activity) = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    private fun guestScreen(intent: Intent? = null): VisitorActivity {
        // A null intent lets Robolectric build a default intent for the class.
        val guest = Robolectric.buildActivity(VisitorActivity::class.java, intent).setup().get()
        // Waits until VisitorMineFragment is attached, so that tests can bind its view.
        Host.waitFor { guest.supportFragmentManager.fragments.any { it is VisitorMineFragment } }
        return guest
    }

    /** Taps "sign in" on the guest home tab and confirms the prompt. */
    private fun askToSignIn(guest: VisitorActivity) {
        // Exactly one VisitorMainFragment must be attached; its tvAdd control opens the prompt.
        val home = guest.supportFragmentManager.fragments.filterIsInstance<VisitorMainFragment>().single()
        FragmentSmartBinding.bind(home.requireView()).tvAdd.performClick()
        // Here the prompt is a framework AlertDialog, reached through ShadowAlertDialog.
        val prompt = ShadowAlertDialog.getLatestDialog() as android.app.AlertDialog
        assertEquals("登录享受完整智能服务，是否退出游客模式？", shadowOf(prompt).message.toString())
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The dialog hands the button click to its handler.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun guestFromLoginSeesTwoTabsAndSettings() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // labelText10 on the login layout leads to guest mode and finishes the login screen.
        MemberEditBinding.bind(content(login)).labelText10.performClick()
        val toGuest = shadowOf(login).nextStartedActivity
        assertEquals(VisitorActivity::class.java.name, toGuest.component!!.className)
        assertTrue(login.isFinishing)

        val guest = guestScreen(toGuest)
        val b = MainActivityBinding.bind(content(guest))
        // The guest pager has exactly two pages and starts on the first.
        assertEquals(2, b.viewPager.adapter!!.count)
        assertEquals(0, b.viewPager.currentItem)
        // Selecting tab 1 must move the pager to item 1.
        b.tabView.selectTab(1)
        assertEquals(1, b.viewPager.currentItem)
        val mine = guest.supportFragmentManager.fragments.filterIsInstance<VisitorMineFragment>().single()
        val m = ProfileScrollBinding.bind(mine.requireView())
        assertEquals("未登录", m.emailText.text.toString())
        m.itemThree.performClick()
        assertEquals(MoreSettingActivity::class.java.name, shadowOf(guest).nextStartedActivity.component!!.className)
        // No request in guest mode may carry a "token" header.
        assertTrue(backend.requests.none { it.getHeader("token") != null })
    }

    @Test
    fun firstSignInPromptAsksForPrivacyThenOpensLogin() {
        // The backend publishes privacy version 3; after acceptance that number is stored under
        // KV_PRIVACY_VERSION.
        backend.privacyVersions.add(
            mapOf("key" to "privacy", "create_by" to "admin", "create_time" to "2024-01-01 00:00:00",
                "description" to "个人信息保护指引", "id" to "p3", "version" to 3)
        )
        val guest = guestScreen()
        askToSignIn(guest)
        val toPrivacy = shadowOf(guest).nextStartedActivity
        assertEquals(PrivacyActivity::class.java.name, toPrivacy.component!!.className)
        // The prompt's positive button starts PrivacyActivity and finishes the guest screen.
        assertTrue(guest.isFinishing)

        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java, toPrivacy).setup().get()
        // The view model loads the privacy version asynchronously. The test waits for a value
        // before looking for the dialog.
        Host.waitFor { privacy.getViewModel<SmartViewModel>().getPrivacyVersionInfo().value != null }
        val dialog = privacy.supportFragmentManager.fragments.filterIsInstance<AcceptPrivacyDialog>().single()
        // The link the dialog marks is the guide's name.
        val text = AcceptPrivacyBinding.bind(dialog.requireView()).tvContent.text as android.text.Spanned
        // Exactly one clickable span must be set in the dialog text.
        val link = text.getSpans(0, text.length, android.text.style.ClickableSpan::class.java).single()
        assertEquals("隐私协议", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString())
        // Agreeing starts LoginActivity, finishes the privacy screen, and stores the acceptance
        // and the version number.
        AcceptPrivacyBinding.bind(dialog.requireView()).btnAgree.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(privacy).nextStartedActivity.component!!.className)
        assertTrue(privacy.isFinishing)
        assertTrue(store.decodeBool("KV_ACCEPT_PRIVACY", false))
        assertEquals(3, store.decodeInt("KV_PRIVACY_VERSION", 0))

        // Once accepted, the prompt goes straight to sign-in, in a fresh task.
        val again = guestScreen()
        askToSignIn(again)
        val toLogin = shadowOf(again).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, toLogin.component!!.className)
        // Masking with both flags checks that both are set and ignores any other flags on the
        // intent.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            toLogin.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
}
