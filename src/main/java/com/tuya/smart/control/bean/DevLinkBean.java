/*
 * Plain data holder for one linked device, with getters and setters and no checks: its id, the id
 * of the parent device it is linked to, its name and its icon URL.
 */
package com.tuya.smart.control.bean;

/** Cloud row: a device linked (synchronised) with a parent device. */
public class DevLinkBean {
    private String devId;
    private String parentId;
    private String name;
    private String iconUrl;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getParentId() { return parentId; }
    public void setParentId(String parentId) { this.parentId = parentId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
}
