/*
 * Wraps the default Bluetooth adapter, caching it in a static field on first use, and derives
 * on/off state and BLE capability from it. Permission lint is suppressed for the whole class.
 */
package com.syteno.stencil.helper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

@SuppressLint("MissingPermission")
public class BluetoothUtils2 {
    private static BluetoothAdapter adapter;

    public static BluetoothAdapter getAdapter() {
        if (adapter == null) {
            adapter = BluetoothAdapter.getDefaultAdapter();
        }
        return adapter;
    }

    public static int getState() {
        BluetoothAdapter adapter = getAdapter();
        // Without an adapter the state is reported as 0. That never equals STATE_ON, so
        // isBluetoothEnabled returns false.
        return adapter != null ? adapter.getState() : 0;
    }

    public static boolean isBleSupported(Context context) {
        // All four conditions must hold: both Bluetooth permissions, API level 18 or higher, and
        // the BLE system feature.
        return PermissionHelper.hasPermission(context, Manifest.permission.BLUETOOTH_ADMIN)
                && PermissionHelper.hasPermission(context, Manifest.permission.BLUETOOTH)
                && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
                && (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE));
    }

    public static boolean isBluetoothEnabled() {
        return getState() == BluetoothAdapter.STATE_ON;
    }
}
