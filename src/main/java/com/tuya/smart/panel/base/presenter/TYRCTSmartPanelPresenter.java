/*
 * Builds a single device's devInfo bundle: "devId" is always set, and the remaining fields are
 * filled only from a cached device bean.
 */
package com.tuya.smart.panel.base.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

/** Launch options of a single device's panel. */
public class TYRCTSmartPanelPresenter extends TYRCTPanelPresenter {
    protected final String mDevId;

    public TYRCTSmartPanelPresenter(Activity activity, String devId) {
        super(activity);
        mDevId = devId;
    }

    @Override
    protected Bundle getDevInfo() {
        Bundle devInfo = new Bundle();
        devInfo.putString("devId", mDevId);
        // For a device that is not cached, the bundle holds only "devId".
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (bean != null) {
            devInfo.putString("name", bean.getName());
            devInfo.putString("icon", bean.getIconUrl());
            devInfo.putString("productId", bean.getProductId());
            devInfo.putBoolean("isOnline", bean.getIsOnline());
            devInfo.putBoolean("isShare", bean.getIsShare());
            // A Bundle cannot hold the dp map as it is, so it is stored as fastjson text, e.g.
            // {"1":true,"2":50}.
            devInfo.putString("dps", com.alibaba.fastjson.JSON.toJSONString(bean.getDps()));
        }
        return devInfo;
    }
}
