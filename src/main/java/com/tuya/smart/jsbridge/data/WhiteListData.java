package com.tuya.smart.jsbridge.data;

import java.util.List;

/**
 * Hosts the container may load with the app's headers (tuya.m.client.url.conf.get).
 */
public class WhiteListData {
    /**
     * This is both a public field and a pair of accessors. It is null until filled.
     */
    public List<String> include;

    public List<String> getInclude() {
        return include;
    }

    public void setInclude(List<String> include) {
        this.include = include;
    }
}
