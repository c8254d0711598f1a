package com.tuya.smart.rnplugin.tyrctspeakermanager.sdk.bean;

import java.util.Map;

/**
 * The TVS bind-state answer; its error map's "code" is "0" when the device is bound.
 */
public class TVSOauthBean {
    /**
     * Stays null unless set, so check it before reading its "code".
     */
    private Map<String, Object> error;

    public Map<String, Object> getError() {
        return error;
    }

    public void setError(Map<String, Object> error) {
        this.error = error;
    }
}
