package com.tuya.smart.bleota.utils;

import android.bluetooth.BluetoothAdapter;

/**
 * Phone state checks for BLE work.
 */
public class CUtils {

    /** False when the phone has no Bluetooth or it is off. */
    public static boolean isBluetoothEnabled() {
        // getDefaultAdapter returns null on a phone without Bluetooth, hence the null check.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
