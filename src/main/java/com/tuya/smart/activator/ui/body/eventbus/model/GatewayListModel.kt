package com.tuya.smart.activator.ui.body.eventbus.model

import com.tuya.smart.activator.ui.kit.bean.GwInfoBean

/**
 * Posted with the gateways (and their product info) to choose from.
 */
class GatewayListModel(val infoBeanList: List<GwInfoBean>)
