/*
 * Tests sign-in with phone and password against the in-process backend, which is reset before each
 * test and holds one account. fill opens a fresh login screen, fills both fields and the agreement
 * box, and taps submit. The tests then wait for a started screen or a toast. A success lands on
 * the main screen with the login state in store, while a refused password or a local check leaves
 * the screen where it was.
 */
package com.valvotra.plus.ui.login

import com.valvotra.common.util2.Md5Hasher
import com.valvotra.common.util2.store
import com.valvotra.plus.Host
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

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val backend = Host.backend

    @Before
    fun signedOut() {
        backend.reset()
        // The backend stores the md5 of the password, which is the form the login request sends.
        backend.addAccount("13800138000", Md5Hasher.md5("secret123"), "Ann")
    }

    /**
     * Each call builds a new login screen, so earlier toasts and started intents belong to other
     * screens.
     */
    private fun fill(phone: String, password: String, agree: Boolean): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val content = activity.findViewById<android.view.ViewGroup>(android.R.id.content)
        val b = MemberEditBinding.bind(content.getChildAt(0))
        b.phoneInput.setText(phone)
        b.nameInput.setText(password)
        b.agreeCheckBox.isChecked = agree
        b.submitButton.performClick()
        return activity
    }

    @Test
    fun knownUserLandsOnMainWithTokensStored() {
        val activity = fill("13800138000", "secret123", true)
        Host.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(store.decodeBool("KV_LOGIN_STATUS", false))
        // The test checks only that some token was stored, not its value.
        assertTrue(store.decodeString("KV_LOGIN_TOKEN", "")!!.isNotEmpty())
        assertEquals("Ann", store.decodeString("KV_LOGIN_NAME", ""))
        // The phone was typed 3-4-4 and the password went out as its md5.
        val sent = backend.requests.last { it.path!!.endsWith("account/login") }.body.readUtf8()
        assertTrue(sent.contains("13800138000") && sent.contains(Md5Hasher.md5("secret123")))
    }

    @Test
    fun wrongPasswordShowsServerMessageAndStays() {
        val activity = fill("13800138000", "wrong999", true)
        Host.waitFor { ShadowToast.getTextOfLatestToast() == "手机号或密码错误" }
        assertNull(shadowOf(activity).nextStartedActivity)
        // A refused password neither starts a screen nor closes this one.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun emptyFieldOrUntickedAgreementIsRefused() {
        // Each toast is read right after its tap with no wait, since these checks happen before
        // any request.
        fill("", "secret123", true)
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())
        fill("13800138000", "", true)
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast())
        val activity = fill("13800138000", "secret123", false)
        assertEquals("请仔细阅读用户协议和隐私政策", ShadowToast.getTextOfLatestToast())
        assertTrue(backend.requests.none { it.path!!.endsWith("account/login") })
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
