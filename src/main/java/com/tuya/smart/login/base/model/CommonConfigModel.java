package com.tuya.smart.login.base.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

/**
 * A sign-in model that also fetches the cloud's common config (privacy and service agreement links),
 * answered to its handler under the given success and failure codes.
 */
public abstract class CommonConfigModel extends BaseModel {

    protected CommonConfigModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /**
     * The caller picks the success and failure message codes, and each subclass uses its own pair.
     * Success carries the CommonConfigBean; failure carries the code and message.
     */
    protected void commonConfig(final int success, final int failure) {
        TuyaHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onSuccess(CommonConfigBean bean) {
                resultSuccess(success, bean);
            }

            @Override
            public void onError(String code, String error) {
                resultError(failure, code, error);
            }
        });
    }
}
