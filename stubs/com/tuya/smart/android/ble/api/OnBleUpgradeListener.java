// Stand-in for the smart-home vendor SDK (not served by the registry): progress and end of a BLE firmware upgrade.
package com.tuya.smart.android.ble.api;

public interface OnBleUpgradeListener {
    void onUpgrade(int percent);

    void onSuccess();

    void onFail(String devId, String msg);
}
