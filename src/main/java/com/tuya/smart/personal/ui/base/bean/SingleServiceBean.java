/*
 * Plain holder for one third-party service entry: key, title, icon, url and a boolean flag, each
 * set through its setter. PersonalCenterModel keeps a list of these, returns it from
 * getThirdServiceList and sends it with message 17.
 */
package com.tuya.smart.personal.ui.base.bean;

/** One third-party voice service (Alexa, Google Home, IFTTT ...) of the "Me" page. */
public class SingleServiceBean {
    /**
     * Until a setter is called, each String field is null and the flag is false.
     */
    private String attributeKey;
    private String title;
    private String icon;
    private String url;
    private boolean isDiscounts;

    public String getAttributeKey() { return attributeKey; }
    public void setAttributeKey(String attributeKey) { this.attributeKey = attributeKey; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public boolean isDiscounts() { return isDiscounts; }
    public void setDiscounts(boolean discounts) { isDiscounts = discounts; }
}
