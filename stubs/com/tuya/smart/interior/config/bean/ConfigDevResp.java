// Stand-in for the smart-home vendor SDK (not served by the registry): the device activator (pairing).
package com.tuya.smart.interior.config.bean;

import java.util.List;

/** The devices activated with one token so far: those bound, and those refused with their error. */
public class ConfigDevResp {
    private List<SuccessDevice> successDevices;
    private List<ErrorDevice> errorDevices;

    public List<SuccessDevice> getSuccessDevices() { return successDevices; }
    public void setSuccessDevices(List<SuccessDevice> successDevices) { this.successDevices = successDevices; }
    public List<ErrorDevice> getErrorDevices() { return errorDevices; }
    public void setErrorDevices(List<ErrorDevice> errorDevices) { this.errorDevices = errorDevices; }

    public static class SuccessDevice {
        private String id;
        private String gwId;
        private String name;
        private String iconUrl;
        private String uuid;
        private boolean isOnline;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getGwId() { return gwId; }
        public void setGwId(String gwId) { this.gwId = gwId; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getIconUrl() { return iconUrl; }
        public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
        public String getUuid() { return uuid; }
        public void setUuid(String uuid) { this.uuid = uuid; }
        public boolean getIsOnline() { return isOnline; }
        public void setIsOnline(boolean isOnline) { this.isOnline = isOnline; }
    }

    public static class ErrorDevice {
        private String id;
        private String name;
        private String iconUrl;
        private String uuid;
        private String errorCode;
        private String errorMsg;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getIconUrl() { return iconUrl; }
        public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
        public String getUuid() { return uuid; }
        public void setUuid(String uuid) { this.uuid = uuid; }
        public String getErrorCode() { return errorCode; }
        public void setErrorCode(String errorCode) { this.errorCode = errorCode; }
        public String getErrorMsg() { return errorMsg; }
        public void setErrorMsg(String errorMsg) { this.errorMsg = errorMsg; }
    }
}
