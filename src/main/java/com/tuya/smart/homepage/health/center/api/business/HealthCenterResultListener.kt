package com.tuya.smart.homepage.health.center.api.business

/** Whether the user has the health centre entrance, and its product id. */
interface HealthCenterResultListener {
    /**
     * HealthCenterBusiness never passes a null pId; an absent id is "".
     */
    fun onSuccess(entrance: Boolean, pId: String)
    fun onError(errorCode: String?, errorMessage: String?)
}
