// Stand-in for the vendor's default-panel SDK (not served by the registry): one function (data point) of a default
// panel: its code, value, schema type, display size (large / middle / small) and property.
package com.tuya.smart.androiddefaultpanel.bean;

import java.util.ArrayList;
import java.util.List;

public class DefaultPanelItemBean {
    public static final String SIZE_LARGE = "large";
    public static final String SIZE_MIDDLE = "middle";
    public static final String SIZE_SMALL = "small";

    private String code;
    private Object dps;
    private String schemaType;
    private String element;
    private Object property;
    private String size = SIZE_MIDDLE;
    private List<DefaultPanelItemBean> smallPanelItems = new ArrayList<>();

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public Object getDps() { return dps; }
    public void setDps(Object dps) { this.dps = dps; }
    public String getSchemaType() { return schemaType; }
    public void setSchemaType(String schemaType) { this.schemaType = schemaType; }
    public String getElement() { return element; }
    public void setElement(String element) { this.element = element; }
    public Object getProperty() { return property; }
    public void setProperty(Object property) { this.property = property; }
    public String getSize() { return size; }
    public void setSize(String size) { this.size = size; }
    public boolean isLargeItem() { return SIZE_LARGE.equals(size); }
    public boolean isMiddleItem() { return SIZE_MIDDLE.equals(size); }
    public boolean isSmallItem() { return SIZE_SMALL.equals(size); }
    public List<DefaultPanelItemBean> getSmallPanelItems() { return smallPanelItems; }
    public void setSmallPanelItems(List<DefaultPanelItemBean> items) { this.smallPanelItems = items; }
}
