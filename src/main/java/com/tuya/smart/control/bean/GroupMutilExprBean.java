package com.tuya.smart.control.bean;

/** Cloud answer of tuya.m.linkage.multi.control.save: the saved multi-control group. */
public class GroupMutilExprBean {
    /**
     * A primitive long, so it is 0 when the answer carries no id.
     */
    private long id;
    private String groupName;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
}
