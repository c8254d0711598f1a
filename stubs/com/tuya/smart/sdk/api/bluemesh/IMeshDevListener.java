// Stand-in for the smart-home vendor SDK (not served by the registry): what happens to the devices of a mesh network.
package com.tuya.smart.sdk.api.bluemesh;

import com.tuya.smart.sdk.api.IMeshUpdateListener;

public interface IMeshDevListener extends IMeshUpdateListener {
    void onDpUpdate(String devId, String dpStr, boolean online);

    void onRemoved(String devId);

    void onNetworkStatusChanged(String devId, boolean status);

    void onDevInfoUpdate(String devId);

    void onRawDataUpdate(byte[] data);
}
