package com.tuya.smart.activator.config.api;

import java.util.List;

/**
 * Callbacks of the device activation (pairing) flow started by TuyaDeviceActivatorManager; the
 * TuyaDeviceActivatorImpl forwards each event of the flow to the listener that is set.
 */
public interface ITuyaDeviceActiveListener {

    /** The devices with these ids were paired and added to the current home. */
    void onDevicesAdd(List<String> deviceIds);

    /** The flow asks to open the panel of this device. */
    void onOpenDevicePanel(String deviceId);

    /** The rooms of the current home changed during the flow. */
    void onRoomDataUpdate();

    /** The user left the pairing flow. */
    void onExitConfigBiz();
}
