/*
 * Supplies the default ToastHelper behaviour. The constructor builds one loading dialog with an
 * animated indicator; showLoading shows it and sets its message, dismissLoading hides it, and
 * toast shows centered short toasts. The dialog and its view live in lateinit fields filled by
 * initLoadingDialog, so every other member relies on construction having finished. logout and
 * goToMain are empty and can be overridden again by subclasses.
 */
package com.valvotra.common.strategy

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.valvotra.common.R
import com.valvotra.common.base.DialogTheme
import com.valvotra.common.state.Loading
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/***************
 * 文件名：    DefaultUIStrategy
 ***************/

open class DefaultUIStrategy(windowContext: Context) : CommonUIStrategy(windowContext),KoinComponent {
    /**
     * This runs before the field declarations below, which works because lateinit fields have no
     * initializer that could overwrite the values assigned here.
     */
    init {
        initLoadingDialog(windowContext)
    }

    /**
     * loading dialog
     */
    private lateinit var loadingDialog: MaterialDialog
    private lateinit var loadingView: View

    private fun initLoadingDialog(windowContext: Context) {
        // noAutoDismiss and cancelOnTouchOutside(false) keep the dialog from closing on its own,
        // so it stays up until dismissLoading or a cancel that showLoading allows.
        loadingDialog = MaterialDialog(windowContext, DialogTheme)
            .customView(
                viewRes = R.layout.nano_dialog_loading, noVerticalPadding = true, horizontalPadding = false,
                dialogWrapContent = true
            ).noAutoDismiss()
            .cornerRadius(8f)
            .cancelOnTouchOutside(false)

        loadingView = loadingDialog.getCustomView()
        val loader = ImageLoader.Builder(windowContext).let {
            val componentBuilder = ComponentRegistry.Builder()
            // The API 28+ decoder builds on the platform ImageDecoder, which older releases lack,
            // so those fall back to GifDecoder.
            if (Build.VERSION.SDK_INT >= 28) {
                componentBuilder.add(ImageDecoderDecoder(windowContext))
            } else {
                componentBuilder.add(GifDecoder())
            }
            it.componentRegistry(componentBuilder.build())
        }.build()
        val imageView = loadingView.findViewById<ImageView>(R.id.slackLoadingView)
        loader.enqueue(
            ImageRequest.Builder(imageView.context).data(R.drawable.loading)
                .target(imageView).build()
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun create() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun stop() {
    }

    override fun logout() {
    }

    override fun goToMain() {
    }

    override fun dismissLoading() {
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

    override fun showLoading(loadingState: Loading) {
        // A Loading whose cancelable flag is false returns here and leaves the dialog and its text
        // unchanged.
        if (loadingState.cancelable.not()) return

        // indeterminate decides whether back or outside taps can close the dialog.
        loadingDialog.setCancelable(loadingState.indeterminate)
        if (!loadingDialog.isShowing) {
            loadingDialog.show()
        }

        with(loadingView) {
            findViewById<View>(R.id.slackLoadingView).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_loading_msg).setText(loadingState.messageRes)
        }
    }

    override fun toast(message: String?, resId: Int) {
        // A non-zero resId wins over message; with resId 0 and no message text nothing is shown.
        // The Context is resolved through Koin.
        if (resId != 0) {
            Toast.makeText(get<Context>(), resId, Toast.LENGTH_SHORT).apply {
                setGravity(Gravity.CENTER, 0, 0)
            }.show()
        } else if (message.isNullOrEmpty().not()) {
            Toast.makeText(get<Context>(), message, Toast.LENGTH_SHORT).apply {
                setGravity(Gravity.CENTER, 0, 0)
            }.show()
        }
    }
}
