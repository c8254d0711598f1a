/*
 * Event telling the configuration flow which step or fragment to switch to, named by an int code,
 * with an optional Bundle of extras. Codes are grouped by pairing mode in thousands: 1xxx EZ, 2xxx
 * hotspot, 3xxx quick connect, 4xxx QR code, 5001 GPRS and 6001 NB-IoT. Each value must stay
 * unique, since the model carries no other step identifier.
 */
package com.tuya.smart.activator.ui.kit.eventbus.model;

import android.os.Bundle;

public class DevConfigSwitchFragmentEventModel {
    /**
     * 热点配网
     */
    public static final int SWITCH_TO_AP_DEV_ADD_SUCCESS = 2001;
    public static final int SWITCH_TO_AP_DEV_FAILURE = 2002;
    public static final int SWITCH_TO_AP_CONFIG_PAGE = 2003;
    public static final int AP_WIFI_INFO_NEXT = 2004;
    public static final int AP_DEVICE_WIFI_CONNECT_NEXT = 2005;

    /**
     * EZ配网
     */
    public static final int SWITCH_TO_EZ_DEV_ADD_SUCCESS = 1001;
    public static final int SWITCH_TO_EZ_DEV_FAILURE = 1002;
    public static final int SWITCH_TO_EZ_CONFIG_PAGE = 1003;
    public static final int EZ_WIFI_INFO_NEXT = 1004;

    /**
     * 二维码配网
     */
    public static final int SWITCH_TO_QRCODE_DEV_ADD_SUCCESS = 4001;
    public static final int SWITCH_TO_QRCODE_DEV_BIND = 4002;

    /**
     * GPRS 设备
     */
    public static final int SWITCH_TO_GPRS_DEV_BIND = 5001;

    /**
     * NB-IoT 设备
     */
    public static final int SWITCH_TO_NB_IOT_DEV_BIND = 6001;

    /**
     * 快连设备
     */
    public static final int SWITCH_TO_QC_DEV_ADD_SUCCESS = 3003;
    public static final int SWITCH_TO_QC_DEV_ADD_FAILURE = 3004;
    public static final int SWITCH_TO_QC_CONFIG_PAGE = 3005;
    /**
     * Quick-connect numbering is not in declaration order: 3001 and 3002 are start and next, while
     * 3003 to 3006 are success, failure, config page and camera guide page.
     */
    public static final int QC_INFO_START = 3001;
    public static final int QC_INFO_NEXT = 3002;
    public static final int QC_CODE_CAMERA_IG_PAGE = 3006;
    /**
     * String keys for values carried in the Bundle; the model itself never reads them.
     */
    public static final String EXTRA_KEY_PWD = "extra_key_pwd";
    public static final String EXTRA_KEY_SSID = "extra_key_ssid";
    public static final String EXTRA_KEY_TOKEN = "extra_key_token";
    public static final String EXTRA_KEY_UUID = "extra_key_uuid";

    /**
     * Null when the single-argument constructor is used and setBundle is never called.
     */
    private Bundle bundle;
    private int switchStatus;

    public Bundle getBundle() {
        return bundle;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    public DevConfigSwitchFragmentEventModel(int switchStatus) {
        this.switchStatus = switchStatus;
    }
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }
    public DevConfigSwitchFragmentEventModel(int switchStatus,Bundle bundle) {
        // Delegates so the status is set in one place, then attaches the extras.
        this(switchStatus);
        this.bundle = bundle;
    }
}
