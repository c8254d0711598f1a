// Stand-in for the smart-home vendor SDK (not served by the registry): the phone's BLE link to single BLE devices.
package com.tuya.smart.android.ble;

import com.tuya.smart.android.ble.api.OnBleUpgradeListener;

public interface ITuyaBleManager {
    /** Whether the device is reachable from this phone over BLE. */
    boolean isBleLocalOnline(String devId);

    /** Asks the SDK to scan for and link the devices whose ids the JSON array lists. */
    void addScanLinkTaskIds(String devIdsJson);

    /** Sends the firmware file at path to the device (type: firmware channel). */
    void startBleOta(String mac, int type, String version, String path, OnBleUpgradeListener listener);
}
