package com.tuya.smart.activator.core.usecase.bean;

/**
 * The answer of a device bind request: the id of the bound device.
 */
public class CommonDeviceBean {
    /**
     * Filled from the bind response; null if the answer has none.
     */
    private String devId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }
}
