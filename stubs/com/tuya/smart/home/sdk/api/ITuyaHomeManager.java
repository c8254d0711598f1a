// Stand-in for the smart-home vendor SDK (not served by the registry): no cloud, no devices.
package com.tuya.smart.home.sdk.api;

public interface ITuyaHomeManager {
    void registerTuyaHomeChangeListener(ITuyaHomeChangeListener listener);

    void unRegisterTuyaHomeChangeListener(ITuyaHomeChangeListener listener);

    // The user's homes and one home's detail, read from TuyaCloudStandIn.
    default void queryHomeList(com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback callback) {
        java.util.List<com.tuya.smart.home.sdk.bean.HomeBean> list = new java.util.ArrayList<>();
        for (com.tuya.smart.home.sdk.TuyaCloudStandIn.Home home : com.tuya.smart.home.sdk.TuyaCloudStandIn.homes()) {
            list.add(com.tuya.smart.home.sdk.TuyaCloudStandIn.homeBean(home.homeId));
        }
        callback.onSuccess(list);
    }

    default void queryHomeInfo(long homeId, com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback callback) {
        com.tuya.smart.home.sdk.bean.HomeBean bean = com.tuya.smart.home.sdk.TuyaCloudStandIn.homeBean(homeId);
        if (bean != null) callback.onSuccess(bean);
        else callback.onError("HOME_NOT_EXIST", "no such home");
    }
}
