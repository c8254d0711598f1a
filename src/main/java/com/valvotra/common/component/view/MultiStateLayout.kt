package com.valvotra.common.component.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * A frame that shows its content, a loading indicator or an error text over it. The layout's own
 * children are the content; the indicator and the text are added on first use.
 */
class MultiStateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Stays null until the first showLoading, so showContent and showError leave it alone until
     * then.
     */
    private var loadingView: View? = null
    private var errorView: TextView? = null

    fun showContent() {
        loadingView?.visibility = View.GONE
        errorView?.visibility = View.GONE
    }

    fun showLoading() {
        errorView?.visibility = View.GONE
        val view = loadingView ?: ProgressBar(context).also {
            // WRAP_CONTENT with CENTER gravity keeps the indicator at its own size in the middle
            // of the frame, over the content.
            addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            loadingView = it
        }
        view.visibility = View.VISIBLE
        // Raises the indicator above every other child, including an error text added after it.
        view.bringToFront()
    }

    fun showError(message: CharSequence = "加载失败") {
        loadingView?.visibility = View.GONE
        val view = errorView ?: TextView(context).also {
            it.gravity = Gravity.CENTER
            // MATCH_PARENT fills the whole frame, so the centred text covers the content wherever
            // it is.
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            errorView = it
        }
        view.text = message
        view.visibility = View.VISIBLE
        view.bringToFront()
    }
}
