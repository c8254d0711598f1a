/*
 * Drives the register screen under Robolectric against the shared Host.backend and checks what the
 * server and the key-value store end up holding. The open helper builds the activity, optionally
 * from the intent the login screen fired, and binds the generated view binding to the root of the
 * content view. requestCode fills the phone, ticks the agreement, taps the code button and reads
 * back the REGISTER code the backend recorded. Tests then fill in the password fields, tap
 * register and assert on the next started activity, on toasts and on backend state.
 */
package com.valvotra.plus.ui.login

import android.content.Intent
import android.view.ViewGroup
import com.valvotra.common.util2.Md5Hasher
import com.valvotra.common.util2.store
import com.valvotra.plus.Host
import com.valvotra.plus.R
import com.valvotra.plus.binding.ActivityRegisterBinding
import com.valvotra.plus.binding.MemberEditBinding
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

/** Register from the login screen: code of type REGISTER, password twice, agreement. */
@RunWith(RobolectricTestRunner::class)
class RegisterTest {
    /**
     * Reset in signedOut before every test so accounts and recorded requests from earlier tests do
     * not carry over.
     */
    private val backend = Host.backend
    /**
     * Every registration here uses this number; registeredPhoneShowsServerMessage creates an
     * account with it first to reach the taken-number path.
     */
    private val phone = "13900139000"

    @Before
    fun signedOut() {
        backend.reset()
    }

    /**
     * Runs the activity through setup from the given intent (or none) and binds
     * ActivityRegisterBinding to the first child of android.R.id.content, which is the inflated
     * layout root.
     */
    private fun open(intent: Intent? = null): Pair<RegisterActivity, ActivityRegisterBinding> {
        val activity = Robolectric.buildActivity(RegisterActivity::class.java, intent).setup().get()
        return activity to ActivityRegisterBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }

    /**
     * Precondition: the agreement must be ticked, or the code button only shows a toast, as the
     * refusal test shows. Waits until the backend has recorded a REGISTER code for this phone and
     * returns it so the caller can type it in.
     */
    private fun requestCode(b: ActivityRegisterBinding): String {
        b.etPhone.setText(phone)
        b.cbAgreement.isChecked = true
        b.tvGetCode.performClick()
        Host.waitFor { backend.codeSentTo(phone, "REGISTER") != null }
        return backend.codeSentTo(phone, "REGISTER")!!
    }

    @Test
    fun newPhoneRegistersSignsInAndIsAskedForItsName() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The login layout is bound as MemberEditBinding; tapping labelText8 starts the register
        // screen, which is captured below as the next started intent.
        MemberEditBinding.bind(login.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).labelText8.performClick()
        val toRegister = shadowOf(login).nextStartedActivity
        assertEquals(RegisterActivity::class.java.name, toRegister.component!!.className)

        // Opening from the captured intent starts the register screen exactly as the login link
        // would.
        val (activity, b) = open(toRegister)
        b.etVerifyCode.setText(requestCode(b))
        b.etPassword.setText("newpass1")
        b.etConfirmPassword.setText("newpass1")
        assertTrue(b.btnRegister.isEnabled)
        b.btnRegister.performClick()
        // Registering completes asynchronously; peek leaves the intent in the queue so the
        // assertion below can still take it.
        Host.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        // The new account has no name yet: the profile screen comes before the main screen.
        assertEquals(PersonalInfoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        // The backend holds the MD5 of the password, so the app must send the hash and not the
        // plain text.
        assertEquals(Md5Hasher.md5("newpass1"), backend.accounts[phone]!!.password)
        assertTrue(store.decodeString("KV_LOGIN_TOKEN", "")!!.isNotEmpty())
        // A token is saved, yet the status flag stays false while the new account still lacks a
        // name.
        assertFalse(store.decodeBool("KV_LOGIN_STATUS", false))
    }

    @Test
    fun tickingTheAgreementLastEnablesRegistering() {
        val (_, b) = open()
        b.etVerifyCode.setText(requestCode(b))
        // Unticking after the code request leaves the agreement as the only missing condition, so
        // the button's state follows it alone.
        b.cbAgreement.isChecked = false
        b.etPassword.setText("newpass1")
        b.etConfirmPassword.setText("newpass1")
        assertFalse(b.btnRegister.isEnabled)
        b.cbAgreement.isChecked = true
        assertTrue(b.btnRegister.isEnabled)
    }

    @Test
    fun mismatchedOrMissingFieldsAreRefusedBeforeAnyRequest() {
        // Each call opens a fresh screen, so field values from the previous submission cannot leak
        // in; returns the latest toast text.
        fun submit(phoneTyped: String, code: String, pw: String, pw2: String): String? {
            val (_, b) = open()
            b.etPhone.setText(phoneTyped)
            b.etVerifyCode.setText(code)
            b.etPassword.setText(pw)
            b.etConfirmPassword.setText(pw2)
            b.btnRegister.performClick()
            return ShadowToast.getTextOfLatestToast()
        }
        // Each submission breaks one rule and expects its own message: passwords differ, empty
        // code, empty confirmation, then a malformed phone.
        assertEquals("密码输入不一致，请重试", submit(phone, "123456", "newpass1", "newpass2"))
        assertEquals("请输入验证码", submit(phone, "", "newpass1", "newpass1"))
        assertEquals("请再次确认您的账号密码", submit(phone, "123456", "newpass1", ""))
        // A spaced, too-short number yields the app's own string resource, read from the
        // application so the test follows its current wording.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.string_add_phone_error),
            submit("139 0013", "123456", "newpass1", "newpass1"))
        // The code is asked for only with the agreement ticked.
        val (_, b) = open()
        b.etPhone.setText(phone)
        // The agreement is not ticked here, so this tap must only show a toast.
        b.tvGetCode.performClick()
        assertEquals("请仔细阅读用户协议和隐私政策", ShadowToast.getTextOfLatestToast())
        // Lets queued work run once before the backend's requests are checked.
        Host.waitFor { true }
        // (a late request of an earlier test may still arrive: only this screen's calls count)
        assertTrue(backend.requests.none { it.path!!.contains("account/register") || it.path!!.contains("verify_code/send") })
    }

    @Test
    fun registeredPhoneShowsServerMessage() {
        // An existing account with a different password hash; the last assertion proves that
        // registering did not overwrite it.
        backend.addAccount(phone, Md5Hasher.md5("secret123"), "Ann")
        val (activity, b) = open()
        b.etVerifyCode.setText(requestCode(b))
        b.etPassword.setText("newpass1")
        b.etConfirmPassword.setText("newpass1")
        b.btnRegister.performClick()
        // The register call is refused, and the wait ends only on the server's message shown as a
        // toast.
        Host.waitFor { ShadowToast.getTextOfLatestToast() == "该手机号已注册" }
        // After the refusal, no activity is started.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(Md5Hasher.md5("secret123"), backend.accounts[phone]!!.password)
    }
}
