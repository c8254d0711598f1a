package com.tuya.smart.activator.ui.body.ui.activity

import android.os.Bundle
import com.tuya.smart.activator.ui.kit.activity.DefaultBaseActivityImpl

/**
 * Lists the gateways found on the LAN so the user picks the one to pair (WN mode).
 */
class GatewayListActivity : DefaultBaseActivityImpl() {
}
