package com.valvotra.plus.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.component.view.WebBrowser
import com.valvotra.common.databinding.AbsWebBinding
import com.gyf.immersionbar.ImmersionBar

/**
 * Shows one web page (user agreement, privacy policy, information lists, guides) under a toolbar
 * with the given title.
 */
class WebActivity : BaseActivity() {

    companion object {
        fun start(context: Context, url: String, title: String?) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("key_web_url", url)
            intent.putExtra("key_web_title", title)
            // A non-Activity context has no task to start the page in.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private val binding by lazy {
        AbsWebBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }

    private lateinit var webView: WebView

    override fun getLayoutId(): Int = com.valvotra.common.R.layout.abs_web_act

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarView(binding.toolbar)
            .statusBarDarkFont(false, 0.2f)
            .init()
        binding.toolbarTitle.text = intent.getStringExtra("key_web_title")
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        // The page is the content of the state layout, under its loading and error views: a
        // WebBrowser whose web container holds the web view.
        val browser = WebBrowser(this)
        binding.multiStateLayout.addView(
            browser, 0,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // Built in code with the activity context and destroyed in onDestroy.
        webView = WebView(this)
        (browser.findViewByIdCached(com.valvotra.common.R.id.webContainer) as FrameLayout).addView(
            webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // Scripts and DOM storage are on for every URL this screen loads.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            // Reset at each page start. It keeps the error view when onPageFinished still fires
            // after a main-frame error.
            private var mainFrameFailed = false

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                mainFrameFailed = false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                if (!mainFrameFailed) {
                    binding.multiStateLayout.showContent()
                }
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // Only a failed page shows the error text; a failed image or script does not.
                if (request?.isForMainFrame == true) {
                    mainFrameFailed = true
                    binding.multiStateLayout.showError()
                }
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                binding.progressBar.progress = newProgress
                // Hidden at 100. A later value under 100, such as a link opened inside the page,
                // shows the bar again.
                binding.progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }
        }
    }

    override fun initData() {
        binding.multiStateLayout.showLoading()
        // webView is lateinit, so initView must have built it before this runs.
        webView.loadUrl(intent.getStringExtra("key_web_url").orEmpty())
    }

    override fun onBackPressed() {
        // Back first walks back through the pages opened inside the web view.
        if (::webView.isInitialized && webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        if (::webView.isInitialized) {
            // Frees the page's resources. The view must not be used after destroy().
            webView.destroy()
        }
        super.onDestroy()
    }
}
