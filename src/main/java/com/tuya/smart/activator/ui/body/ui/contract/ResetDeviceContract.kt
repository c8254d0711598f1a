package com.tuya.smart.activator.ui.body.ui.contract

import com.tuya.smart.android.mvp.presenter.BasePresenter

/**
 * Reset-device guide page: "next" goes on to the pairing page of the chosen mode.
 */
class ResetDeviceContract {

    /**
     * Has no methods: the presenter calls nothing back on this page.
     */
    interface View

    abstract class Presenter : BasePresenter() {
        abstract fun onNextClick(mode: Int, isBleWifi: Boolean)
    }
}
