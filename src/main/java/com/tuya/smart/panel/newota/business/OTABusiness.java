/*
 * Builds the two cloud API requests used by the OTA models: one asks for a device's upgrade
 * progress, the other queries the RSSI info endpoint. Each method puts the device id into an
 * ApiParams and hands it to the inherited asyncRequest, which parses the reply into the given bean
 * class and passes it to the listener.
 */
package com.tuya.smart.panel.newota.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.panel.newota.bean.OTAProgressBean;
import com.tuya.smart.panel.newota.bean.RssiSupportBean;

public class OTABusiness extends Business {

    private static final String QUERY_OTA_PROGRESS =  "tuya.m.device.upgrade.process.info";
    private static final String QUERY_RSSI =  "tuya.m.device.upgrade.rssi.info.query";

    /**
     * Sends API version 1.1 with devId and type in the post body; otaType is passed through
     * unchanged, so the caller chooses which upgrade type the progress is for.
     */
    public void queryOtaProgress(String devId, int otaType, ResultListener<OTAProgressBean> listener) {
        ApiParams apiParams = new ApiParams(QUERY_OTA_PROGRESS, "1.1");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("type", otaType);
        asyncRequest(apiParams, OTAProgressBean.class, listener);
    }

    public void queryRssiSupport(String devId, Business.ResultListener<RssiSupportBean> listener) {
        TuyaApiParams apiParams = new ApiParams(QUERY_RSSI, "1.0");
        apiParams.putPostData("devId", devId);
        // Only this request is marked as needing a session; the progress query does not set the
        // flag.
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, RssiSupportBean.class, listener);
    }

}
