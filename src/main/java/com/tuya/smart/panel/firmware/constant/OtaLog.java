/*
 * Holds an upgrade log record as a type string plus an OtaValue carrying a device id and a step
 * string. It also exposes public string constants for the start, success and failure steps and for
 * a wifi firmware upgrade type.
 */
package com.tuya.smart.panel.firmware.constant;

public class OtaLog {

    //启动升级
    public static final String START_OTA = "start_update";
    //升级成功
    public static final String SUCCESS_OTA = "update_success";
    //升级失败
    public static final String FAIL_OTA = "update_failure";
    //ota类型
    public static final String WIFI_OTA_TYPE = "wifi_firmware_update";

    private String type;

    private OtaValue value;

    public String getType() {
        return type;
    }

    public OtaValue getValue() {
        return value;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(OtaValue value) {
        this.value = value;
    }

    /**
     * Mutable pair of device id and step, built through its two-argument constructor since there
     * is no no-argument one.
     */
    public static class OtaValue {

        public OtaValue(String devId, String step) {
            this.devId = devId;
            this.step = step;
        }

        private String devId;

        private String step;

        public String getDevId() {
            return devId;
        }

        public String getStep() {
            return step;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        public void setStep(String step) {
            this.step = step;
        }
    }
}
