/*
 * Plain holder of one configured menu entry: its type, position, web address, height and title,
 * with a getter and setter for each.
 */
package com.tuya.smart.panel.usecase.panelmore.bean;

/** One entry of the "deviceDetail" array in assets/configList.json (parsed by fastjson). */
public class PanelMoreConfigBean {
    private String type;
    private float order;
    private String url;
    /**
     * Boxed Integer, so an entry without a height stays null instead of becoming 0.
     */
    private Integer height;
    private String title;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public float getOrder() { return order; }
    public void setOrder(float order) { this.order = order; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public Integer getHeight() { return height; }
    public void setHeight(Integer height) { this.height = height; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
