// Stand-in for the smart-home vendor SDK (not served by the registry): no cloud, no devices.
// A device seen by a lightning search; the activator's builder and search result only carry it.
package com.tuya.smart.home.sdk.bean;

public class LightningSearchBean {
    private String mac;
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    private String pid;
    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }
    private String serverId;
    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    private String uuid;
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
}
