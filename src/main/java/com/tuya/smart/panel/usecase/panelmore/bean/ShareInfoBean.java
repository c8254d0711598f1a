package com.tuya.smart.panel.usecase.panelmore.bean;

/** Cloud answer: who shared a device or group with this account. */
public class ShareInfoBean {
    /**
     * Either field stays null when the answer leaves it out.
     */
    private String name;
    private String mobile;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
}
