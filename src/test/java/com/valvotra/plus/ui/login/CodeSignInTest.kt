/*
 * Drives the login screen in its code mode against the in-process backend, which records which
 * code it sent to which phone and for what purpose. Each test gets a fresh backend with one
 * account and switches the screen through codeMode. It then either reads the recorded code back
 * into the form, or checks the toast left by input the screen refuses before any request. The last
 * test points ApiConfig at an address where nothing listens, and the After step restores it.
 */
package com.valvotra.plus.ui.login

import android.os.Looper
import android.view.ViewGroup
import com.valvotra.common.util2.Md5Hasher
import com.valvotra.common.util2.store
import com.valvotra.plus.ApiConfig
import com.valvotra.plus.Host
import com.valvotra.plus.binding.MemberEditBinding
import com.valvotra.plus.ui.MainActivity
import org.junit.After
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
import java.time.Duration

/** Sign-in with a code sent by SMS: the login screen in code mode. */
@RunWith(RobolectricTestRunner::class)
class CodeSignInTest {
    private val backend = Host.backend
    private val phone = "13800138000"

    @Before
    fun signedOut() {
        // Requests and sent codes from earlier tests are dropped, and the one account is stored
        // with the md5 of its password.
        backend.reset()
        backend.addAccount(phone, Md5Hasher.md5("secret123"), "Ann")
    }

    @After
    fun backendBack() {
        // ApiConfig.baseUrl is global, so without this the dead address from the failing-request
        // test would reach every later test.
        ApiConfig.baseUrl = backend.baseUrl
    }

    /** The login screen switched to code mode, with the phone typed and the agreement as given. */
    private fun codeMode(phoneTyped: String, agree: Boolean = true): Pair<LoginActivity, MemberEditBinding> {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val b = MemberEditBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        // Tapping labelText5 switches the screen from password to code mode, and the fields are
        // filled only after it.
        b.labelText5.performClick()
        b.phoneInput.setText(phoneTyped)
        b.agreeCheckBox.isChecked = agree
        return activity to b
    }

    @Test
    fun codeFromSmsSignsInToMain() {
        val (activity, b) = codeMode(phone)
        // In code mode the field bound as nameInput takes the code, as its hint shows.
        assertEquals("请输入验证码", b.nameInput.hint.toString())
        b.labelText9.performClick()
        // Both must hold: the backend recorded a LOGIN code for the phone, and the countdown label
        // shows its first value.
        Host.waitFor { backend.codeSentTo(phone, "LOGIN") != null && b.labelText9.text.toString() == "获取验证码(60s)" }
        assertFalse(b.labelText9.isEnabled)
        // The code typed is the very one the backend recorded.
        b.nameInput.setText(backend.codeSentTo(phone, "LOGIN"))
        b.submitButton.performClick()
        // peek leaves the intent in place so the next line can take it.
        Host.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(store.decodeBool("KV_LOGIN_STATUS", false))
        assertEquals("Ann", store.decodeString("KV_LOGIN_NAME", ""))
        assertEquals(phone, store.decodeString("KV_LOGIN_PHONE", ""))
    }

    @Test
    fun wrongCodeShowsServerMessageAndStays() {
        val (activity, b) = codeMode(phone)
        b.labelText9.performClick()
        Host.waitFor { backend.codeSentTo(phone, "LOGIN") != null }
        b.nameInput.setText("000000")
        b.submitButton.performClick()
        Host.waitFor { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(store.decodeBool("KV_LOGIN_STATUS", false))
    }

    @Test
    fun codeIsNotRequestedForEmptyOrShortPhoneOrUntickedAgreement() {
        // Each call opens a fresh screen, so each toast belongs to one refused case: an empty
        // phone, a phone with too few digits, and the agreement left unticked.
        codeMode("").second.labelText9.performClick()
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())
        codeMode("138 0013").second.labelText9.performClick()
        assertEquals("手机号输入错误，请重试", ShadowToast.getTextOfLatestToast())
        codeMode(phone, agree = false).second.labelText9.performClick()
        assertEquals("请仔细阅读用户协议和隐私政策", ShadowToast.getTextOfLatestToast())
        // Signing in with no code typed is refused too; a code needs its 6 digits, no more.
        val (_, b) = codeMode(phone)
        // Five digits are too few, so submit stays off.
        b.nameInput.setText("12345")
        assertFalse(b.submitButton.isEnabled)
        b.nameInput.setText("1234567")
        // The field keeps only the first six of seven digits, which enables submit.
        assertEquals("123456", b.nameInput.text.toString())
        assertTrue(b.submitButton.isEnabled)
        b.nameInput.setText("")
        // performClick calls the listener even on a disabled button, so the screen's own
        // empty-code check is what answers here.
        b.submitButton.performClick()
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast())
        // Gives any request in flight its turn, so the check below cannot pass merely because a
        // request had not gone out yet.
        Host.waitFor { true }
        // Neither a code request nor a code sign-in reached the backend in any of the cases above.
        assertTrue(backend.requests.none { it.path!!.contains("verify_code/send") || it.path!!.contains("login_by_code") })
    }

    @Test
    fun countdownRunsWhileTheCodeRequestFails() {
        // Nothing answers at this address: the request fails on the way.
        ApiConfig.baseUrl = "http://127.0.0.1:1/"
        val (_, b) = codeMode(phone)
        b.labelText9.performClick()
        // Any toast means the failed request has been reported.
        Host.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertNull(backend.codeSentTo(phone, "LOGIN"))
        // The countdown starts on the tap itself, even though no code was sent.
        assertEquals("获取验证码(60s)", b.labelText9.text.toString())
        assertFalse(b.labelText9.isEnabled)
        // Advancing the main looper's clock by one second makes the label tick once, from 60 to
        // 59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("获取验证码(59s)", b.labelText9.text.toString())
        // Sixty more seconds pass the end of the countdown, so the plain label returns and the
        // text can be tapped again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals("获取验证码", b.labelText9.text.toString())
        assertTrue(b.labelText9.isEnabled)
    }
}
