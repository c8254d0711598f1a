// Stand-in for the smart-home vendor SDK's utilities (not served by the registry): Bluetooth checks.
package com.tuya.smart.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

public final class BLEUtil {
    private BLEUtil() {
    }

    /** True when Bluetooth is on; otherwise asks the user to turn it on (result to requestCode) and returns false. */
    public static boolean checkBLEEnabled(Activity activity, int requestCode) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            return true;
        }
        if (adapter != null && activity != null) {
            try {
                activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
            } catch (RuntimeException ignored) {
                // no page to turn Bluetooth on
            }
        }
        return false;
    }
}
