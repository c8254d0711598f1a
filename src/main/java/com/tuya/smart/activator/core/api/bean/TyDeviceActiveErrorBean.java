package com.tuya.smart.activator.core.api.bean;

import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum;

/**
 * One failed activation as reported to ITyDeviceActiveListener.onActiveError: the error code and
 * message, the pairing mode, the device id (uuid or mac) and whether the user may retry.
 */
public class TyDeviceActiveErrorBean {
    /**
     * String codes. For example, TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode is used when
     * no mode was set.
     */
    private String errCode;
    private String errMsg;
    private TyDeviceActiveModeEnum mode;
    private String id;
    /**
     * Defaults to false, so the user may not retry unless it is set.
     */
    private boolean canRetry;

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public TyDeviceActiveModeEnum getMode() {
        return mode;
    }

    public void setMode(TyDeviceActiveModeEnum mode) {
        this.mode = mode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isCanRetry() {
        return canRetry;
    }

    /** Same as isCanRetry; callers use both the canRetry and the isCanRetry property. */
    public boolean getCanRetry() {
        return canRetry;
    }

    public void setCanRetry(boolean canRetry) {
        this.canRetry = canRetry;
    }

    @Override
    public String toString() {
        // Prints null for any field that was never set.
        return "TyDeviceActiveErrorBean{" +
                "errCode='" + errCode + '\'' +
                ", errMsg='" + errMsg + '\'' +
                ", mode=" + mode +
                ", id='" + id + '\'' +
                ", canRetry=" + canRetry +
                '}';
    }
}
