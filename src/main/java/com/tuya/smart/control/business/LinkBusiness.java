/*
 * Builds and sends linkage API requests for device sync links and multi-control switch groups.
 * Each method fills an ApiParams with an API name, a version, a home scope and post fields, then
 * hands it to the base Business async call, which parses the response into the listener's type.
 * Sync-link calls take the home id from the family micro-service through getHomeId, while
 * multi-control calls take it from CmdUtils. The methods keep no state of their own beyond what
 * Business holds; saveLink relies on getEntityIds to flatten its device list.
 */
package com.tuya.smart.control.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.control.bean.DevLinkBean;
import com.tuya.smart.control.bean.DeviceDpInfoBean;
import com.tuya.smart.control.bean.GroupMutilExprBean;
import com.tuya.smart.control.bean.LinkInfoBean;
import com.tuya.smart.control.bean.MenuSwitchDetailBean;
import com.tuya.smart.control.bean.PanelLinkageDeviceBean;
import com.tuya.smart.control.bean.PanelMutilGroupLinkBean;
import com.tuya.smart.control.utils.CmdUtils;

import java.util.ArrayList;
import java.util.List;

public class LinkBusiness extends Business {

    public static final String TAG = "LinkBusiness";

    /**
     * Joins the devIds of the list with commas, skipping null entries. For beans with devIds "a",
     * "b", "c" it returns "a,b,c"; an empty list gives an empty string.
     */
    private String getEntityIds(List<DevLinkBean> list) {
        StringBuffer idsBuffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            DevLinkBean linkBean = list.get(i);
            if (null != linkBean) {
                idsBuffer.append(linkBean.getDevId());
                if (i != list.size() - 1) {
                    idsBuffer.append(",");
                }
            }
        }
        return idsBuffer.toString();
    }

    /**
     * Looks up the family service by interface name on every call. When no service is registered,
     * the home id stays 0 and the request goes out with gid 0.
     */
    private long getHomeId() {
        long homeId = 0;
        AbsFamilyService absFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        if (null != absFamilyService) {
            homeId = absFamilyService.getCurrentHomeId();
        }
        return homeId;
    }

    /**
     * desIds is posted as the devIds field without change; DevLinkModel passes a single device id
     * here.
     */
    public void deleteLink(String desIds, Business.ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.linkage.dev.sync.del", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(getHomeId());
        apiParams.putPostData("devIds", desIds);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * Disable and enable differ only in API name. Both post the group id as multiControlId and
     * deliver the raw String result.
     */
    public void disableMutilControlSwitch(long mcId, Business.ResultListener<String> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.linkage.multi.control.disable", "1.0");
        apiParams.putPostData("multiControlId", mcId);
        apiParams.setGid(CmdUtils.getHomeId());
        asyncRequest(apiParams, String.class, listener);
    }

    public void enableMutilControlSwitch(long mcId, Business.ResultListener<String> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.linkage.multi.control.enable", "1.0");
        apiParams.putPostData("multiControlId", mcId);
        apiParams.setGid(CmdUtils.getHomeId());
        asyncRequest(apiParams, String.class, listener);
    }

    /**
     * asyncArrayList parses the response as a list of DeviceDpInfoBean rather than as a single
     * object.
     */
    public void getDeviceDpInfo(String devId, Business.ResultListener<ArrayList<DeviceDpInfoBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.linkage.multi.query.i18n", "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.setGid(CmdUtils.getHomeId());
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, DeviceDpInfoBean.class, listener);
    }

    public void getSwitchBindevList(String devId, ResultListener<MenuSwitchDetailBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.linkage.device.multi.datapoint", "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.setGid(CmdUtils.getHomeId());
        asyncRequest(apiParams, MenuSwitchDetailBean.class, listener);
    }

    /**
     * dpId must be a decimal integer string: Integer.parseInt turns "3" into 3 and throws
     * NumberFormatException for null or non-numeric input before any request is sent.
     * DevSyncControlBusiness uses the same API name at version 2.0 without dpId.
     */
    public void getSwitchMultiLinkInfo(String devId, String dpId, ResultListener<PanelMutilGroupLinkBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.linkage.multi.control.list", "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("dpId", Integer.parseInt(dpId));
        apiParams.setGid(CmdUtils.getHomeId());
        asyncRequest(apiParams, PanelMutilGroupLinkBean.class, listener);
    }

    /**
     * groupId goes in the body as gid while setGid carries the home id, so the two are separate
     * values; sourceType is fixed to multiControlGroup.
     */
    public void getSwitchMultidevList(long groupId, ResultListener<ArrayList<PanelLinkageDeviceBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.linkage.dev.list", "3.0");
        apiParams.putPostData("gid", groupId);
        apiParams.putPostData("sourceType", "multiControlGroup");
        apiParams.setGid(CmdUtils.getHomeId());
        asyncArrayList(apiParams, PanelLinkageDeviceBean.class, listener);
    }

    public void queryEnableLinkList(String devId, Business.ResultListener<ArrayList<DevLinkBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.linkage.dev.sync.list", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(getHomeId());
        apiParams.putPostData("devId", devId);
        asyncArrayList(apiParams, DevLinkBean.class, listener);
    }

    /**
     * Reads the datapoint settings for the devId and entityId pair that saveLinkInfo writes to.
     */
    public void queryLinkInfo(String devId, String desId, ResultListener<LinkInfoBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.linkage.dev.sync.dp.query", "1.0");
        apiParams.setGid(getHomeId());
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("entityId", desId);
        asyncRequest(apiParams, LinkInfoBean.class, listener);
    }

    /**
     * Same request shape as queryEnableLinkList but against the sync query API. DevLinkModel
     * caches this result and removes entries from it by position.
     */
    public void queryLinkedList(String devId, Business.ResultListener<ArrayList<DevLinkBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.linkage.dev.sync.query", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(getHomeId());
        apiParams.putPostData("devId", devId);
        asyncArrayList(apiParams, DevLinkBean.class, listener);
    }

    /**
     * desId is posted as devId, and the list becomes the comma-joined entityIds string built by
     * getEntityIds.
     */
    public void saveLink(String desId, List<DevLinkBean> list, Business.ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.linkage.dev.sync.save", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(getHomeId());
        apiParams.putPostData("devId", desId);
        apiParams.putPostData("entityIds", getEntityIds(list));
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * dpJson is posted unchanged as dpJSON for the devId and entityId pair.
     */
    public void saveLinkInfo(String devId
            , String desId
            , String dpJson
            , Business.ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.linkage.dev.sync.dp.save", "1.0");
        apiParams.setGid(getHomeId());
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("entityId", desId);
        apiParams.putPostData("dpJSON", dpJson);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * groupExpr is posted unchanged, and the reply is parsed into a GroupMutilExprBean.
     */
    public void saveMutilControlSwitch(String groupExpr, ResultListener<GroupMutilExprBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.linkage.multi.control.save", "1.0");
        apiParams.putPostData("groupExpr", groupExpr);
        apiParams.setGid(CmdUtils.getHomeId());
        asyncRequest(apiParams, GroupMutilExprBean.class, listener);
    }
}
