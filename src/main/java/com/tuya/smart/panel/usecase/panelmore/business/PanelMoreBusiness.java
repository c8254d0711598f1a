/*
 * Holds three independent cloud queries behind the panel's more menu. Each builds version 1.0
 * params that require a session and sends them asynchronously, and the listener receives the
 * parsed reply. No state is kept between calls, so they can be issued in any order.
 */
package com.tuya.smart.panel.usecase.panelmore.business;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.panel.usecase.panelmore.bean.ThirdControlInnerBean;

import java.util.ArrayList;
import java.util.Map;

/** Cloud calls of the panel "more" menu: share support, third-party controls, migration state. */
public class PanelMoreBusiness extends Business {
    public static final String API_SHARE_SUPPORT = "tuya.m.device.share.support";
    public static final String API_THIRD_CONTROL = "tuya.m.device.third.control.list";
    public static final String API_MIGRATION_STATE = "tuya.m.device.migration.state";

    public void checkDeviceSupportShare(String devId, ResultListener<Integer> listener) {
        TuyaApiParams params = new TuyaApiParams(API_SHARE_SUPPORT, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        // The reply is parsed as an Integer, not as a Boolean.
        asyncRequest(params, Integer.class, listener);
    }

    public void queryThirdControlList(ResultListener<ArrayList<ThirdControlInnerBean>> listener) {
        TuyaApiParams params = new TuyaApiParams(API_THIRD_CONTROL, "1.0");
        params.setSessionRequire(true);
        // Takes no device id. asyncArrayList parses the reply as a list of ThirdControlInnerBean.
        asyncArrayList(params, ThirdControlInnerBean.class, listener);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void getMigrationDeviceState(String devId, ResultListener<Map<String, Object>> listener) {
        TuyaApiParams params = new TuyaApiParams(API_MIGRATION_STATE, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        // The raw casts let the generic Map target pass through asyncRequest, which takes a plain
        // Class. The listener therefore gets an untyped String-to-Object map.
        asyncRequest(params, (Class) Map.class, (ResultListener) listener);
    }
}
