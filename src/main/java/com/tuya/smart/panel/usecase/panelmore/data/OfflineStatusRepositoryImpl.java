/*
 * The cloud side of the device-offline reminder: whether a device supports it, its current
 * setting, and changing it. All three requests are built by the params helper (version 1.0,
 * session, device id). The update also adds the warn flag. Replies arrive asynchronously on the
 * listener.
 */
package com.tuya.smart.panel.usecase.panelmore.data;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;
import com.tuya.smart.panel.usecase.panelmore.interactor.repository.OfflineStatusRepository;

/** The offline-reminder state through the cloud. */
public class OfflineStatusRepositoryImpl extends Business implements OfflineStatusRepository {
    public static final String API_OFFLINE_SUPPORT = "tuya.m.device.offline.reminder.support";
    public static final String API_OFFLINE_GET = "tuya.m.device.offline.reminder.get";
    public static final String API_OFFLINE_UPDATE = "tuya.m.device.offline.reminder.update";

    @Override
    public void isSupportOffLine(String devId, ResultListener<Boolean> listener) {
        asyncRequest(params(API_OFFLINE_SUPPORT, devId), Boolean.class, listener);
    }

    @Override
    public void getOffLineStatus(String devId, ResultListener<Boolean> listener) {
        asyncRequest(params(API_OFFLINE_GET, devId), Boolean.class, listener);
    }

    @Override
    public void updateOffLineStatus(String devId, boolean isWarn, ResultListener<UpdateOffLineBean> listener) {
        TuyaApiParams params = params(API_OFFLINE_UPDATE, devId);
        // This is the requested state; the reply bean carries the state the cloud stored.
        params.putPostData("warn", isWarn);
        asyncRequest(params, UpdateOffLineBean.class, listener);
    }

    /**
     * Builds fresh params on each call, so requests never share post data.
     */
    private static TuyaApiParams params(String api, String devId) {
        TuyaApiParams params = new TuyaApiParams(api, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        return params;
    }

    @Override
    public void onDestory() {
        // Maps the interface's onDestory onto Business's own onDestroy.
        onDestroy();
    }
}
