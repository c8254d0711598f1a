package com.tuya.smart.activator.auto.ui.auto.activity

import android.os.Bundle
import com.tuya.smart.activator.ui.kit.activity.DefaultBaseActivityImpl

/**
 * Binds one device found by the auto scan (BLE or wired gateway); extra "configBean" is its DeviceScanConfigBean as JSON.
 */
class FreeScanDeviceBindActivity : DefaultBaseActivityImpl() {
}
