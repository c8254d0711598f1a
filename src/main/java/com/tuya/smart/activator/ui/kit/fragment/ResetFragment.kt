package com.tuya.smart.activator.ui.kit.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/**
 * A help page shown inside the pairing flow: loads the "Uri" argument in a web view ("Title" is
 * the page's title).
 */
class ResetFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val webView = WebView(inflater.context)
        // A plain WebViewClient keeps link clicks inside this web view instead of opening a
        // browser.
        webView.webViewClient = WebViewClient()
        // With no Uri argument the page stays blank.
        arguments?.getString("Uri")?.let { webView.loadUrl(it) }
        return webView
    }

    fun getTitle(): String? = arguments?.getString("Title")
}
