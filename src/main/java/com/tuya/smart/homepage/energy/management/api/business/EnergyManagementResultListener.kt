package com.tuya.smart.homepage.energy.management.api.business

/** Whether the home has the energy-management entrance, and its product id. */
interface EnergyManagementResultListener {
    /**
     * pId is empty, never null, when the reply has no pid.
     */
    fun onSuccess(entrance: Boolean, pId: String)
    fun onError(errorCode: String?, errorMessage: String?)
}
