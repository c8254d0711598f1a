/*
 * Loads the devices a given device can link with and saves a chosen set. Each LinkBusiness
 * callback is turned into a handler message identified by the constants below. getData and save
 * are independent, and onDestroy cancels pending requests through cancelAll.
 */
package com.tuya.smart.control.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.control.bean.DevLinkBean;
import com.tuya.smart.control.business.LinkBusiness;

import java.util.ArrayList;
import java.util.List;

public class ChooseLinkModel extends BaseModel {

    /**
     * Message codes for the handler: odd values are failures and even values are successes.
     * DevLinkModel reuses the same numbers 1 to 4 with other meanings.
     */
    public static final int FAILURE_GET_LINK_DEV = 1;
    public static final int SUCCESS_GET_LINK_DEV = 2;
    public static final int FAILURE_SAVE_LINK = 3;
    public static final int SUCCESS_SAVE_LINK = 4;
    private LinkBusiness mLinkBusiness;

    public ChooseLinkModel(Context context, SafeHandler safeHandler) {
        super(context, safeHandler);
        mLinkBusiness = new LinkBusiness();
    }

    public void getData(String devId) {
        mLinkBusiness.queryEnableLinkList(devId, new Business.ResultListener<ArrayList<DevLinkBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<DevLinkBean> devLinkBeans, String apiName) {
                resultError(FAILURE_GET_LINK_DEV, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<DevLinkBean> devLinkBeans, String apiName) {
                // Forwards the parsed list to resultSuccess as received.
                resultSuccess(SUCCESS_GET_LINK_DEV, devLinkBeans);
            }
        });
    }

    @Override
    public void onDestroy() {
        mLinkBusiness.cancelAll();
    }

    public void save(String devId, List<DevLinkBean> list) {
        mLinkBusiness.saveLink(devId, list, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                resultError(FAILURE_SAVE_LINK, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                // Success sends an empty message carrying only the SUCCESS_SAVE_LINK code, so the
                // Boolean result does not reach the handler.
                mHandler.sendEmptyMessage(SUCCESS_SAVE_LINK);
            }
        });
    }
}
