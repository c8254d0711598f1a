// Stand-in for the smart-home vendor SDK (not served by the registry): the device activator (pairing).
package com.tuya.smart.android.blemesh.builder;

import android.content.Context;
import java.util.List;

/** A Bluetooth mesh pairing (sub-devices, or a mesh gateway with its router). */
public class TuyaBlueMeshActivatorBuilder {
    private String wifiSsid;
    private String wifiPassword;
    private List<com.tuya.smart.android.blemesh.bean.SearchDeviceBean> searchDeviceBeans;
    private String version;
    private com.tuya.smart.sdk.bean.BlueMeshBean blueMeshBean;
    private long homeId;
    private int timeOut;
    private com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener tuyaBlueMeshActivatorListener;

    public TuyaBlueMeshActivatorBuilder setWifiSsid(String wifiSsid) { this.wifiSsid = wifiSsid; return this; }
    public String getWifiSsid() { return wifiSsid; }
    public TuyaBlueMeshActivatorBuilder setWifiPassword(String wifiPassword) { this.wifiPassword = wifiPassword; return this; }
    public String getWifiPassword() { return wifiPassword; }
    public TuyaBlueMeshActivatorBuilder setSearchDeviceBeans(List<com.tuya.smart.android.blemesh.bean.SearchDeviceBean> searchDeviceBeans) { this.searchDeviceBeans = searchDeviceBeans; return this; }
    public List<com.tuya.smart.android.blemesh.bean.SearchDeviceBean> getSearchDeviceBeans() { return searchDeviceBeans; }
    public TuyaBlueMeshActivatorBuilder setVersion(String version) { this.version = version; return this; }
    public String getVersion() { return version; }
    public TuyaBlueMeshActivatorBuilder setBlueMeshBean(com.tuya.smart.sdk.bean.BlueMeshBean blueMeshBean) { this.blueMeshBean = blueMeshBean; return this; }
    public com.tuya.smart.sdk.bean.BlueMeshBean getBlueMeshBean() { return blueMeshBean; }
    public TuyaBlueMeshActivatorBuilder setHomeId(long homeId) { this.homeId = homeId; return this; }
    public long getHomeId() { return homeId; }
    public TuyaBlueMeshActivatorBuilder setTimeOut(int timeOut) { this.timeOut = timeOut; return this; }
    public int getTimeOut() { return timeOut; }
    public TuyaBlueMeshActivatorBuilder setTuyaBlueMeshActivatorListener(com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener tuyaBlueMeshActivatorListener) { this.tuyaBlueMeshActivatorListener = tuyaBlueMeshActivatorListener; return this; }
    public com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener getTuyaBlueMeshActivatorListener() { return tuyaBlueMeshActivatorListener; }
}
