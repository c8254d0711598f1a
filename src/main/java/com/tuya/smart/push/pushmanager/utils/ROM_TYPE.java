/*
 * Names four ROM families, each paired with a fixed lowercase prefix string returned by getPrefix.
 */
package com.tuya.smart.push.pushmanager.utils;

public enum ROM_TYPE {

    MIUI("xiaomi"),
    EMUI("huawei"),
    MEIZU("meizu"),
    OTHER("others");

    private String prefix;

    private ROM_TYPE(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefix() {
        return this.prefix;
    }
}
