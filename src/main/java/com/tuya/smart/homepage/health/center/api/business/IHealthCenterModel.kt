/*
 * Declares the entrance check and the product info lookup that a health centre model provides.
 */
package com.tuya.smart.homepage.health.center.api.business

interface IHealthCenterModel {
    fun checkHealthCenterEntrance(listener: HealthCenterResultListener)
    fun getHealthCenterEntranceInfo(productIds: String, listener: HealthCenterPanelInfoResultListener)
}
