/*
 * Checks that the agreement links on the login, register and forgot-password screens start the web
 * page screen with their own address and title. tapLink finds a link by the text it covers, calls
 * its click handler as a tap would, and takes the intent the screen started. For the login link
 * the started screen is also built, and its toolbar title and the address its WebView loaded are
 * read. The other two screens are checked only by their intent extras.
 */
package com.valvotra.plus.ui.login

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.valvotra.common.databinding.AbsWebBinding
import com.valvotra.plus.Host
import com.valvotra.plus.binding.ActivityRegisterBinding
import com.valvotra.plus.binding.CheckEditFormBinding
import com.valvotra.plus.binding.MemberEditBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The user agreement and privacy links of the sign-in screens open the web page screen. */
@RunWith(RobolectricTestRunner::class)
class LegalPagesTest {

    /**
     * Root view of the activity, which the bindings bind to.
     */
    private fun content(activity: Activity) = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    /** Taps the link over [label] in the agreement sentence and returns the screen it starts. */
    private fun tapLink(activity: Activity, sentence: TextView, label: String): Intent {
        val text = sentence.text as Spanned
        // single throws unless exactly one link covers exactly the label's text.
        val span = text.getSpans(0, text.length, ClickableSpan::class.java)
            .single { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() == label }
        // Calling onClick directly does what a touch on that span would do.
        span.onClick(sentence)
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * Depth-first search of the view tree that returns the first WebView found, or null if there
     * is none.
     */
    private fun webViewIn(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { webViewIn(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    @Test
    fun agreementLinksOpenTheirPageUnderTheirTitle() {
        Host.backend.reset()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val toPage = tapLink(login, MemberEditBinding.bind(content(login)).labelText2, "用户协议")
        assertEquals(WebActivity::class.java.name, toPage.component!!.className)

        val page = Robolectric.buildActivity(WebActivity::class.java, toPage).setup().get()
        assertEquals("用户协议", AbsWebBinding.bind(content(page)).toolbarTitle.text.toString())
        // The shadow of the found WebView records the last address it was asked to load.
        assertEquals("https://h5.app.example/app2.0/web/service.html", shadowOf(webViewIn(content(page))).lastLoadedUrl)

        // The register and password screens link their own copies.
        val register = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        val fromRegister = tapLink(register, ActivityRegisterBinding.bind(content(register)).tvAgreement, "隐私政策")
        assertEquals(WebActivity::class.java.name, fromRegister.component!!.className)
        assertEquals("https://h5.vendor.example/app/privacy.html", fromRegister.getStringExtra("key_web_url"))
        // The title passed on differs from the link's own text.
        assertEquals("隐私协议", fromRegister.getStringExtra("key_web_title"))
        val forgot = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
        val fromForgot = tapLink(forgot, CheckEditFormBinding.bind(content(forgot)).descriptionText, "用户协议")
        assertEquals("https://h5.app.example/app2.0/plus/service.html", fromForgot.getStringExtra("key_web_url"))
        assertEquals("用户协议", fromForgot.getStringExtra("key_web_title"))
    }
}
