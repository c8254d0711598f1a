// Stand-in for the smart-home vendor SDK (not served by the registry): no cloud, no devices.
// The family (home) service: which home is current.
package com.tuya.smart.commonbiz.api.family;

import com.tuya.smart.api.service.MicroService;

public abstract class AbsFamilyService extends MicroService {
    public abstract long getCurrentHomeId();

    private final java.util.List<OnFamilyChangeObserver> familyShiftObservers = new java.util.concurrent.CopyOnWriteArrayList<>();

    public String getCurrentHomeName() {
        com.tuya.smart.home.sdk.bean.HomeBean home = com.tuya.smart.home.sdk.TuyaHomeSdk.newHomeInstance(getCurrentHomeId()).getHomeBean();
        return home != null ? home.getName() : "";
    }

    public void registerFamilyShiftObserver(OnFamilyChangeObserver observer) {
        if (observer != null && !familyShiftObservers.contains(observer)) familyShiftObservers.add(observer);
    }

    public void unRegisterFamilyShiftObserver(OnFamilyChangeObserver observer) {
        familyShiftObservers.remove(observer);
    }

    /** Answers at once with the current home (the stand-in keeps it in memory). */
    public void requestCurrentFamilyInfo(OnCurrentFamilyGetter getter) {
        if (getter != null) getter.onCurrentFamilyInfoGet(getCurrentHomeId(), getCurrentHomeName());
    }

    public void cancelRequestCurrentFamilyInfo(OnCurrentFamilyGetter getter) {
    }
    /** Extra info of each home, by home id, filled by requestHomeExtraInfo. */
    private final java.util.Map<Long, com.tuya.smart.commonbiz.api.family.bean.FamilyExtraInfoBean> homeExtraCache = new java.util.concurrent.ConcurrentHashMap<>();
    public java.util.Map<Long, com.tuya.smart.commonbiz.api.family.bean.FamilyExtraInfoBean> getHomeExtraCache() {
        return homeExtraCache;
    }
    public void requestHomeExtraInfo(com.tuya.smart.sdk.api.IResultCallback callback) {
        for (com.tuya.smart.home.sdk.TuyaCloudStandIn.Home home : com.tuya.smart.home.sdk.TuyaCloudStandIn.homes()) {
            com.tuya.smart.commonbiz.api.family.bean.FamilyExtraInfoBean bean = new com.tuya.smart.commonbiz.api.family.bean.FamilyExtraInfoBean();
            bean.setDefaultHome(home.homeId == getCurrentHomeId());
            homeExtraCache.put(home.homeId, bean);
        }
        if (callback != null) callback.onSuccess();
    }
    public void onDestroy() {
        familyShiftObservers.clear();
    }

    public com.tuya.smart.home.sdk.bean.RoomBean getRoomBeanByDevIdFromCurrentFamily(String devId) {
        return com.tuya.smart.home.sdk.TuyaHomeSdk.getDataInstance().getDeviceRoomBean(devId);
    }
}
