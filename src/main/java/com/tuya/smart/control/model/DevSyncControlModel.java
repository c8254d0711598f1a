/*
 * Implements the sync-control model contract by forwarding list and move requests to
 * DevSyncControlBusiness and reporting results through numeric codes. Codes 0 and 1 are list
 * failure and success; 2 and 3 are update failure and success. The receiving side must match these
 * literals, since no named constants exist here.
 */
package com.tuya.smart.control.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.control.bean.DeviceSyncControlBean;
import com.tuya.smart.control.business.DevSyncControlBusiness;
import com.tuya.smart.control.view.IDevSyncControl;

public class DevSyncControlModel extends BaseModel implements IDevSyncControl.IDevSyncControlModel {

    /**
     * Package-private field, created once in the constructor and released in onDestroy.
     */
    DevSyncControlBusiness mDevSyncControlBusiness;

    public DevSyncControlModel(Context context, SafeHandler safeHandler) {
        super(context, safeHandler);
        mDevSyncControlBusiness = new DevSyncControlBusiness();
    }

    @Override
    public void getDevList(long groupId, String cdevId) {
        // groupId becomes the request's gid, and cdevId becomes the posted devId.
        mDevSyncControlBusiness.getDeviceList(groupId, cdevId, new Business.ResultListener<DeviceSyncControlBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, DeviceSyncControlBean deviceSyncControlBean, String s) {
                resultError(0, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, DeviceSyncControlBean deviceSyncControlBean, String s) {
                resultSuccess(1, deviceSyncControlBean);
            }
        });
    }

    @Override
    public void onDestroy() {
        mDevSyncControlBusiness.onDestroy();
    }

    @Override
    public void updateSyncControlGroup(long gid, String devIds, long fromMcId, long toMcId) {
        mDevSyncControlBusiness.updateDeviceSynceControl(gid, devIds, fromMcId, toMcId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                resultError(2, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                // Update success carries a null payload, so only code 3 reports the outcome.
                resultSuccess(3, null);
            }
        });
    }
}
