package com.tuya.smart.activator.ui.body.eventbus.model

import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean

/**
 * Posted with the gateways found by a LAN search.
 */
class SearchGatewayResultModel(val devices: List<SearchDeviceInfoBean>)
