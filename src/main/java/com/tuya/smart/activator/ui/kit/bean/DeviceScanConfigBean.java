/*
 * Mutable record of one scanned device. It holds the page-level kind, the id, name and icon the
 * page shows, the radio identifiers (uuid, address, productId), and whichever SDK bean the scan
 * produced (DeviceBean, LightningSearchBean or HgwBean), plus a pairing-limit error. No field is
 * derived from another, and nothing ties deviceType to which bean is filled, so readers must
 * null-check the bean they need.
 */
package com.tuya.smart.activator.ui.kit.bean;

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.home.sdk.bean.LightningSearchBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A device found by the auto scan (BLE, mesh, gateway, lightning, or a sub-device of a gateway) as the
 * search page keeps it: deviceType is the page's kind (1 Wi-Fi, 2 BLE, 4 mesh, 5/7 mesh groups, 6 BLE+Wi-Fi,
 * 8 sub-device, 16 Cat.1, ...), the deviceConfig* fields are what the page shows, configStatus is the
 * mesh state (4097/4098/4099). It is passed between pages as JSON.
 */
public class DeviceScanConfigBean {
    /**
     * The kind the search page uses; the codes are listed in the class comment and are not
     * validated here.
     */
    private int deviceType;
    /**
     * Stored separately from deviceType; setting one never changes the other.
     */
    private int realDeviceType;
    private String deviceConfigId;
    private String deviceConfigName;
    private String deviceConfigIcon;
    private String uuid;
    private String address;
    private String productId;
    private int flag;
    private boolean supportPlugPlay;
    private String token;
    private DeviceBean deviceBean;
    /**
     * Null until setErrorRespBean is called.
     */
    private TyDeviceActiveLimitBean errorRespBean;
    private LightningSearchBean lightningBean;
    private HgwBean hgwBean;
    /**
     * Starts as an empty mutable list, so getData on a fresh bean is non-null; setData accepts
     * null, and getData then returns null.
     */
    private List<String> data = new ArrayList<>();
    private String extra;
    /**
     * The mesh state code (4097, 4098 or 4099 per the class comment); 0 means it was never set.
     */
    private int configStatus;

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getRealDeviceType() {
        return realDeviceType;
    }

    public void setRealDeviceType(int realDeviceType) {
        this.realDeviceType = realDeviceType;
    }

    public String getDeviceConfigId() {
        return deviceConfigId;
    }

    public void setDeviceConfigId(String deviceConfigId) {
        this.deviceConfigId = deviceConfigId;
    }

    public String getDeviceConfigName() {
        return deviceConfigName;
    }

    public void setDeviceConfigName(String deviceConfigName) {
        this.deviceConfigName = deviceConfigName;
    }

    public String getDeviceConfigIcon() {
        return deviceConfigIcon;
    }

    public void setDeviceConfigIcon(String deviceConfigIcon) {
        this.deviceConfigIcon = deviceConfigIcon;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public boolean isSupportPlugPlay() {
        return supportPlugPlay;
    }

    public void setSupportPlugPlay(boolean supportPlugPlay) {
        this.supportPlugPlay = supportPlugPlay;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public TyDeviceActiveLimitBean getErrorRespBean() {
        return errorRespBean;
    }

    public void setErrorRespBean(TyDeviceActiveLimitBean errorRespBean) {
        this.errorRespBean = errorRespBean;
    }

    public LightningSearchBean getLightningBean() {
        return lightningBean;
    }

    public void setLightningBean(LightningSearchBean lightningBean) {
        this.lightningBean = lightningBean;
    }

    public HgwBean getHgwBean() {
        return hgwBean;
    }

    public void setHgwBean(HgwBean hgwBean) {
        this.hgwBean = hgwBean;
    }

    /**
     * Returns the live list rather than a copy, so callers that add to it change this bean.
     */
    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getConfigStatus() {
        return configStatus;
    }

    public void setConfigStatus(int configStatus) {
        this.configStatus = configStatus;
    }
}
