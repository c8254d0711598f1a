/*
 * Cloud calls about sharing: who shared a given device or group, and removing a shared group. Each
 * call builds version 1.0 params with a single id, requires a session and is sent asynchronously.
 * No state is shared between the calls.
 */
package com.tuya.smart.panel.usecase.panelmore.business;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.panel.usecase.panelmore.bean.ShareInfoBean;

/** Cloud calls about sharing: who shared a device or group, and leaving a shared group. */
public class PanelShareBusiness extends Business {
    public static final String API_DEV_SHARE_FROM = "tuya.m.device.share.from.info";
    public static final String API_GROUP_SHARE_FROM = "tuya.m.group.share.from.info";
    public static final String API_REMOVE_SHARE_GROUP = "tuya.m.group.share.remove";

    public void getShareDevFromInfo(String devId, ResultListener<ShareInfoBean> listener) {
        TuyaApiParams params = new TuyaApiParams(API_DEV_SHARE_FROM, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        asyncRequest(params, ShareInfoBean.class, listener);
    }

    public void getShareGroupFromInfo(long groupId, ResultListener<ShareInfoBean> listener) {
        TuyaApiParams params = new TuyaApiParams(API_GROUP_SHARE_FROM, "1.0");
        params.setSessionRequire(true);
        // Group ids are posted as longs, while device ids are posted as strings.
        params.putPostData("groupId", groupId);
        asyncRequest(params, ShareInfoBean.class, listener);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void removeShareGroup(long groupId, ResultListener listener) {
        TuyaApiParams params = new TuyaApiParams(API_REMOVE_SHARE_GROUP, "1.0");
        params.setSessionRequire(true);
        params.putPostData("groupId", groupId);
        asyncRequest(params, Boolean.class, listener);
    }
}
