package com.tuya.smart.panel.usecase.panelmore.bean;

import java.io.Serializable;

/** Cloud answer row: one icon a product offers for its devices (passed in intent extra "data_intent"). */
public class ProductImageBean implements Serializable {
    /**
     * Any field added here must be Serializable too, since the bean travels in an intent extra.
     */
    private String url;
    private String name;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
