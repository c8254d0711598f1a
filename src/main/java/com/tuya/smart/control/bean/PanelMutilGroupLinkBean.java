/*
 * Carries one switch's group as the cloud returns it: the group's multi-control id, its display
 * name, and whether the group is enabled.
 */
package com.tuya.smart.control.bean;

/** Cloud answer of tuya.m.linkage.multi.control.list (v1.0): the multi-control group of one switch. */
public class PanelMutilGroupLinkBean {
    private long multiControlId;
    private String groupName;
    private boolean enabled;

    public long getMultiControlId() { return multiControlId; }
    public void setMultiControlId(long multiControlId) { this.multiControlId = multiControlId; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
