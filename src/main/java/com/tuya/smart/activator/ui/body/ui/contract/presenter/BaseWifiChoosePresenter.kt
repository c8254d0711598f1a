/*
 * Presenter for Wi-Fi selection that fetches tokens and opens a help page, reporting token
 * outcomes to the view. The help page opens by fetching a URL from the model, then routing to the
 * tuyaweb route with extras keyed by the companion constants.
 */
package com.tuya.smart.activator.ui.body.ui.contract.presenter

import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.ui.contract.BaseWifiChooseContract
import com.tuya.smart.activator.ui.body.ui.contract.model.WifiChooseModel
import com.tuya.smart.activator.ui.kit.extension.res2String
import com.tuya.smart.api.router.UrlRouter

class BaseWifiChoosePresenter constructor(
    private val mContext: Context,
    private val mView: BaseWifiChooseContract.View
) :
    BaseWifiChooseContract.Presenter() {

    companion object {
        /**
         * tuyaweb中的路由
         */
        const val WEB_ROUTE = "tuyaweb"

        /**
         * 路由中携带的extras的内容：标题、跳转URL和窗口类型等
         */
        const val URI = "Uri"
        const val TITLE = "Title"
        const val TYPE_KEY = "transition_type"
        const val TYPE_VALUE = "bottom_to_top"
        const val LEFT_MENU_ID = "leftMenuId"
        const val ENABLE_LEFT_AREA = "enableLeftArea"
    }

    /**
     * Created on first use, so no model exists until a token or the help page is requested.
     */
    private val mModel by lazy {
        WifiChooseModel()
    }

    override fun openExplainPage() {
        mModel.getExplainUrl { url ->
            if (!TextUtils.isEmpty(url)) {
                val bundle = Bundle()
                bundle.putString(URI, url)
                bundle.putString(TYPE_KEY, TYPE_VALUE)
                bundle.putString(
                    TITLE,
                    R.string.feedback_faq.res2String(mContext)
                )
                bundle.putInt(LEFT_MENU_ID, R.string.complete_submit)
                bundle.putBoolean(ENABLE_LEFT_AREA, false)
                UrlRouter.execute(UrlRouter.makeBuilder(mContext, WEB_ROUTE, bundle))
            }
        }
    }

    override fun requestToken() {
        // Success passes the token; failure passes only the error message, which may be null.
        mModel.getDevConfigToken(
            { mView.onGetTokenSuccess(it) },
            { mView.onGetTokenFail(it) }
        )
    }

}
