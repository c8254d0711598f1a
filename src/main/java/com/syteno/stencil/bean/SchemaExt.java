package com.syteno.stencil.bean;

/**
 * Extra schema data of one DP of a device.
 */
public class SchemaExt {
    private String id;
    private String type;
    private String property;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }
}
