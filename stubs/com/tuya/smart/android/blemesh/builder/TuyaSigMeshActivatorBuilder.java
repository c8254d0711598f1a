// Stand-in for the smart-home vendor SDK (not served by the registry): the device activator (pairing).
package com.tuya.smart.android.blemesh.builder;

import android.content.Context;
import java.util.List;

/** A SIG mesh pairing of sub-devices. */
public class TuyaSigMeshActivatorBuilder {
    private List<com.tuya.smart.android.blemesh.bean.SearchDeviceBean> searchDeviceBeans;
    private int timeOut;
    private com.tuya.smart.sdk.bean.SigMeshBean sigMeshBean;
    private com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener tuyaBlueMeshActivatorListener;

    public TuyaSigMeshActivatorBuilder setSearchDeviceBeans(List<com.tuya.smart.android.blemesh.bean.SearchDeviceBean> searchDeviceBeans) { this.searchDeviceBeans = searchDeviceBeans; return this; }
    public List<com.tuya.smart.android.blemesh.bean.SearchDeviceBean> getSearchDeviceBeans() { return searchDeviceBeans; }
    public TuyaSigMeshActivatorBuilder setTimeOut(int timeOut) { this.timeOut = timeOut; return this; }
    public int getTimeOut() { return timeOut; }
    public TuyaSigMeshActivatorBuilder setSigMeshBean(com.tuya.smart.sdk.bean.SigMeshBean sigMeshBean) { this.sigMeshBean = sigMeshBean; return this; }
    public com.tuya.smart.sdk.bean.SigMeshBean getSigMeshBean() { return sigMeshBean; }
    public TuyaSigMeshActivatorBuilder setTuyaBlueMeshActivatorListener(com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener tuyaBlueMeshActivatorListener) { this.tuyaBlueMeshActivatorListener = tuyaBlueMeshActivatorListener; return this; }
    public com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener getTuyaBlueMeshActivatorListener() { return tuyaBlueMeshActivatorListener; }
}
