package com.tuya.smart.safety.base.model

import com.tuya.smart.android.network.Business
import com.tuya.smart.personal.base.bean.CloudProjectBean

/** The user's authorised cloud projects: list and unbind. */
interface ICloudProjectModel {
    /**
     * The list may arrive as null, as the listener type allows.
     */
    fun getCloudProjectList(listener: Business.ResultListener<ArrayList<CloudProjectBean>?>)

    fun sendUnbind(listener: Business.ResultListener<Boolean?>, cappid: String)

    fun onDestroy()
}
