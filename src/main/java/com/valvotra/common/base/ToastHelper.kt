package com.valvotra.common.base

import android.content.Context
import androidx.fragment.app.Fragment
import com.valvotra.common.state.Loading
import com.valvotra.common.util2.showToast

/**
 * What a screen offers to the UI state of its view model (see applyState): the loading dialog,
 * messages, and the way out on a lost session or a forbidden action.
 */
interface ToastHelper {
    fun showLoading(loadingState: Loading)
    fun dismissLoading()
    /**
     * Both defaults let a caller pass only a message or only a string resource.
     */
    fun toast(message: String? = null, resId: Int = 0)
    fun logout()
    fun goToMain()

    /** Static forms: one short message on the shared toast (common.util2.showToast). */
    companion object {
        @JvmStatic
        fun showToast(context: Context, text: CharSequence) = context.showToast(text)

        @JvmStatic
        fun show(context: Context, text: CharSequence) = context.showToast(text)

        // Returns null and shows nothing when the fragment is detached.
        @JvmStatic
        fun show(fragment: Fragment, text: CharSequence) = fragment.context?.showToast(text)

        @JvmStatic
        fun toast(context: Context, text: CharSequence) = context.showToast(text)
    }
}
