package com.tuya.smart.homepage.energy.management.api.business

import com.tuya.smart.sdk.bean.ProductBean

/** The product (panel info) behind the energy-management entrance. */
interface EnergyManagementPanelInfoResultListener {
    fun onSuccess(productBean: ProductBean)
    /**
     * Both may be null when the failure carries no response. Code "-1" with "no product" means the
     * reply held no product.
     */
    fun onError(errorCode: String?, errorMessage: String?)
}
