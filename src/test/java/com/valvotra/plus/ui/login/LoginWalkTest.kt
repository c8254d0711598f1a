/*
 * Walks the sign-in, register and forgot-password screens and asserts that Host.unusableControls
 * finds nothing on each. Each tap on the login screen starts a screen that next opens from its
 * intent. The forgot screen is filled and submitted to reach its second step. The login screen is
 * then checked once more after switching to code mode, which shows a control the password mode
 * does not.
 */
package com.valvotra.plus.ui.login

import android.app.Activity
import android.view.ViewGroup
import com.valvotra.plus.Host
import com.valvotra.plus.binding.CheckEditFormBinding
import com.valvotra.plus.binding.MemberEditBinding
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Sign-in, register and forgot-password: each control the screens listen to has a size and a word. */
@RunWith(RobolectricTestRunner::class)
class LoginWalkTest {
    @Before
    fun signedOut() = Host.backend.reset()

    private fun content(a: Activity) = a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    /** The screen that [from] started last, opened as the system would. */
    @Suppress("UNCHECKED_CAST")
    private fun next(from: Activity): Activity {
        val intent = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    @Test
    fun signInScreensCanBeUsed() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val b = MemberEditBinding.bind(content(login))
        assertEquals(emptyList<String>(), Host.unusableControls(login))
        b.labelText8.performClick()
        assertEquals(emptyList<String>(), Host.unusableControls(next(login)))
        b.labelText7.performClick()
        val forgot = next(login)
        assertEquals(emptyList<String>(), Host.unusableControls(forgot))
        // codeInput takes the phone and phoneInput the code. Submit starts the next step at once,
        // so next needs no wait.
        CheckEditFormBinding.bind(content(forgot)).apply { codeInput.setText("13800138000"); phoneInput.setText("123456"); submitButton.performClick() }
        assertEquals(emptyList<String>(), Host.unusableControls(next(forgot)))
        b.labelText5.performClick() // sign in with a code: the get-code text shows
        assertEquals(emptyList<String>(), Host.unusableControls(login))
    }
}
