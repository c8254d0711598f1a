/*
 * Mutable parameter holder for one device activation: each setter stores a single value and
 * returns this so calls can be chained, and the matching getter reads it back. Nothing is
 * validated or required here, so unset object fields stay null, homeId stays 0 and only timeOut
 * starts with a non-zero default.
 */
package com.tuya.smart.activator.core.api.builder;

import android.content.Context;

import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.home.sdk.bean.LightningSearchBean;

import java.util.List;

/**
 * Instances are passed on as they are, so calling a setter after hand-off changes the same object
 * that the other holder already sees.
 */
public class TyDeviceActiveBuilder {
    private Context context;
    private TyDeviceActiveModeEnum activeModel;

    private String ssid;
    private String password;
    private String token;
    private String gwId;
    private String uuid;
    /**
     * Remains 0 unless setHomeId is called.
     */
    private long homeId;

    private HgwBean hgwBean;
    private ScanDeviceBean scanDeviceBean;
    /**
     * The list fields keep the caller's reference, e.g. setDevList(list) followed by list.add("x")
     * also changes what getDevList returns.
     */
    private List<SearchDeviceBean> meshSearchBeans;
    private ITyDeviceActiveListener listener;
    /**
     * The only field with an initial value; setTimeOut overwrites it with any value, including
     * zero or a negative number, because nothing is checked.
     */
    private long timeOut = 100;
    private List<LightningSearchBean> lightningSearchBeans;
    private List<String> devList;


    public TyDeviceActiveModeEnum getActiveModel() {
        return activeModel;
    }

    public Context getContext() {
        return context;
    }

    public List<String> getDevList() {
        return devList;
    }

    public String getGwId() {
        return gwId;
    }

    public HgwBean getHgwBean() {
        return hgwBean;
    }

    public long getHomeId() {
        return homeId;
    }

    public List<LightningSearchBean> getLightningSearchBeans() {
        return lightningSearchBeans;
    }

    public ITyDeviceActiveListener getListener() {
        return listener;
    }

    public List<SearchDeviceBean> getMeshSearchBeans() {
        return meshSearchBeans;
    }

    public String getPassword() {
        return password;
    }

    public ScanDeviceBean getScanDeviceBean() {
        return scanDeviceBean;
    }

    public String getSsid() {
        return ssid;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public String getToken() {
        return token;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Returning this lets a caller write new
     * TyDeviceActiveBuilder().setSsid(s).setPassword(p).setHomeId(1), where every step acts on the
     * same instance.
     */
    public TyDeviceActiveBuilder setActiveModel(TyDeviceActiveModeEnum activeModel) {
        this.activeModel = activeModel;
        return this;
    }

    public TyDeviceActiveBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public TyDeviceActiveBuilder setDevList(List<String> devList) {
        this.devList = devList;
        return this;
    }

    public TyDeviceActiveBuilder setGwId(String gwId) {
        this.gwId = gwId;
        return this;
    }

    public TyDeviceActiveBuilder setHgwBean(HgwBean hgwBean) {
        this.hgwBean = hgwBean;
        return this;
    }

    public TyDeviceActiveBuilder setHomeId(long homeId) {
        this.homeId = homeId;
        return this;
    }

    public TyDeviceActiveBuilder setLightningSearchBeans(List<LightningSearchBean> lightningSearchBeans) {
        this.lightningSearchBeans = lightningSearchBeans;
        return this;
    }

    public TyDeviceActiveBuilder setListener(ITyDeviceActiveListener listener) {
        this.listener = listener;
        return this;
    }

    public TyDeviceActiveBuilder setMeshSearchBeans(List<SearchDeviceBean> meshSearchBeans) {
        this.meshSearchBeans = meshSearchBeans;
        return this;
    }

    public TyDeviceActiveBuilder setPassword(String password) {
        this.password = password;
        return this;
    }

    public TyDeviceActiveBuilder setScanDeviceBean(ScanDeviceBean scanDeviceBean) {
        this.scanDeviceBean = scanDeviceBean;
        return this;
    }

    public TyDeviceActiveBuilder setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    /**
     * Stored as given; the default of 100 applies only when this setter is never called.
     */
    public TyDeviceActiveBuilder setTimeOut(long timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public TyDeviceActiveBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public TyDeviceActiveBuilder setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    /**
     * Concatenates every field in a fixed order, using the objects' and lists' own toString
     * output. Null fields print as null, and string fields are wrapped in single quotes so an
     * empty value shows as ''.
     */
    @Override
    public String toString() {
        return "TyDeviceActiveBuilder{" +
                "context=" + context +
                ", activeModel=" + activeModel +
                ", timeOut=" + timeOut +
                ", ssid='" + ssid + '\'' +
                ", password='" + password + '\'' +
                ", token='" + token + '\'' +
                ", gwId='" + gwId + '\'' +
                ", uuid='" + uuid + '\'' +
                ", homeId=" + homeId +
                ", hgwBean=" + hgwBean +
                ", scanDeviceBean=" + scanDeviceBean +
                ", meshSearchBeans=" + meshSearchBeans +
                ", listener=" + listener +
                ", lightningSearchBeans=" + lightningSearchBeans +
                ", devList=" + devList +
                '}';
    }
}
