package com.tuya.smart.control.bean;

/** Cloud row: a data point of a device and its (localised) name. */
public class DeviceDpInfoBean {
    /**
     * A string here, while MenuSwitchDetailBean holds dp ids as integers.
     */
    private String dpId;
    private String name;

    public String getDpId() { return dpId; }
    public void setDpId(String dpId) { this.dpId = dpId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
