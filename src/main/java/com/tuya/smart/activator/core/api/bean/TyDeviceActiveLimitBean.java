/*
 * A plain data holder with one getter and one setter per field and no checks, so each field stays
 * null until it is set. toString lists all seven fields, with the string fields in single quotes.
 */
package com.tuya.smart.activator.core.api.bean;

import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum;

/**
 * A device that was found but may not be bound (already bound elsewhere, over a limit...), as
 * reported to ITyDeviceActiveListener.onActiveLimited. Parsed from the error payload of an
 * activation, so it keeps a no-argument constructor and plain setters.
 */
public class TyDeviceActiveLimitBean {
    /**
     * errorCode and errorMsg hold the reason the bind was refused, both as strings.
     */
    private String errorCode;
    private String errorMsg;
    private String iconUrl;
    private String id;
    private String name;
    private String uuid;
    /**
     * The pairing mode in which the device was refused; it is null until it is set.
     */
    private TyDeviceActiveModeEnum mode;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public TyDeviceActiveModeEnum getMode() {
        return mode;
    }

    public void setMode(TyDeviceActiveModeEnum mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        // Null fields are printed as the text null: an unset name shows as name='null' and an
        // unset mode shows as mode=null.
        return "TyDeviceActiveLimitBean{" +
                "errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", uuid='" + uuid + '\'' +
                ", mode=" + mode +
                '}';
    }
}
