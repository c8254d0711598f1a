// Stand-in for the smart-home vendor SDK (not served by the registry): a product's data (plain fields).
package com.tuya.smart.sdk.bean;

import java.util.Map;

public class ProductBean {
    private String id;
    private String category;
    private long attribute;
    private int capability;
    private boolean wifi = true;
    private boolean supportSGroup;
    private Map<String, Object> panelConfig;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public long getAttribute() { return attribute; }
    public void setAttribute(long attribute) { this.attribute = attribute; }
    public int getCapability() { return capability; }
    public void setCapability(int capability) { this.capability = capability; }
    public boolean hasWifi() { return wifi; }
    public void setHasWifi(boolean wifi) { this.wifi = wifi; }
    public boolean isSupportSGroup() { return supportSGroup; }
    public void setSupportSGroup(boolean supportSGroup) { this.supportSGroup = supportSGroup; }
    public Map<String, Object> getPanelConfig() { return panelConfig; }
    public void setPanelConfig(Map<String, Object> panelConfig) { this.panelConfig = panelConfig; }

    /** The product's panel UI: its type ("RN", "H5", ...) and release phase. */
    public static class UiInfo {
        private String type;
        private String phase;

        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public String getPhase() { return phase; }
        public void setPhase(String phase) { this.phase = phase; }
    }

    private UiInfo uiInfo = new UiInfo();

    public UiInfo getUiInfo() { return uiInfo; }
    private long i18nTime;
    public long getI18nTime() { return i18nTime; }
    public void setI18nTime(long i18nTime) { this.i18nTime = i18nTime; }
    public void setUiInfo(UiInfo uiInfo) { this.uiInfo = uiInfo; }
}
