/*
 * Thin model that forwards token requests to a CommonModel it owns, passing both callbacks through
 * unchanged.
 */
package com.tuya.smart.activator.ui.body.ui.contract.model

import android.content.Context

import com.tuya.smart.android.mvp.model.BaseModel

class ResetDeviceModel(ctx: Context) : BaseModel(ctx) {

    private val mCommonModel = CommonModel(ctx)

    /**
     * Destroys the owned CommonModel along with this model.
     */
    override fun onDestroy() {
        mCommonModel.onDestroy()
    }

    /**
     * 获取配网Token
     */
    fun getDevConfigToken(
        action: ((String) -> Unit)? = null,
        failAction: ((errorCode: String?, errorMsg: String?) -> Unit)? = null
    ) {
        mCommonModel.getDevConfigToken(action, failAction)
    }


}
