/*
 * Asks the cloud whether a device's product accepts evaluations, sending version 1.0 params that
 * require a session. The reply is parsed into an IsSupportEvaluateBean and handed to the listener
 * later.
 */
package com.tuya.smart.panel.usecase.panelmore.business;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.panel.usecase.panelmore.bean.IsSupportEvaluateBean;

/** Cloud call: whether a device's product takes evaluations. */
public class EvaluationBusiness extends Business {
    public static final String API_EVALUATION_ENABLE = "tuya.m.device.evaluation.enable";

    /**
     * Both ids are posted in one request. The method returns at once, and the result arrives on
     * the listener afterwards.
     */
    public void queryEvaluationEnable(String devId, String productId, ResultListener<IsSupportEvaluateBean> listener) {
        TuyaApiParams params = new TuyaApiParams(API_EVALUATION_ENABLE, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        params.putPostData("productId", productId);
        asyncRequest(params, IsSupportEvaluateBean.class, listener);
    }
}
