/*
 * Wraps two session-bound API calls for device sync-control groups. One fetches the group data for
 * a device; the other moves devices from one group id to another. Both run asynchronously and
 * report through the caller's listener.
 */
package com.tuya.smart.control.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.control.bean.DeviceSyncControlBean;

public class DevSyncControlBusiness extends Business {

    private static final String DEV_LIST = "tuya.m.linkage.multi.control.list";
    private static final String UPDATE_DEV_CONTROL = "tuya.m.linkage.mc.group.change";

    /**
     * Posts devId to version 2.0 of the list API, scoped to the given gid, and parses the response
     * into a DeviceSyncControlBean.
     */
    public void getDeviceList(long gid, String devId, ResultListener<DeviceSyncControlBean> listener) {
        ApiParams apiParams = new ApiParams(DEV_LIST, "2.0");
        apiParams.putPostData("devId", devId);
        apiParams.setSessionRequire(true);
        apiParams.setGid(gid);
        asyncRequest(apiParams, DeviceSyncControlBean.class, listener);
    }

    /**
     * The three body fields are posted as given, with the gid scope set separately; the server
     * reply is parsed as a single Boolean.
     */
    public void updateDeviceSynceControl(long gid, String devIds, long fromMcId, long toMcId, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(UPDATE_DEV_CONTROL, "1.0");
        apiParams.putPostData("devIds", devIds);
        apiParams.putPostData("fromMcId", fromMcId);
        apiParams.putPostData("toMcId", toMcId);
        apiParams.setGid(gid);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }
}
