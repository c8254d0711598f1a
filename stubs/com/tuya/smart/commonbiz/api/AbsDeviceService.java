// Stand-in for the smart-home vendor SDK's device service (not served by the registry): passes device / group
// changes to its registered listeners, and keeps, per home and infrared hub, whether its remote controls show.
package com.tuya.smart.commonbiz.api;

import com.tuya.smart.api.service.MicroService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbsDeviceService extends MicroService {

    public static class InfraredSubDevShownManager {
        private final Map<String, Boolean> settings = new ConcurrentHashMap<>();

        public boolean getInfraredSubDevDisplaySettings(long homeId, String devId) {
            Boolean shown = settings.get(homeId + "/" + devId);
            return shown == null || shown;
        }

        public void setInfraredSubDevDisplaySettings(long homeId, String devId, boolean shown) {
            settings.put(homeId + "/" + devId, shown);
        }
    }

    private final List<OnDeviceServiceListener> listeners = new CopyOnWriteArrayList<>();
    private final InfraredSubDevShownManager infraredSubDevShownManager = new InfraredSubDevShownManager();

    public void registerDeviceServiceListener(OnDeviceServiceListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterDeviceServiceListener(OnDeviceServiceListener listener) {
        listeners.remove(listener);
    }

    public InfraredSubDevShownManager getInfraredSubDevShownManager() {
        return infraredSubDevShownManager;
    }

    /** Parsed data point state of a device or group; the stand-in parses nothing (null). */
    public com.tuya.smart.commonbiz.bean.IClientParseBean getDeviceParse(String devId) {
        return null;
    }

    public com.tuya.smart.commonbiz.bean.IClientParseBean getDeviceParse(long groupId) {
        return null;
    }

    public com.tuya.smart.commonbiz.bean.IClientParseBean updateDeviceParseData(com.tuya.smart.sdk.bean.DeviceBean bean) {
        return null;
    }

    public com.tuya.smart.commonbiz.bean.IClientParseBean updateGroupParseData(com.tuya.smart.sdk.bean.GroupBean bean) {
        return null;
    }

    public void onDeviceRemoved(String devId) {
        for (OnDeviceServiceListener l : listeners) l.onDeviceRemoved(devId);
    }

    public void onDevicesAdd(List<String> devIds, boolean isGroup) {
        for (OnDeviceServiceListener l : listeners) l.onDevicesAdd(devIds, isGroup);
    }

    public void onDeviceNameChanged(String devId, String name) {
        for (OnDeviceServiceListener l : listeners) l.onDeviceNameChanged(devId, name);
    }

    public void onGroupNameChanged(long groupId, String name) {
        for (OnDeviceServiceListener l : listeners) l.onGroupNameChanged(groupId, name);
    }

    public void onGroupDissolved(long groupId) {
        for (OnDeviceServiceListener l : listeners) l.onGroupDissolved(groupId);
    }
}
