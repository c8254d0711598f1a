package com.tuya.smart.homepage.health.center.api.business

import com.tuya.smart.sdk.bean.ProductBean

/** The product (panel info) behind the health centre entrance. */
interface HealthCenterPanelInfoResultListener {
    fun onSuccess(productBean: ProductBean)
    /**
     * Codes are strings and may be null; HealthCenterBusiness reports a missing product as "-1".
     */
    fun onError(errorCode: String?, errorMessage: String?)
}
