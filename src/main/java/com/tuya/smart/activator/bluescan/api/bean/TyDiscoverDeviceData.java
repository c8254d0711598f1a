/*
 * Holds one scanned Bluetooth device as it moves through the scan page. TyBlueScanDeviceManager
 * creates it with the address as id and mac, and BlueScanDevicePresenter copies its identity
 * fields into the SDK's scan bean for activation. The presenter then updates the row's state,
 * reporting by the row's position, as activation runs. It is a plain mutable holder with no
 * checks, and fields other than deviceState start null, zero or false until something sets them.
 */
package com.tuya.smart.activator.bluescan.api.bean;

import com.tuya.smart.activator.bluescan.api.TyDeviceBlueActiveTypeEnum;

/**
 * A device found by a Bluetooth scan, as listed on the scan pages: what the scan reported (id,
 * uuid, mac, address, product, provider and config type, raw data), how it is activated
 * (localDeviceType), and its row state in the list.
 */
public class TyDiscoverDeviceData {
    /**
     * Used as the presenter's activation-map key when uuid is null.
     */
    private String id;
    /**
     * Passed as the activation's uuid, and the first choice for the presenter's manager key.
     */
    private String uuid;
    private String mac;
    private String address;
    private String productId;
    private String serviceId;
    /**
     * Copied as it stands into the scan bean used for activation, like deviceType below.
     */
    private int flag;
    private int deviceType;
    private String deviceIcon;
    private String deviceName;
    private String providerName;
    private String configType;
    private String data;
    /**
     * Picks the activation mode in BlueScanDevicePresenter.startActivate: MULT_BLE and BLE_CAT1
     * map to their own modes, and anything else, null included, maps to single Bluetooth.
     */
    private TyDeviceBlueActiveTypeEnum localDeviceType;
    /**
     * Starts as DEVICE_ADD_STATE, so a freshly found device is offered for adding; the presenter
     * moves it to DEVICE_PROCESS_STATE on start, then to complete or fail.
     */
    private TyDeviceStateEnum deviceState = TyDeviceStateEnum.DEVICE_ADD_STATE;
    /**
     * The row index the presenter hands back to the view on success or failure; it must match the
     * row in the view's list, since the presenter reports by position alone.
     */
    private int positionInList;
    private boolean isActivatable;
    private boolean isSupportPlugPlay;
    private boolean isSupportLightning;

    public TyDiscoverDeviceData() {
    }

    /**
     * Used by the scan manager with the address as id, the advertised name, and a null icon.
     */
    public TyDiscoverDeviceData(String id, String name, String icon) {
        this.id = id;
        this.deviceName = name;
        this.deviceIcon = icon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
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

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /** The name shown for the device: the same as getDeviceName. */
    public String getName() {
        return deviceName;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getConfigType() {
        return configType;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public TyDeviceBlueActiveTypeEnum getLocalDeviceType() {
        return localDeviceType;
    }

    public void setLocalDeviceType(TyDeviceBlueActiveTypeEnum localDeviceType) {
        this.localDeviceType = localDeviceType;
    }

    public TyDeviceStateEnum getDeviceState() {
        return deviceState;
    }

    public void setDeviceState(TyDeviceStateEnum deviceState) {
        this.deviceState = deviceState;
    }

    public int getPositionInList() {
        return positionInList;
    }

    public void setPositionInList(int positionInList) {
        this.positionInList = positionInList;
    }

    public boolean isActivatable() {
        return isActivatable;
    }

    public void setActivatable(boolean activatable) {
        isActivatable = activatable;
    }

    public boolean supportPlugPlay() {
        return isSupportPlugPlay;
    }

    public void setSupportPlugPlay(boolean supportPlugPlay) {
        isSupportPlugPlay = supportPlugPlay;
    }

    public boolean supportLightning() {
        return isSupportLightning;
    }

    public void setIsSupportLightning(boolean supportLightning) {
        isSupportLightning = supportLightning;
    }
}
