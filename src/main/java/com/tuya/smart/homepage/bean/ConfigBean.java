/*
 * A plain holder with a getter and setter for each field. A new instance holds false, 0 and null,
 * which is the config HomepageModel sends.
 */
package com.tuya.smart.homepage.bean;

/**
 * The home page's cloud configuration: IPC preview switch and threshold, authorisation and group
 * guide pages, and the common panel config.
 */
public class ConfigBean {
    private boolean ipcSwitch;
    private int ipcThreshold;
    private String authGuideCategory;
    private String authGuideUrl;
    private String deviceGroupGuideUrl;
    private String panelCommonConfig;

    /**
     * The boolean getter uses the is- prefix, so JavaBean-style mappers see the property as
     * ipcSwitch.
     */
    public boolean isIpcSwitch() { return ipcSwitch; }
    public void setIpcSwitch(boolean ipcSwitch) { this.ipcSwitch = ipcSwitch; }
    public int getIpcThreshold() { return ipcThreshold; }
    public void setIpcThreshold(int ipcThreshold) { this.ipcThreshold = ipcThreshold; }
    public String getAuthGuideCategory() { return authGuideCategory; }
    public void setAuthGuideCategory(String authGuideCategory) { this.authGuideCategory = authGuideCategory; }
    public String getAuthGuideUrl() { return authGuideUrl; }
    public void setAuthGuideUrl(String authGuideUrl) { this.authGuideUrl = authGuideUrl; }
    public String getDeviceGroupGuideUrl() { return deviceGroupGuideUrl; }
    public void setDeviceGroupGuideUrl(String deviceGroupGuideUrl) { this.deviceGroupGuideUrl = deviceGroupGuideUrl; }
    public String getPanelCommonConfig() { return panelCommonConfig; }
    public void setPanelCommonConfig(String panelCommonConfig) { this.panelCommonConfig = panelCommonConfig; }
}
