package com.tuya.smart.activator.ui.kit.utils;

import com.syteno.stencil.helper.BluetoothUtils2;

/**
 * The activator's name for the shared Bluetooth helper: a thin alias of BluetoothUtils2.
 */
public class BluetoothUtils {

    /**
     * Delegates as is; nothing is kept here.
     */
    public static boolean isBluetoothEnabled() {
        return BluetoothUtils2.isBluetoothEnabled();
    }
}
