package com.tuya.smart.personal.base.bean;

/** A cloud project the user authorised (its app id and name). */
public class CloudProjectBean {
    /**
     * Every field is null until set; no defaults are applied.
     */
    private String cappId;
    private String name;
    private String icon;

    public String getCappId() { return cappId; }
    public void setCappId(String cappId) { this.cappId = cappId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
}
