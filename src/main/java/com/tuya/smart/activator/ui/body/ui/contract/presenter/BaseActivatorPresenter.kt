package com.tuya.smart.activator.ui.body.ui.contract.presenter

import com.tuya.smart.android.mvp.presenter.BasePresenter

/**
 * Presenter of the pairing progress page: starts and stops the pairing set up on it.
 */
abstract class BaseActivatorPresenter : BasePresenter() {
    abstract fun startConfig()
    /**
     * Counterpart of startConfig: ends the pairing that it started.
     */
    abstract fun stopConfig()
}
