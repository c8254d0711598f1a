/*
 * One shared instance, created when the class loads, keeps devices in a ConcurrentHashMap keyed by
 * device id, so threads can put, get and clear without locking.
 */
package com.syteno.stencil.manager.device;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The experience (taste) devices a user can try without owning them, by device id.
 */
public class TasteDeviceManager {
    private static final TasteDeviceManager INSTANCE = new TasteDeviceManager();
    private final Map<String, DeviceBean> devices = new ConcurrentHashMap<>();

    public static TasteDeviceManager getInstance() {
        return INSTANCE;
    }

    public void putDeviceBean(DeviceBean bean) {
        // ConcurrentHashMap rejects null keys, so a bean with no id is dropped silently; a second
        // bean with the same id replaces the first.
        if (bean != null && bean.getDevId() != null) {
            devices.put(bean.getDevId(), bean);
        }
    }

    public DeviceBean getDeviceBean(String devId) {
        // A null id returns null without reaching the map, which would throw on a null key.
        return devId == null ? null : devices.get(devId);
    }

    public void clear() {
        devices.clear();
    }
}
