/*
 * Carries the outcome of one device configuration attempt as an event: status, result code and
 * message, device id, uuid and name, and an optional limit error bean fixed at construction. A
 * device bean and a scan-config bean can be attached afterwards through setters and stay null
 * until then. generate turns a raw int status into the enum, where only 1 means SUCCESS and any
 * other value, such as 0 or 2, becomes FAIL.
 */
package com.tuya.smart.activator.ui.kit.eventbus.event;

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.sdk.bean.DeviceBean;

public class ConfigProcessEventModel {
    private CONFIG_STATUS mConfigStatus;
    private String mMsg;
    private String mUUID;
    private String mCode;
    private String mDevId;
    private String deviceName;
    private TyDeviceActiveLimitBean errorBean;
    private DeviceBean deviceBean;
    private DeviceScanConfigBean scanConfigBean;

    /**
     * Argument order (devId, uuid, name, status, code, msg, err) differs from the field order, so
     * callers must match positions carefully; err may be null when there is no limit error.
     */
    public ConfigProcessEventModel(String devId, String uuid, String deviceName, CONFIG_STATUS status,
                                   String code, String msg, TyDeviceActiveLimitBean err) {
        mConfigStatus = status;
        mMsg = msg;
        mCode = code;
        errorBean = err;
        mUUID = uuid;
        mDevId = devId;
        this.deviceName=deviceName;
    }

    public static CONFIG_STATUS generate(int status) {
        if (status == CONFIG_STATUS.SUCCESS.getStatus()) {
            return CONFIG_STATUS.SUCCESS;
        } else {
            return CONFIG_STATUS.FAIL;
        }
    }

    public String getCode() {
        return mCode;
    }

    public CONFIG_STATUS getConfigStatus() {
        return mConfigStatus;
    }

    public String getDevId() {
        return mDevId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public TyDeviceActiveLimitBean getErrorBean() {
        return errorBean;
    }

    public String getMsg() {
        return mMsg;
    }

    public String getUUID() {
        return mUUID;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setScanConfigBean(DeviceScanConfigBean scanConfigBean) {
        this.scanConfigBean = scanConfigBean;
    }

    public DeviceScanConfigBean getScanConfigBean() {
        return scanConfigBean;
    }

    /**
     * Prints only status, message, uuid and device id; code, name and the attached beans are left
     * out.
     */
    @Override
    public String toString() {
        return "ConfigProcessEventModel{" +
                "mConfigStatus=" + mConfigStatus +
                ", mMsg='" + mMsg + '\'' +
                ", mUUID='" + mUUID + '\'' +
                ", mDevId='" + mDevId + '\'' +
                '}';
    }

    /**
     * Numeric values 1 and 2 are what generate compares against; changing SUCCESS's number changes
     * which raw statuses count as success.
     */
    public enum CONFIG_STATUS {
        SUCCESS(1), FAIL(2);

        int status;

        CONFIG_STATUS(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }
}
