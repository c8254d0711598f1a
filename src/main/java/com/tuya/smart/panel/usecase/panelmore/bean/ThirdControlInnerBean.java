/*
 * Plain holder of one control service's fields: an attribute key and sign, an icon, an id, a
 * display remark, an address, a handling flag and a group name.
 */
package com.tuya.smart.panel.usecase.panelmore.bean;

/** Cloud answer row: one third-party control service (voice assistants and the like). */
public class ThirdControlInnerBean {
    private String attributeKey;
    private int attributeSign;
    private String iconV2;
    private String id;
    private String remark;
    private String url;
    private boolean isNeedDeal;
    private String group;

    public String getAttributeKey() { return attributeKey; }
    public void setAttributeKey(String attributeKey) { this.attributeKey = attributeKey; }
    public int getAttributeSign() { return attributeSign; }
    public void setAttributeSign(int attributeSign) { this.attributeSign = attributeSign; }
    public String getIconV2() { return iconV2; }
    public void setIconV2(String iconV2) { this.iconV2 = iconV2; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    /**
     * Under JavaBeans naming, isIsNeedDeal and setIsNeedDeal map to the property isNeedDeal, which
     * matches the field name; a getter named isNeedDeal would map to needDeal instead.
     */
    public boolean isIsNeedDeal() { return isNeedDeal; }
    public void setIsNeedDeal(boolean isNeedDeal) { this.isNeedDeal = isNeedDeal; }
    public String getGroup() { return group; }
    public void setGroup(String group) { this.group = group; }
}
