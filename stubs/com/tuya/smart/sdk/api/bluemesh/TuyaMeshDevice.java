// Stand-in for the smart-home vendor SDK (not served by the registry): a mesh network handle on which a
// status listener is registered (TuyaHomeSdk.newSigMeshDeviceInstance / newBlueMeshDeviceInstance).
package com.tuya.smart.sdk.api.bluemesh;

import com.tuya.smart.sdk.api.IMeshUpdateListener;

public class TuyaMeshDevice implements com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice {
    private final String meshId;
    private IMeshUpdateListener listener;

    public TuyaMeshDevice(String meshId) {
        this.meshId = meshId;
    }

    public String getMeshId() {
        return meshId;
    }

    public void registerMeshDevListener(IMeshUpdateListener listener) {
        this.listener = listener;
    }

    public IMeshUpdateListener getListener() {
        return listener;
    }

    // ---- the mesh sub-device calls (ITuyaBlueMeshDevice), over TuyaCloudStandIn's devices ----

    /** DP commands multicast to mesh groups: "localId category dps". */
    public static final java.util.List<String> MULTICASTS = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Override
    public void registerMeshDevListener(IMeshDevListener listener) {
        this.listener = listener;
    }

    @Override
    public void unRegisterMeshDevListener() {
        this.listener = null;
    }

    @Override
    public void renameMeshSubDev(String devId, String name, com.tuya.smart.sdk.api.IResultCallback callback) {
        com.tuya.smart.sdk.bean.DeviceBean bean = com.tuya.smart.home.sdk.TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (bean == null) {
            if (callback != null) callback.onError("DEVICE_NOT_EXIST", "device not found");
            return;
        }
        // Renamed only in the local bean; the SDK renames the sub-device in the cloud.
        bean.setName(name);
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void removeMeshSubDev(String devId, com.tuya.smart.sdk.api.IResultCallback callback) {
        com.tuya.smart.home.sdk.TuyaHomeSdk.newDeviceInstance(devId).removeDevice(callback);
    }

    /** No mesh radio here: the query is accepted and nothing answers. */
    @Override
    public void querySubDevStatusByLocal(String category, String nodeId, com.tuya.smart.sdk.api.IResultCallback callback) {
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void multicastDps(String localId, String category, String dps, com.tuya.smart.sdk.api.IResultCallback callback) {
        // Only recorded in MULTICASTS; the SDK sends the dps to the mesh group.
        MULTICASTS.add(localId + " " + category + " " + dps);
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void onDestroy() {
        this.listener = null;
    }
}
