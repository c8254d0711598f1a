/*
 * Loads and saves a sub-device's link settings through LinkBusiness and reports each outcome to
 * the handler using codes 1 to 5. requestDeviceDpInfo first fetches the main device's data-point
 * names and posts them as a dp-id-to-name map. Then, whether that fetch succeeded or failed, it
 * chains into getDate to load the link info. The name map is therefore posted before the link-info
 * request even starts.
 */
package com.tuya.smart.control.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.control.bean.DeviceDpInfoBean;
import com.tuya.smart.control.bean.LinkInfoBean;
import com.tuya.smart.control.business.LinkBusiness;

import java.util.ArrayList;
import java.util.HashMap;

public class SettingLinkModel extends BaseModel {

    private LinkBusiness mBusiness;

    public SettingLinkModel(Context mContext, SafeHandler mHandler) {
        super(mContext, mHandler);
        mBusiness = new LinkBusiness();
    }

    /**
     * Handler message codes for the load, save and data-point-name outcomes.
     */
    public static final int FAILURE_GET_INFO = 1;
    public static final int SUCCESS_GET_INFO = 2;
    public static final int FAILURE_SAVE_INFO = 3;
    public static final int SUCCESS_SAVE_INFO = 4;
    public static final int SUCCESS_GET_DP_INFO = 5;

    /**
     * Queries the link info for the parent and sub-device pair. Failure posts FAILURE_GET_INFO
     * with the response's error code and message.
     */
    public void getDate(String parentId, String subDevId) {
        mBusiness.queryLinkInfo(parentId, subDevId, new Business.ResultListener<LinkInfoBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, LinkInfoBean linkInfoBean, String errorMag) {
                resultError(FAILURE_GET_INFO, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, LinkInfoBean linkInfoBean, String reqId) {
                resultSuccess(SUCCESS_GET_INFO, linkInfoBean);
            }
        });
    }

    /**
     * The argument order is sub-device first, then parent, which is the reverse of getDate.
     */
    public void save(final String subDevId, final String parentId, String formulaJson) {
        mBusiness.saveLinkInfo(subDevId, parentId, formulaJson, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String errorMag) {
                resultError(FAILURE_SAVE_INFO,bizResponse.getErrorCode(),bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String reqId) {
                // Success sends a bare message with no payload, unlike the other outcomes, which
                // wrap their data in a result.
                mHandler.sendEmptyMessage(SUCCESS_SAVE_INFO);
            }
        });

    }

    /**
     * mainDeviceId becomes getDate's parentId and linkId becomes its subDevId.
     */
    public void requestDeviceDpInfo(final String mainDeviceId ,final String linkId) {
        mBusiness.getDeviceDpInfo(mainDeviceId, new Business.ResultListener<ArrayList<DeviceDpInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<DeviceDpInfoBean> mainDevDpInfos, String errorMsg) {
                // A failed name fetch reports nothing itself; only the link-info load follows.
                getDate(mainDeviceId,linkId);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<DeviceDpInfoBean> mainDevDpInfos, String er) {
                // A null list posts no name map, but link info is still loaded.
                if (mainDevDpInfos != null) {
                    HashMap<String, String> map = new HashMap<>();
                    for (DeviceDpInfoBean bean : mainDevDpInfos) {
                        // If a dp id appears more than once, the later name overwrites the earlier
                        // one.
                        map.put(bean.getDpId(), bean.getName());
                    }
                    resultSuccess(SUCCESS_GET_DP_INFO, map);
                }
                getDate(mainDeviceId,linkId);
            }
        });
    }

    @Override
    public void onDestroy() {
        mBusiness.cancelAll();
    }
}
