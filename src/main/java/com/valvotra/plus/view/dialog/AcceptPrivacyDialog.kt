/*
 * Shows a centered privacy-consent dialog with four controls: agree, browse-only, close, and an
 * inline privacy-agreement link. The host passes an AcceptPrivacyResult through
 * setAcceptPrivacyDialogResultListener. onCreateView wires each tap to at most one callback
 * followed by dismiss, and onStart sizes the window. Close and the link always dismiss. Agree and
 * browse-only do nothing while no listener is set.
 */
package com.valvotra.plus.view.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.valvotra.plus.R
import com.valvotra.plus.binding.AcceptPrivacyBinding

class AcceptPrivacyDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here because the style must be in place before DialogFragment builds its dialog,
        // which happens after onCreate.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    /**
     * Null until the host calls setAcceptPrivacyDialogResultListener; it is a plain field, so a
     * recreated fragment starts with it null again.
     */
    private var acceptPrivacyDialogResult: AcceptPrivacyResult? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = AcceptPrivacyBinding.inflate(inflater, container, false)
        // The span offsets below are tied to this exact text: index 54 up to 58 (end exclusive)
        // covers the four characters inside the 《》 brackets, so changing the sentence means
        // recounting both spans.
        val textContent = "如您不同意，我们将无法为您提供示例云办公APP的完整功能，您可以选择使用仅浏览模式或直接退出应用。详情请阅《隐私协议》。"
        val ssb = SpannableStringBuilder()
        ssb.append(textContent)
        // Characters 54..58 form the clickable link
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Reports the link tap as onViewGuide, then closes the dialog whether or not a
                // listener was set.
                acceptPrivacyDialogResult?.onViewGuide()
                dismiss()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // The superclass applies the default link styling; only the underline is turned
                // off here.
                ds.isUnderlineText = false
            }
        }, 54, 58, 0)
        ssb.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.primary)),
            54,
            58,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.tvContent.let {
            // Without LinkMovementMethod the TextView does not route taps to the ClickableSpan, so
            // the link would not respond.
            it.movementMethod = LinkMovementMethod.getInstance()
            it.setText(ssb, TextView.BufferType.SPANNABLE)
        }
        binding.btnAgree.setOnClickListener {
            // The tap reports onAgree and dismisses only when a listener is set; otherwise the
            // dialog stays open.
            acceptPrivacyDialogResult?.let { result ->
                result.onAgree()
                dismiss()
            }
        }
        binding.btnBrowseOnly.setOnClickListener {
            acceptPrivacyDialogResult?.let { result ->
                result.onBrowseOnly()
                dismiss()
            }
        }
        binding.btnClose.setOnClickListener {
            dismiss()
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val width = context!!.resources.displayMetrics.widthPixels
        val dialog: Dialog = this.dialog!!
        val window = dialog.window!!
        val params = window.attributes
        params.gravity = Gravity.CENTER
        // Centered at 80% of screen width with height wrapping the content, e.g. a 1080 px wide
        // screen gives 864 px; done in onStart because the dialog and its window exist by then.
        params.width = (width * 0.8).toInt()
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = params
    }

    fun setAcceptPrivacyDialogResultListener(result: AcceptPrivacyResult) {
        this.acceptPrivacyDialogResult = result
    }

    interface AcceptPrivacyResult {
        fun onAgree()
        fun onViewGuide()
        fun onBrowseOnly()
    }
}
