// Stand-in for the vendor's app-upgrade module (not served by the registry): an app version the upgrade cloud offers.
package com.tuya.smart.upgrade.bean;

public class UpdateBean {
    private String version;
    private String desc;
    private String url;

    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
