package com.tuya.smart.panel.newota.view;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

import java.util.List;

/** Receives the firmware offers of a device (or the error of asking for them). */
public interface IUpdateInfoParse {
    /**
     * Receives the offers as the query returned them.
     */
    void onReceivedInfo(List<UpgradeInfoBean> upgradeInfoBeans);

    /**
     * Called with the failed query's code and message.
     */
    void onError(String code, String error);
}
