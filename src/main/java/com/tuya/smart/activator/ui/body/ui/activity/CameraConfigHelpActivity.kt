package com.tuya.smart.activator.ui.body.ui.activity

import android.os.Bundle
import com.tuya.smart.activator.ui.kit.activity.DefaultBaseActivityImpl

/**
 * Help page of camera QR-code pairing.
 */
class CameraConfigHelpActivity : DefaultBaseActivityImpl() {
}
