/*
 * Holds one shared map from device id to DeviceBean; getInstance creates it lazily under the class
 * lock, and callers fill the public map directly.
 */
package com.syteno.stencil.download;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceCache {
    private static DeviceCache INSTANCE;
    public Map<String, DeviceBean> devices = new ConcurrentHashMap<>(5);

    private DeviceCache() {
    }


    public static synchronized DeviceCache getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DeviceCache();
        }
        return INSTANCE;
    }


    public DeviceBean getDevice(String devId) {
        return devices.get(devId);
    }


}
