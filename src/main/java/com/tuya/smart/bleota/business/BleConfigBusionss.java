/*
 * Requests a device's BLE firmware upgrade info from the cloud API, sending the device id in the
 * post data of a session-authenticated call.
 */
package com.tuya.smart.bleota.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

import java.util.ArrayList;

public class BleConfigBusionss extends Business {

    private static final String TUYA_M_DEVICE_UPGRADE_INFO = "tuya.m.device.upgrade.info";

    public void getUpgradeInfo(String devId, ResultListener<ArrayList<BLEUpgradeBean>> listener) {
        ApiParams apiParams = new ApiParams(TUYA_M_DEVICE_UPGRADE_INFO, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        // asyncArrayList parses the response as a list of BLEUpgradeBean and hands it to the
        // listener.
        asyncArrayList(apiParams, BLEUpgradeBean.class, listener);
    }

}
