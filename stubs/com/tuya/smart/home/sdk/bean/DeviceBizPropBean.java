// Stand-in for the smart-home SDK's device business properties bean (the device's OTA upgrade status).
package com.tuya.smart.home.sdk.bean;

public class DeviceBizPropBean {
    private int otaUpgradeStatus;

    public int getOtaUpgradeStatus() { return otaUpgradeStatus; }
    public void setOtaUpgradeStatus(int otaUpgradeStatus) { this.otaUpgradeStatus = otaUpgradeStatus; }
}
