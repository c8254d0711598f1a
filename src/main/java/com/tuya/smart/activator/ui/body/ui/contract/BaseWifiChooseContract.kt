package com.tuya.smart.activator.ui.body.ui.contract

import com.tuya.smart.android.mvp.presenter.BasePresenter

/**
 * Wi-Fi choose page: fetches a pairing token and opens the router help page.
 */
class BaseWifiChooseContract {

    interface View {
        fun onGetTokenSuccess(token: String)
        /**
         * msg is nullable, so a failure may arrive without any message text.
         */
        fun onGetTokenFail(msg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun openExplainPage()
        abstract fun requestToken()
    }
}
