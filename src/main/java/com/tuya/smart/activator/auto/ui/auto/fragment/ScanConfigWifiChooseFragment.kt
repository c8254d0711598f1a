package com.tuya.smart.activator.auto.ui.auto.fragment

import androidx.fragment.app.Fragment

/**
 * Wi-Fi form of the BLE+Wi-Fi pairing (argument "is_support_5g_wifi"); the choice goes out as a
 * DevConfigSwitchFragmentEventModel (1004) with the SSID, password and token.
 */
class ScanConfigWifiChooseFragment : Fragment()
