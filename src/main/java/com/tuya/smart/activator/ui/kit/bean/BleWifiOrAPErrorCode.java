package com.tuya.smart.activator.ui.kit.bean;

/**
 * Device-reported failures of AP and BLE+Wi-Fi pairing, with the same numeric codes as the
 * string-coded TyDeviceActiveErrorCode; desc is the text shown to the user.
 */
public enum BleWifiOrAPErrorCode {
    FORM_ERROR(409, "The data sent to the device is malformed"),
    NOT_FOUND_ROUTER(410, "The device cannot find the router"),
    WIFI_PASSWORD_ERROR(411, "The Wi-Fi password is wrong"),
    CANNOT_NOT_CONNECT_ROUTER(412, "The device cannot connect to the router"),
    DHCP_DISPATCH_FAIL(413, "The router did not give the device an address"),
    CONNOT_NOT_CONNECT_CLOUDY(414, "The device cannot connect to the cloud"),
    TIMEOUT(1006, "Pairing timed out"),
    /**
     * -1 is outside the device codes listed here, so it cannot clash with them.
     */
    OTHER(-1, "Pairing failed"),
    SUB_DEV_OVER_LIMIT(7, "The gateway has reached its maximum number of sub-devices");

    private final int errorCode;
    private final String desc;

    BleWifiOrAPErrorCode(int errorCode, String desc) {
        this.errorCode = errorCode;
        this.desc = desc;
    }

    /**
     * Entries are not ordered by this code: 7 comes last.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public String getDesc() {
        return desc;
    }
}
