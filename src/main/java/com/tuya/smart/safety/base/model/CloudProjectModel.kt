/*
 * Supplies cloud project data to a presenter by handing its listener straight to
 * AuthManageBusiness. One call asks for the project list and another asks to unbind a project for
 * the signed-in user. Results arrive only through that listener, and the model keeps no result
 * state of its own.
 */
package com.tuya.smart.safety.base.model

import android.content.Context
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.android.network.Business
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.personal.base.bean.CloudProjectBean
import com.tuya.smart.safety.base.business.AuthManageBusiness

class CloudProjectModel(
    context: Context,
    safeHandler: SafeHandler?
) : BaseModel(
    context,
    safeHandler
), ICloudProjectModel {
    private var authManageBusiness: AuthManageBusiness? = AuthManageBusiness()

    override fun getCloudProjectList(listener: Business.ResultListener<ArrayList<CloudProjectBean>?>) {
        authManageBusiness?.requestCappList(listener)
    }

    override fun sendUnbind(listener: Business.ResultListener<Boolean?>, cappid: String) {
        val user = TuyaHomeSdk.getUserInstance().user
        // With no signed-in user this returns before any request, so the listener is never called
        // back.
        if(user == null){
            return
        }
        authManageBusiness?.unBindCapp(
            listener,
            cappid,
            user.uid
        )
    }

    override fun onDestroy() {

    }

    companion object {
        const val MENU_TAG_TYPE_CLOUD_PROJECT: String = "cloudProject"
        const val MENU_TAG_TYPE_EMPTY: String = "empty"
    }
}
