package com.tuya.smart.panel.base.view;

/** A screen that shows a device's info and is told when it changed. */
public interface IDevInfoView {
    /**
     * Called with the id of the device whose info changed.
     */
    void updateDevInfo(String devId);
}
