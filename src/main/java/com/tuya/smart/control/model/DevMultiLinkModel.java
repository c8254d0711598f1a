/*
 * Drives multi-control switch groups: fetching a device's datapoints, fetching a group's link
 * info, saving a group expression, and turning a group on or off. Each public method calls the
 * matching LinkBusiness request and maps its callback to one of the paired message codes declared
 * here. Success carries the parsed bean or the raw result. Enable and disable share one code pair,
 * so the handler cannot tell them apart by code. onDestroy forwards to the business object's
 * onDestroy.
 */
package com.tuya.smart.control.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.control.bean.GroupMutilExprBean;
import com.tuya.smart.control.bean.MenuSwitchDetailBean;
import com.tuya.smart.control.bean.PanelMutilGroupLinkBean;
import com.tuya.smart.control.business.LinkBusiness;

public class DevMultiLinkModel extends BaseModel {
    /**
     * Codes run in success and failure pairs from 1003 to 1010, with each pair tied to one request
     * kind.
     */
    public static final int WHAT_PANEL_MULTIL_LINK_SUC = 1003;
    public static final int WHAT_PANEL_MULTIL_LINK_FAIL = 1004;

    public static final int WHAT_PANEL_MULTIL_LINK_INFO_LIST_SUC = 1005;
    public static final int WHAT_PANEL_MULTIL_LINK_INFO_LIST_FAIL = 1006;

    public static final int WHAT_PANEL_MULTIL_LINK_CHANGE_SUC = 1007;
    public static final int WHAT_PANEL_MULTIL_LINK_CHANGE_FAIL = 1008;

    public static final int WHAT_PANEL_MULTIL_LINK_DATAPOINT_SUC = 1009;
    public static final int WHAT_PANEL_MULTIL_LINK_DATAPOINT_FAIL = 1010;

    private LinkBusiness mLinkBusiness;

    public DevMultiLinkModel(Context context, SafeHandler safeHandler) {
        super(context, safeHandler);
        mLinkBusiness = new LinkBusiness();
    }

    /**
     * Success posts bizResponse.getResult() rather than the typed String parameter.
     */
    public void disableMutilControlSwitch(long mcId) {
        mLinkBusiness.disableMutilControlSwitch(mcId, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String arrayList, String apiName) {
                resultError(WHAT_PANEL_MULTIL_LINK_CHANGE_FAIL, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String bean, String apiName) {
                resultSuccess(WHAT_PANEL_MULTIL_LINK_CHANGE_SUC, bizResponse.getResult());
            }
        });
    }

    /**
     * Mirrors disableMutilControlSwitch and sends the same CHANGE codes on both outcomes.
     */
    public void enableMutilControlSwitch(long mcId) {
        mLinkBusiness.enableMutilControlSwitch(mcId, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String arrayList, String apiName) {
                resultError(WHAT_PANEL_MULTIL_LINK_CHANGE_FAIL, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String bean, String apiName) {
                resultSuccess(WHAT_PANEL_MULTIL_LINK_CHANGE_SUC, bizResponse.getResult());
            }
        });
    }

    /**
     * LinkBusiness parses dpId as an integer, so a non-numeric value throws NumberFormatException
     * from this call instead of posting the failure code.
     */
    public void getMultiSwitchInfo(String devId, String dpId) {
        mLinkBusiness.getSwitchMultiLinkInfo(devId, dpId, new Business.ResultListener<PanelMutilGroupLinkBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, PanelMutilGroupLinkBean arrayList, String apiName) {
                resultError(WHAT_PANEL_MULTIL_LINK_INFO_LIST_FAIL, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, PanelMutilGroupLinkBean bean, String apiName) {
                resultSuccess(WHAT_PANEL_MULTIL_LINK_INFO_LIST_SUC, bean);
            }
        });
    }

    /**
     * Datapoint details arrive as a MenuSwitchDetailBean and are sent under the DATAPOINT codes.
     */
    public void getSwitchBindevList(String devId) {
        mLinkBusiness.getSwitchBindevList(devId, new Business.ResultListener<MenuSwitchDetailBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, MenuSwitchDetailBean arrayList, String apiName) {
                resultError(WHAT_PANEL_MULTIL_LINK_DATAPOINT_FAIL, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, MenuSwitchDetailBean bean, String apiName) {
                resultSuccess(WHAT_PANEL_MULTIL_LINK_DATAPOINT_SUC, bean);
            }
        });
    }

    @Override
    public void onDestroy() {
        mLinkBusiness.onDestroy();
    }

    /**
     * groupExpr is sent unchanged, and the saved group returns as a GroupMutilExprBean under the
     * 1003/1004 pair.
     */
    public void saveMutilControlSwitch(String groupExpr) {
        mLinkBusiness.saveMutilControlSwitch(groupExpr, new Business.ResultListener<GroupMutilExprBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, GroupMutilExprBean arrayList, String apiName) {
                resultError(WHAT_PANEL_MULTIL_LINK_FAIL, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, GroupMutilExprBean bean, String apiName) {
                resultSuccess(WHAT_PANEL_MULTIL_LINK_SUC, bean);
            }
        });
    }

}
