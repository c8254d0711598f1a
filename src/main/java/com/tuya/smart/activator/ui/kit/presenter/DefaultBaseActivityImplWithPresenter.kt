/*
 * Base activity holding an optional presenter of type T, whose onDestroy runs after the activity's
 * own teardown.
 */
package com.tuya.smart.activator.ui.kit.presenter

import com.tuya.smart.activator.ui.kit.activity.DefaultBaseActivityImpl
import com.tuya.smart.android.mvp.presenter.BasePresenter

abstract class DefaultBaseActivityImplWithPresenter<T : BasePresenter> : DefaultBaseActivityImpl() {
    protected var mPresenter: T? = null

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }

}
