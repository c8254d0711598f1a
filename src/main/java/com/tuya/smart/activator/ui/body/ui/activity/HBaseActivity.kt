package com.tuya.smart.activator.ui.body.ui.activity

import android.os.Bundle
import com.tuya.smart.activator.ui.kit.activity.DefaultBaseActivityImpl
import com.tuya.smart.android.mvp.presenter.BasePresenter

/**
 * Base of the pairing pages built from a layout: the subclass names its layout and sets up its
 * widgets; the presenter, if any, is destroyed with the page.
 */
abstract class HBaseActivity<P : BasePresenter> : DefaultBaseActivityImpl() {

    /**
     * Set by the subclass; if it stays null, there is nothing to destroy.
     */
    protected var mPresenter: P? = null

    abstract fun getLayoutResId(): Int

    open fun initWidget() {}

    open fun needImmerseSystemBar(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())
        // Runs after the layout is set, so views can be looked up here.
        initWidget()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }
}
