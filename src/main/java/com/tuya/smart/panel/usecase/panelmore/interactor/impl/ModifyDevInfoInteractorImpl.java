/*
 * Turns the repository's cloud listeners into the interactor's callbacks for a device icon. After
 * a successful reset or upload, setIcon writes the returned url into the SDK's cached DeviceBean
 * before the caller is told, so readers of the cache see the new icon. The two queries pass on the
 * response's error code and message, but an upload failure carries no details. Callbacks are
 * called without null checks, so callers must pass one.
 */
package com.tuya.smart.panel.usecase.panelmore.interactor.impl;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.usecase.panelmore.data.DeviceInfoRepositoryImpl;
import com.tuya.smart.panel.usecase.panelmore.interactor.ModifyDevInfoInteractor;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.File;

/** A device's icon through the cloud; the cached device bean takes the new url. */
public class ModifyDevInfoInteractorImpl implements ModifyDevInfoInteractor {
    private final DeviceInfoRepositoryImpl mRepository;

    public ModifyDevInfoInteractorImpl(DeviceInfoRepositoryImpl repository) {
        mRepository = repository;
    }

    /**
     * Does nothing when the device is not cached or the url is null, so the old icon stays.
     */
    private static void setIcon(String devId, String url) {
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (bean != null && url != null) {
            bean.setIconUrl(url);
        }
    }

    @Override
    public void isDefaultIcon(String devId, final ITuyaDataCallback<Boolean> callback) {
        mRepository.isDefaultIcon(devId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                // A null answer counts as default: null gives true, TRUE gives true, and FALSE
                // gives false.
                callback.onSuccess(result == null || result);
            }
        });
    }

    @Override
    public void resetDefaultIcon(final String devId, final ITuyaDataCallback<String> callback) {
        mRepository.resetDefaultIcon(devId, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse response, String result, String apiName) {
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, String result, String apiName) {
                // The cache is updated before the callback runs, so the callback already reads the
                // new url.
                setIcon(devId, result);
                callback.onSuccess(result);
            }
        });
    }

    @Override
    public void modifyDeviceImg(final String devId, String name, File image, final ModifyDeviceImgCallback callback) {
        mRepository.uploadDeviceIcon(devId, name, image, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse response, String result, String apiName) {
                // The response's error is not passed on here.
                callback.onModifyDeviceImgFailure();
            }

            @Override
            public void onSuccess(BusinessResponse response, String result, String apiName) {
                setIcon(devId, result);
                callback.onModifyDeviceImgSuccess(result);
            }
        });
    }
}
