package com.tuya.smart.activator.bluescan.bean;

/**
 * The product of a device found by a Bluetooth scan (tuya.m.product.info.get): its name and icon.
 */
public class TyNewProductInfo {
    /**
     * Either field may be null when the response leaves it out.
     */
    private String name;
    private String icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
