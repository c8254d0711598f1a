// Stand-in for the smart-home vendor SDK (not served by the registry): no cloud, no devices.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

public interface ITuyaHome {
    void getHomeDetail(ITuyaHomeResultCallback callback);

    /** The home as cached locally (null when it is not known). */
    default com.tuya.smart.home.sdk.bean.HomeBean getHomeBean() {
        return null;
    }

    void updateHome(String name, double lon, double lat, String geoName, IResultCallback callback);

    // Pairing: binding activated devices and the home's mesh networks (TuyaActivatorStandIn).
    default void bindNewConfigDevs(java.util.List<String> devIds, IResultCallback callback) {
        com.tuya.smart.home.sdk.TuyaActivatorStandIn.bindNewConfigDevs(getHomeBean(), devIds, callback);
    }

    default void createBlueMesh(String name, com.tuya.smart.home.sdk.callback.ITuyaResultCallback<com.tuya.smart.sdk.bean.BlueMeshBean> callback) {
        com.tuya.smart.home.sdk.TuyaActivatorStandIn.createBlueMesh(getHomeBean(), name, callback);
    }

    default void createSigMesh(com.tuya.smart.home.sdk.callback.ITuyaResultCallback<com.tuya.smart.sdk.bean.SigMeshBean> callback) {
        com.tuya.smart.home.sdk.TuyaActivatorStandIn.createSigMesh(getHomeBean(), callback);
    }
}
