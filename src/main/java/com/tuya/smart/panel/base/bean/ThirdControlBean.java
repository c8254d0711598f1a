package com.tuya.smart.panel.base.bean;

/** A third-party control service shown in the "more" menu (Alexa, Google Home, ...). */
public class ThirdControlBean {
    /**
     * Fields stay null, and attributeSign stays 0, until set.
     */
    private String attributeKey;
    private int attributeSign;
    private String icon;
    private String id;
    private String remark;
    private String url;
    private String group;

    public String getAttributeKey() { return attributeKey; }
    public void setAttributeKey(String attributeKey) { this.attributeKey = attributeKey; }
    /** The bit of the device attribute that says the device supports this service. */
    public int getAttributeSign() { return attributeSign; }
    public void setAttributeSign(int attributeSign) { this.attributeSign = attributeSign; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getGroup() { return group; }
    public void setGroup(String group) { this.group = group; }
}
