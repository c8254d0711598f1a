package com.valvotra.common.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.valvotra.common.state.Loading
import com.valvotra.common.strategy.CommonUIStrategy
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Base of the app's screens. onCreate runs initView() then initData(). Most screens set their
 * content themselves (a binding that calls setContentView on first use); a screen that only looks
 * views up by id gets getLayoutId() as content at its first findViewById, and a screen that set
 * nothing by the end of onCreate gets it then. The ToastHelper part is the window's
 * CommonUIStrategy from Koin (loading dialog, toasts, logout, back to main).
 */
abstract class BaseActivity : AppCompatActivity(), ToastHelper {

    /**
     * Lazy: resolved at first use, with this activity as the parameter.
     */
    private val uiStrategy: CommonUIStrategy by inject { parametersOf(this) }

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
        // Fallback for screens that set no content in initView or initData and looked nothing up
        // by id.
        if (!hasContent()) {
            setContentView(getLayoutId())
        }
    }

    /**
     * peekDecorView is null before the window has a decor, which counts as no content.
     */
    private fun hasContent(): Boolean =
        (window.peekDecorView()?.findViewById<ViewGroup>(android.R.id.content)?.childCount ?: 0) > 0

    override fun <T : View?> findViewById(id: Int): T {
        // Sets the layout before the first lookup, so findViewById in initView finds its views.
        if (!hasContent()) {
            setContentView(getLayoutId())
        }
        @Suppress("UNCHECKED_CAST")
        return super.findViewById<T>(id) as T
    }

    override fun showLoading(loadingState: Loading) = uiStrategy.showLoading(loadingState)

    override fun dismissLoading() = uiStrategy.dismissLoading()

    override fun toast(message: String?, resId: Int) = uiStrategy.toast(message, resId)

    override fun logout() = uiStrategy.logout()

    override fun goToMain() = uiStrategy.goToMain()
}
