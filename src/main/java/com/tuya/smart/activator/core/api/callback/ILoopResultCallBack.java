package com.tuya.smart.activator.core.api.callback;

import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * Result of one query of the devices activated with a token: the devices bound so far and those
 * refused (limited); either list may be null.
 */
public interface ILoopResultCallBack {

    /**
     * Either list may be null rather than empty, so check before iterating.
     */
    void onSuccessResult(List<DeviceBean> successDeviceList, List<TyDeviceActiveLimitBean> limitDeviceList);

    void onFailure(String errorCode, String errorMsg);
}
