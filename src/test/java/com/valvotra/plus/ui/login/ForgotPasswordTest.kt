/*
 * Tests the forgot-password flow from the login screen, through the code step, to the screen that
 * sets the new password. The code step checks the phone and the agreement locally, asks the
 * backend for a PASSWORD_RESET code, and passes the phone onward in the mobile extra on submit.
 * The second step is opened either from that intent or directly by sureScreen with a given code.
 * It checks length and that both entries match before the backend is asked. The backend then
 * stores the md5 of the new password, and success signs in and opens the main screen.
 */
package com.valvotra.plus.ui.login

import android.content.Intent
import android.view.ViewGroup
import com.valvotra.common.util2.Md5Hasher
import com.valvotra.common.util2.store
import com.valvotra.plus.Host
import com.valvotra.plus.binding.AccountFormBinding
import com.valvotra.plus.binding.CheckEditFormBinding
import com.valvotra.plus.binding.MemberEditBinding
import com.valvotra.plus.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Forgot password: code of type PASSWORD_RESET, then the new password twice, then signed in. */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordTest {
    private val backend = Host.backend
    private val phone = "13800138000"

    @Before
    fun signedOut() {
        // Each test starts from a fresh backend holding one account whose stored password is the
        // md5 of the old one.
        backend.reset()
        backend.addAccount(phone, Md5Hasher.md5("oldpass1"), "Ann")
    }

    /**
     * Root view of the activity, which the bindings bind to.
     */
    private fun content(activity: android.app.Activity) =
        activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    /**
     * Opens the second step directly with the phone and the given code as extras, skipping the
     * code step, so the code is judged only when the new password is sent.
     */
    private fun sureScreen(code: String): Pair<ForgotPasswordSureActivity, AccountFormBinding> {
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), ForgotPasswordSureActivity::class.java)
            .putExtra("mobile", phone).putExtra("verify_code", code)
        val activity = Robolectric.buildActivity(ForgotPasswordSureActivity::class.java, intent).setup().get()
        return activity to AccountFormBinding.bind(content(activity))
    }

    @Test
    fun newPasswordIsSetAndSignsInToMain() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // labelText7 on the login screen starts the forgot-password screen.
        MemberEditBinding.bind(content(login)).labelText7.performClick()
        val toForgot = shadowOf(login).nextStartedActivity
        assertEquals(ForgotPasswordActivity::class.java.name, toForgot.component!!.className)

        val forgot = Robolectric.buildActivity(ForgotPasswordActivity::class.java, toForgot).setup().get()
        val f = CheckEditFormBinding.bind(content(forgot))
        // Each field is filled as its hint says.
        fun field(hint: String) = listOf(f.codeInput, f.phoneInput).single { it.hint == hint }
        field("请输入手机号").setText(phone)
        f.agreeCheckBox.isChecked = true
        f.countText.performClick()
        // The code step asks for the PASSWORD_RESET type, not the LOGIN one used by sign-in.
        Host.waitFor { backend.codeSentTo(phone, "PASSWORD_RESET") != null }
        field("请输入验证码").setText(backend.codeSentTo(phone, "PASSWORD_RESET"))
        f.submitButton.performClick()
        // No wait is needed, because the submit starts the next step at once, carrying the phone.
        val toSure = shadowOf(forgot).nextStartedActivity
        assertEquals(ForgotPasswordSureActivity::class.java.name, toSure.component!!.className)
        assertEquals(phone, toSure.getStringExtra("mobile"))

        val sure = Robolectric.buildActivity(ForgotPasswordSureActivity::class.java, toSure).setup().get()
        val s = AccountFormBinding.bind(content(sure))
        s.inputEdit.setText("newpass1")
        s.inputEditSecond.setText("newpass1")
        s.submitButton.performClick()
        Host.waitFor { shadowOf(sure).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(sure).nextStartedActivity.component!!.className)
        // The backend now holds the md5 of the new password.
        assertEquals(Md5Hasher.md5("newpass1"), backend.accounts[phone]!!.password)
        assertTrue(store.decodeBool("KV_LOGIN_STATUS", false))
        assertEquals("Ann", store.decodeString("KV_LOGIN_NAME", ""))
    }

    @Test
    fun mismatchedPasswordsOrWrongCodeLeaveThePasswordAlone() {
        // The first screen meets only local checks, which refuse before any request.
        val (first, s1) = sureScreen("000000")
        // A password shorter than 6 keeps the button off.
        s1.inputEdit.setText("abc12")
        s1.inputEditSecond.setText("abc12")
        assertFalse(s1.submitButton.isEnabled)
        // The length is enough but the two entries differ, so the screen shows a toast and sends
        // no reset request.
        s1.inputEdit.setText("newpass1")
        s1.inputEditSecond.setText("newpass2")
        s1.submitButton.performClick()
        assertEquals("密码输入不一致，请重试", ShadowToast.getTextOfLatestToast())
        assertTrue(backend.requests.none { it.path!!.contains("password/reset") })

        // A second screen with matching entries gets past the local checks, and the backend
        // answers with the wrong-code message.
        val (second, s2) = sureScreen("000000")
        s2.inputEdit.setText("newpass1")
        s2.inputEditSecond.setText("newpass1")
        s2.submitButton.performClick()
        Host.waitFor { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        // Neither screen moved on, and the stored password is still the md5 of the old one.
        assertNull(shadowOf(first).nextStartedActivity)
        assertNull(shadowOf(second).nextStartedActivity)
        assertEquals(Md5Hasher.md5("oldpass1"), backend.accounts[phone]!!.password)
    }

    @Test
    fun codeIsNotRequestedForShortPhoneOrUntickedAgreement() {
        // Each call makes a fresh screen. codeInput takes the phone here, and the latest toast is
        // returned.
        fun send(phoneTyped: String, agree: Boolean): String? {
            val forgot = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
            val f = CheckEditFormBinding.bind(content(forgot))
            f.codeInput.setText(phoneTyped)
            f.agreeCheckBox.isChecked = agree
            f.countText.performClick()
            return ShadowToast.getTextOfLatestToast()
        }
        assertEquals("请输入手机号", send("", true))
        assertEquals("手机号输入错误，请重试", send("138 0013", true))
        assertEquals("请仔细阅读用户协议和隐私政策", send(phone, false))
        // Gives any request in flight its turn before the backend is checked.
        Host.waitFor { true }
        // Not one request of any kind reached the backend.
        assertTrue(backend.requests.isEmpty())
    }
}
