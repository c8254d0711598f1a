// Stand-in for the smart-home vendor SDK (not served by the registry): the device activator (pairing).
package com.tuya.smart.android.ble.api;

/** Why a Bluetooth pairing was refused (e.g. DEVICE_ALREADY_BIND), with the device it names. */
public class ConfigErrorBean {
    private String errorCode;
    private String errorMsg;
    private String iconUrl;
    private String devId;
    private String name;

    public String getErrorCode() { return errorCode; }
    public void setErrorCode(String errorCode) { this.errorCode = errorCode; }
    public String getErrorMsg() { return errorMsg; }
    public void setErrorMsg(String errorMsg) { this.errorMsg = errorMsg; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
