// Stand-in for the smart-home SDK's per-home patch: device business properties (OTA state) by device id.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.DeviceBizPropBean;

public interface ITuyaHomePatch {
    DeviceBizPropBean getDeviceBizProp(String devId);
}
