/*
 * Walks through the Mine tab and the screens behind it: profile editing, the update check,
 * sign-out, password setting, account deletion and feedback. Each test starts from SignedIn.fresh
 * and usually an account seeded by SignedIn.account. Screens are opened directly with open, bound
 * through their generated binding on the content root, and driven with clicks and text. started
 * pops the application's next started intent, so each call consumes one, and dialogs are found by
 * fragment tag through SignedIn.dialog. Results are checked in the backend's recorded requests and
 * data, in the key-value store that holds the session, and in toasts or launched activities.
 */
package com.valvotra.plus.ui.mine

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.valvotra.backend.groupRoutes
import com.valvotra.common.util2.Md5Hasher
import com.valvotra.common.util2.store
import com.valvotra.plus.Host
import com.valvotra.plus.binding.BookingDetailBinding
import com.valvotra.plus.binding.ConfirmDialogBinding2
import com.valvotra.plus.binding.DialogConfirmBinding
import com.valvotra.plus.binding.EditListBinding
import com.valvotra.plus.binding.FormPageBinding
import com.valvotra.plus.binding.LogoutPageBinding
import com.valvotra.plus.binding.ProfileScrollBinding
import com.valvotra.plus.binding.SinglePickerBinding
import com.valvotra.plus.binding.TitleFormBinding
import com.valvotra.plus.binding.ToolbarInfoBinding
import com.valvotra.plus.binding.UserInfoBinding
import com.valvotra.plus.ui.MainActivity
import com.valvotra.plus.ui.furniture.FurnitureManagerActivity
import com.valvotra.plus.ui.group.GroupListActivity
import com.valvotra.plus.ui.login.LoginActivity
import com.valvotra.plus.view.dialog.UpdateDialogFragment
import androidx.fragment.app.DialogFragment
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MineTest {
    private val backend = Host.backend

    @Before
    fun start() = SignedIn.fresh()

    private fun content(a: Activity): View = a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    /**
     * Pops one intent from the application's queue and returns null once the queue is empty.
     */
    private fun started(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent ?: Intent(RuntimeEnvironment.getApplication(), cls)).setup().get()

    @Test
    fun mineTabShowsTheUserAndOpensItsEntries() {
        SignedIn.account()
        val main = open(MainActivity::class.java)
        // The fragment is added asynchronously, so the test waits until it exists and has a view
        // before binding it.
        Host.waitFor { main.supportFragmentManager.fragments.any { it is MineFragment && it.view != null } }
        val mine = main.supportFragmentManager.fragments.first { it is MineFragment }
        val b = ProfileScrollBinding.bind(mine.requireView())
        // emailText shows the account's name, Ann from SignedIn.account.
        assertEquals("Ann", b.emailText.text.toString())
        // Drains the launches made while main opened, so each later started() returns the intent
        // from the click just before it.
        while (started() != null) Unit

        b.itemTwo.performClick()
        assertEquals(GroupListActivity::class.java.name, started()!!.component!!.className)
        b.itemThree.performClick()
        assertEquals(MoreSettingActivity::class.java.name, started()!!.component!!.className)
        b.itemFive.performClick()
        assertEquals(SuggestionActivity::class.java.name, started()!!.component!!.className)
        b.emailText.performClick()
        assertEquals(PersonalEditActivity::class.java.name, started()!!.component!!.className)

        // The furniture manager reports a change: the home tab is asked to reload.
        b.itemOne.performClick()
        // Started for a result from main itself, so the result below is delivered to the main
        // activity.
        val furniture = shadowOf(main).nextStartedActivityForResult
        assertEquals(FurnitureManagerActivity::class.java.name, furniture.intent.component!!.className)
        // Counts the home tab's furniture list loads seen by the backend.
        fun homeLoads() = backend.requests.count { it.path!!.endsWith("furniture/user/furnitures") }
        Host.waitFor { homeLoads() >= 1 }
        // Lets any load still in flight from opening land before the baseline is taken; otherwise
        // a late first load could satisfy the final wait on its own.
        Thread.sleep(300); Host.waitFor { true }
        val before = homeLoads()
        // A RESULT_OK carrying key_is_need_refresh=true is the signal that should trigger the
        // reload.
        shadowOf(main).receiveResult(furniture.intent, Activity.RESULT_OK, Intent().putExtra("key_is_need_refresh", true))
        Host.waitFor { homeLoads() > before }
    }

    @Test
    fun profileRenameIsSavedAndShown() {
        val account = SignedIn.account()
        val edit = open(PersonalEditActivity::class.java)
        val b = UserInfoBinding.bind(content(edit))
        assertEquals("Ann", b.nameText.text.toString())
        b.infoLayout.performClick()
        // The rename dialog is found by its tag once its view exists.
        val dialog = SignedIn.dialog<DialogFragment>(edit, "editNameDialogFragment")
        val d = ConfirmDialogBinding2.bind(dialog.requireView())
        d.inputField.setText("Bob")
        d.sureText.performClick()
        // The new name reaches the store as well as the backend account checked next.
        Host.waitFor { store.decodeString("KV_LOGIN_NAME", "") == "Bob" }
        assertEquals("Bob", account.name)
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun moreSettingsOffersANewerVersion() {
        SignedIn.account()
        groupRoutes.latestVersion = "99.0.0"
        // This URL is only offered to the user and is never fetched in this test.
        groupRoutes.latestUrl = "http://downloads.example/app.apk"
        groupRoutes.latestDescription = "新功能；修复问题"
        val more = open(MoreSettingActivity::class.java)
        val b = LogoutPageBinding.bind(content(more))
        Host.waitFor { b.redPoint.visibility == View.VISIBLE }
        // The check is signed and names the running version.
        val check = backend.requests.last { it.path!!.contains("app-upgrade") }
        // The sig header must be 32 lowercase hex characters, the shape of an MD5 hex digest.
        assertTrue(check.getHeader("sig")!!.matches(Regex("[0-9a-f]{32}")))
        // The nonce header is compared exactly.
        assertEquals("DELIGO", check.getHeader("nonce"))
        b.tvFourth.performClick()
        val dialog = SignedIn.dialog<UpdateDialogFragment>(more, "updateDialogFragment")
        assertTrue(dialog.isAdded)
    }

    @Test
    fun upToDateAppSaysSo() {
        SignedIn.account()
        val more = open(MoreSettingActivity::class.java)
        val b = LogoutPageBinding.bind(content(more))
        // Waits until the check has been sent; in this test nothing newer is configured on the
        // backend.
        Host.waitFor { backend.requests.any { it.path!!.contains("app-upgrade") } }
        // A longer wait lets the check's reply be handled before the tap, so the toast reflects
        // the result.
        Host.waitFor(2000) { true }
        b.tvFourth.performClick()
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, b.redPoint.visibility)
    }

    @Test
    fun signOutClearsTheSessionAndOpensLogin() {
        SignedIn.account()
        // The group and member keys are seeded so the test can show that sign-out clears them too,
        // not only the tokens.
        store.encode("KV_LOGIN_ORG_ID", "g1")
        store.encode("key_member_id", "m1")
        val more = open(MoreSettingActivity::class.java)
        val b = LogoutPageBinding.bind(content(more))
        assertEquals(View.VISIBLE, b.tvLogout.visibility)
        b.tvLogout.performClick()
        val dialog = SignedIn.dialog<DialogFragment>(more, "simpleDialogFragment")
        DialogConfirmBinding.bind(dialog.requireView()).confirmText.performClick()
        // Defaulting to true means the wait ends only when the app writes false.
        Host.waitFor { !store.decodeBool("KV_LOGIN_STATUS", true) }
        // Signing out calls account/logout on the server, not just local clearing.
        assertTrue(backend.requests.any { it.path!!.endsWith("account/logout") })
        var next = started()
        // Skips other launches until the login screen's intent; if login was never started, next
        // is null and the !! below throws.
        while (next != null && next.component!!.className != LoginActivity::class.java.name) next = started()
        assertEquals(LoginActivity::class.java.name, next!!.component!!.className)
        assertEquals("", store.decodeString("KV_LOGIN_TOKEN", ""))
        assertEquals("", store.decodeString("KV_LOGIN_REFRESH_TOKEN", ""))
        assertEquals("", store.decodeString("key_member_id", ""))
        assertEquals("", store.decodeString("KV_LOGIN_ORG_ID", ""))
    }

    @Test
    fun accountSettingsChangesThePassword() {
        val account = SignedIn.account()
        val more = open(MoreSettingActivity::class.java)
        // tvFirst leads to the account settings screen.
        LogoutPageBinding.bind(content(more)).tvFirst.performClick()
        val toAccount = shadowOf(more).nextStartedActivity
        assertEquals(AccountSettingActivity::class.java.name, toAccount.component!!.className)
        val settings = open(AccountSettingActivity::class.java, toAccount)
        val s = ToolbarInfoBinding.bind(content(settings))
        // timeText shows one label once the account has a password and a different one without a
        // password, as anAccountWithoutPasswordSetsOne checks.
        Host.waitFor { s.timeText.text.toString() == "修改" }
        // Example: 13800138000 is shown with the +86 prefix and grouped 3-4-4 as 138 0013 8000.
        assertEquals("+86 138 0013 8000", s.statusText.text.toString())
        s.timeText.performClick()
        val toPassword = shadowOf(settings).nextStartedActivityForResult.intent
        // The account has a password, so the password screen is told to ask for the old one.
        assertTrue(toPassword.getBooleanExtra("has_set_password", false))

        val page = open(SetPasswordActivity::class.java, toPassword)
        val p = FormPageBinding.bind(content(page))
        // With has_set_password true, the group holding the old-password field is visible.
        assertEquals(View.VISIBLE, p.formGroup.visibility)
        // thirdInput takes the old password; firstInput and secondInput take the new one and its
        // repeat.
        p.thirdInput.setText("secret123")
        p.firstInput.setText("newpass1")
        p.secondInput.setText("newpass1")
        assertTrue(p.submitButton.isEnabled)
        p.submitButton.performClick()
        Host.waitFor { page.isFinishing }
        assertEquals(Md5Hasher.md5("newpass1"), account.password)
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast())
        // The result tells the settings screen to reload.
        assertTrue(shadowOf(page).resultIntent.getBooleanExtra("key_is_need_refresh", false))
    }

    @Test
    fun passwordRules() {
        val account = SignedIn.account()
        val page = open(SetPasswordActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), SetPasswordActivity::class.java).putExtra("has_set_password", true))
        val p = FormPageBinding.bind(content(page))
        // Fewer than six characters, or no old password, keep the button off.
        p.thirdInput.setText("secret123"); p.firstInput.setText("abc12"); p.secondInput.setText("abc12")
        assertFalse(p.submitButton.isEnabled)
        // The new passwords are long enough, but the empty old password keeps the button off.
        p.thirdInput.setText(""); p.firstInput.setText("abc123"); p.secondInput.setText("abc123")
        assertFalse(p.submitButton.isEnabled)
        // Two different new passwords are refused on the screen.
        p.thirdInput.setText("secret123"); p.secondInput.setText("abc124")
        p.submitButton.performClick()
        assertEquals("两次填写的密码不一致，请重新填写", ShadowToast.getTextOfLatestToast())
        assertTrue(backend.requests.none { it.path!!.contains("password/update") })
        // A wrong old password comes back with the server's message; nothing changes.
        SignedIn.pause()
        // The new passwords match again, so only the wrong old password can fail.
        p.thirdInput.setText("wrong999"); p.secondInput.setText("abc123")
        p.submitButton.performClick()
        Host.waitFor { ShadowToast.getTextOfLatestToast() == "原密码错误" }
        assertFalse(page.isFinishing)
        // The stored hash is still that of the original password.
        assertEquals(Md5Hasher.md5("secret123"), account.password)
    }

    @Test
    fun anAccountWithoutPasswordSetsOne() {
        // An empty password stores an empty hash rather than the MD5 of an empty string, giving an
        // account with no password.
        val account = SignedIn.account(password = "")
        val settings = open(AccountSettingActivity::class.java)
        val s = ToolbarInfoBinding.bind(content(settings))
        Host.waitFor { s.timeText.text.toString() == "未设置" }
        // In this state typeText opens the password screen for a result.
        s.typeText.performClick()
        val toPassword = shadowOf(settings).nextStartedActivityForResult.intent
        assertFalse(toPassword.getBooleanExtra("has_set_password", true))
        val page = open(SetPasswordActivity::class.java, toPassword)
        val p = FormPageBinding.bind(content(page))
        assertEquals(View.GONE, p.formGroup.visibility)
        Host.unusableControls(page) // lays the screen out: the Group hides the old-password field
        assertEquals(View.GONE, p.thirdInput.visibility)
        p.firstInput.setText("first123")
        p.secondInput.setText("first123")
        p.submitButton.performClick()
        Host.waitFor { page.isFinishing }
        assertEquals(Md5Hasher.md5("first123"), account.password)
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun deletingTheAccountSignsOut() {
        SignedIn.account()
        val guide = open(UnRegisterGuideActivity::class.java)
        // The guide's footer leads on to the code screen.
        BookingDetailBinding.bind(content(guide)).footerText.performClick()
        val toCode = shadowOf(guide).nextStartedActivity
        assertEquals(UnRegisterActivity::class.java.name, toCode.component!!.className)
        val page = open(UnRegisterActivity::class.java, toCode)
        val u = TitleFormBinding.bind(content(page))
        // Tapping hintText requests a code for the signed-in phone.
        u.hintText.performClick()
        // Deleting the account uses a code of purpose LOGOFF, not REGISTER.
        Host.waitFor { backend.codeSentTo("13800138000", "LOGOFF") != null }
        u.inputText.setText(backend.codeSentTo("13800138000", "LOGOFF"))
        assertTrue(u.confirmButton.isEnabled)
        u.confirmButton.performClick()
        Host.waitFor { !store.decodeBool("KV_LOGIN_STATUS", true) }
        // The backend no longer holds an account for this phone.
        assertNull(backend.accounts["13800138000"])
        var next = started()
        while (next != null && next.component!!.className != LoginActivity::class.java.name) next = started()
        assertEquals(LoginActivity::class.java.name, next!!.component!!.className)
        assertEquals("", store.decodeString("KV_LOGIN_REFRESH_TOKEN", ""))
    }

    /**
     * Opens the type picker, confirms it without changing the selection and waits until tvSixth
     * shows the chosen type; feedbackIsSubmitted then expects the same value in the sent type.
     */
    private fun pickType(page: SuggestionActivity, b: EditListBinding) {
        b.layoutFourth.performClick()
        val dialog = SignedIn.dialog<DialogFragment>(page, "suggestionTypeDialogFragment")
        SinglePickerBinding.bind(dialog.requireView()).sureText.performClick()
        Host.waitFor { b.tvSixth.text.toString() == "APP体验问题" }
    }

    @Test
    fun feedbackIsSubmitted() {
        SignedIn.account()
        val page = open(SuggestionActivity::class.java)
        val b = EditListBinding.bind(content(page))
        pickType(page, b)
        b.etSecond.setText("桌子升降有异响")
        b.etFirst.setText("13800138000")
        b.btnSave.performClick()
        Host.waitFor { page.isFinishing }
        // single also asserts that exactly one suggestion reached the backend.
        val sent = groupRoutes.suggestions.single()
        assertEquals("APP体验问题", sent["type"].asString)
        assertEquals("桌子升降有异响", sent["detail"].asString)
        assertEquals("13800138000", sent["contact"].asString)
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun feedbackRules() {
        SignedIn.account()
        val page = open(SuggestionActivity::class.java)
        val b = EditListBinding.bind(content(page))
        // The description stops at 240 characters and the counter shows it.
        b.etSecond.setText("问".repeat(300))
        assertEquals(240, b.etSecond.text.length)
        assertEquals("(240/240)", b.tvSecond.text.toString())
        // Without a type, a description or a contact nothing is sent.
        b.etFirst.setText("13800138000")
        // With only the contact filled in, the missing type is reported first.
        b.btnSave.performClick()
        assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast())
        pickType(page, b)
        b.etSecond.setText("")
        // Pauses again so the throttle does not swallow the next tap.
        SignedIn.pause()
        b.btnSave.performClick()
        assertEquals("请描述您遇到的问题", ShadowToast.getTextOfLatestToast())
        b.etSecond.setText("x"); b.etFirst.setText("")
        SignedIn.pause()
        b.btnSave.performClick()
        assertEquals("请填写联系方式", ShadowToast.getTextOfLatestToast())
        // No submit call, whose path ends in suggestion, went out across the three refusals.
        assertTrue(backend.requests.none { it.path!!.endsWith("suggestion") })
    }
}
