package com.tuya.smart.control.bean;

/** Cloud row of tuya.m.linkage.dev.list: a device that can join a multi-control group. */
public class PanelLinkageDeviceBean {
    /**
     * Only the device id is read from each row.
     */
    private String devId;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
}
