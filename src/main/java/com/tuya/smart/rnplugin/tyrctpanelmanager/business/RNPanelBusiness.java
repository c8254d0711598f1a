/*
 * Wraps two session-bound cloud APIs that save and fetch the custom properties of a device or
 * group. Each answers asynchronously through its Business.ResultListener.
 */
package com.tuya.smart.rnplugin.tyrctpanelmanager.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

import java.util.Map;

/**
 * Cloud calls of the panel module: custom properties of a device (bizType 0) or group, by code.
 */
public class RNPanelBusiness extends Business {

    /**
     * Both APIs are called at version "1.0".
     */
    private static final String API_PROPERTY_SAVE = "tuya.m.device.property.save";
    private static final String API_PROPERTY_GET = "tuya.m.device.property.get";

    public void saveDeviceProperty(int bizType, String bizValue, String code, String value, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams(API_PROPERTY_SAVE, "1.0");
        params.setSessionRequire(true);
        params.putPostData("bizType", bizType);
        params.putPostData("bizValue", bizValue);
        params.putPostData("code", code);
        params.putPostData("value", value);
        // The save answer is parsed as a Boolean.
        asyncRequest(params, Boolean.class, listener);
    }

    public void getDeviceProperty(int bizType, String bizValue, ResultListener<Map> listener) {
        ApiParams params = new ApiParams(API_PROPERTY_GET, "1.0");
        params.setSessionRequire(true);
        params.putPostData("bizType", bizType);
        params.putPostData("bizValue", bizValue);
        // The property answer is parsed into a raw Map whose keys come from the cloud, not from
        // this code.
        asyncRequest(params, Map.class, listener);
    }
}
