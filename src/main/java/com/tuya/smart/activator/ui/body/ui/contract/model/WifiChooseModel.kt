/*
 * Fetches a configuration token for the current home, and the help-page URL from the common
 * services config, each delivered through an optional callback. Unlike CommonModel, it takes the
 * home id from TuyaDeviceActivatorImpl and passes on only the error message when a request fails.
 */
package com.tuya.smart.activator.ui.body.ui.contract.model

import com.tuya.smart.activator.config.api.TuyaDeviceActivatorImpl
import com.tuya.smart.android.user.api.ICommonConfigCallback
import com.tuya.smart.android.user.bean.CommonConfigBean
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken

class WifiChooseModel {
    /**
     * Read on first use and then kept, so a later change of the current home is not seen by this
     * instance.
     */
    private val mHomeId by lazy {
        TuyaDeviceActivatorImpl.getInstance().currentHomeId
    }

    /**
     * 获取配网Token
     */
    fun getDevConfigToken(
        action: ((String) -> Unit)? = null,
        failAction: ((String?) -> Unit)? = null
    ) {
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(
            mHomeId,
            object : ITuyaActivatorGetToken {
                override fun onFailure(errorCode: String?, errorMsg: String?) {
                    failAction?.invoke(errorMsg)
                }

                override fun onSuccess(token: String?) {
                    // A null or empty token reaches neither callback.
                    if (!token.isNullOrEmpty()) {
                        action?.invoke(token)
                    }
                }
            }
        )
    }

    fun getExplainUrl(
        action: ((String) -> Unit)? = null
    ){
        TuyaHomeSdk.getUserInstance().getCommonServices(object : ICommonConfigCallback {
            override fun onSuccess(configBean: CommonConfigBean?) {
                // A null config bean ends here without calling action.
                configBean ?: return
                action?.invoke(configBean.router_help)
            }

            override fun onError(code: String, error: String) {

            }
        })
    }

}
