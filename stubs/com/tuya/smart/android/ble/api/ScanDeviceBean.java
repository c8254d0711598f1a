// Stand-in for the smart-home vendor SDK (not served by the registry): no cloud, no devices.
// A Bluetooth device seen by a BLE scan; the activator's builder only carries it.
package com.tuya.smart.android.ble.api;

public class ScanDeviceBean {
}
