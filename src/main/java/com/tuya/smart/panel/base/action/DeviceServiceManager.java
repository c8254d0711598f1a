/*
 * Static helpers that pass a device or group change on to the AbsDeviceService found through
 * MicroServiceManager. Each call looks the service up again and does nothing when none is
 * registered.
 */
package com.tuya.smart.panel.base.action;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.AbsDeviceService;

/** Tells the device-list service (when one is registered) that a device or group changed here. */
public final class DeviceServiceManager {

    /**
     * Holds only static members, so it is never instantiated.
     */
    private DeviceServiceManager() {
    }

    /**
     * The service is looked up by the interface's class name, and every caller checks the result
     * for null.
     */
    private static AbsDeviceService service() {
        return MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
    }

    public static void onDeviceNameChanged(String devId, String name) {
        AbsDeviceService service = service();
        if (service != null) {
            service.onDeviceNameChanged(devId, name);
        }
    }

    public static void onDeviceRemoved(String devId) {
        AbsDeviceService service = service();
        if (service != null) {
            service.onDeviceRemoved(devId);
        }
    }

    public static void onGroupNameChanged(long groupId, String name) {
        AbsDeviceService service = service();
        if (service != null) {
            service.onGroupNameChanged(groupId, name);
        }
    }

    public static void onGroupDissolved(long groupId) {
        AbsDeviceService service = service();
        if (service != null) {
            service.onGroupDissolved(groupId);
        }
    }
}
