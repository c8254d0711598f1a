package com.tuya.smart.control.bean;

import java.util.List;

/** Cloud answer of tuya.m.linkage.device.multi.datapoint: the switch data points that can be multi-controlled. */
public class MenuSwitchDetailBean {
    private String devId;
    /**
     * Integer dp ids, unlike DeviceDpInfoBean's string ids; convert before comparing.
     */
    private List<Integer> dpIds;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public List<Integer> getDpIds() { return dpIds; }
    public void setDpIds(List<Integer> dpIds) { this.dpIds = dpIds; }
}
