// Stand-in for the smart-home vendor SDK (not served by the registry): a panel's UI description (id, version, path).
package com.tuya.smart.sdk.bean;

public class UiInfo {
    private String ui;
    private String uiPhase;
    private String uiType;
    private String uiVersion;
    private String path;

    public String getUi() { return ui; }
    public void setUi(String ui) { this.ui = ui; }
    public String getUiPhase() { return uiPhase; }
    public void setUiPhase(String uiPhase) { this.uiPhase = uiPhase; }
    public String getUiType() { return uiType; }
    public void setUiType(String uiType) { this.uiType = uiType; }
    public String getUiVersion() { return uiVersion; }
    public void setUiVersion(String uiVersion) { this.uiVersion = uiVersion; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
}
