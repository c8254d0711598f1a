// Stand-in for the smart-home vendor SDK (not served by the registry): online/offline changes of a
// mesh network's devices.
package com.tuya.smart.sdk.api;

import java.util.List;

public interface IMeshUpdateListener {
    void onStatusChanged(List<String> onlines, List<String> offlines, String gwId);
}
