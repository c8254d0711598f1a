/*
 * Requests a device-configuration token for the home held in ActivatorContext and hands it to
 * caller-supplied callbacks, and other models delegate to it. Both callbacks are optional, so a
 * null one simply drops that outcome.
 */
package com.tuya.smart.activator.ui.body.ui.contract.model

import android.content.Context

import com.tuya.smart.activator.ui.kit.constant.ActivatorContext
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken

class CommonModel(ctx: Context) : BaseModel(ctx) {
    override fun onDestroy() {
    }

    /**
     * 获取配网Token
     */
    fun getDevConfigToken(
        action: ((String) -> Unit)? = null,
        failAction: ((errorCode: String?, errorMsg: String?) -> Unit)? = null
    ) {
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(
            ActivatorContext.homeId,
            object : ITuyaActivatorGetToken {
                override fun onFailure(errorCode: String?, errorMsg: String?) {
                    failAction?.invoke(errorCode, errorMsg)
                }

                override fun onSuccess(token: String?) {
                    // A null or empty token triggers neither callback, so a caller waiting on one
                    // of them gets no answer in that case.
                    if (!token.isNullOrEmpty()) {
                        action?.invoke(token)
                    }
                }
            })
    }

}
