// Stand-in for the smart-home vendor SDK (not served by the registry): a (SIG) mesh network and its sub-devices.
package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;

public interface ITuyaBlueMeshDevice {
    void registerMeshDevListener(IMeshDevListener listener);

    void unRegisterMeshDevListener();

    void renameMeshSubDev(String devId, String name, IResultCallback callback);

    void removeMeshSubDev(String devId, IResultCallback callback);

    /** Asks the sub-device (category, node id) for its state over the local mesh. */
    void querySubDevStatusByLocal(String category, String nodeId, IResultCallback callback);

    /** Sends the DP command to every device of the mesh group with this local id. */
    void multicastDps(String localId, String category, String dps, IResultCallback callback);

    void onDestroy();
}
