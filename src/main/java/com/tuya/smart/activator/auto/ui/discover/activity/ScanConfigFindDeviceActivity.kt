package com.tuya.smart.activator.auto.ui.discover.activity

import android.os.Bundle
import com.tuya.smart.activator.ui.kit.activity.DefaultBaseActivityImpl

/**
 * Lists the devices found by the auto scan (extra "scanFindBeansJson").
 */
class ScanConfigFindDeviceActivity : DefaultBaseActivityImpl() {
}
