package com.tuya.smart.activator.core.api.bean

import com.tuya.smart.home.sdk.bean.LightningSearchBean

/**
 * A device found by the lightning search, as handed back to ITyLightningSearchManager.cancelActive:
 * the same LightningSearchBean that the search reported in SearchDeviceInfoBean.
 */
typealias TyLightningSearchItem = LightningSearchBean
