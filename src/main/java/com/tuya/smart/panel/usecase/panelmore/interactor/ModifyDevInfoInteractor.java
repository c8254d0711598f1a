/*
 * Contract for checking whether a device uses its default icon, restoring it, and uploading a new
 * one. Results come back through SDK data callbacks or through ModifyDeviceImgCallback.
 */
package com.tuya.smart.panel.usecase.panelmore.interactor;

import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.io.File;

/** Changing a device's icon. */
public interface ModifyDevInfoInteractor {

    interface ModifyDeviceImgCallback {
        void onModifyDeviceImgSuccess(String url);

        /**
         * No error code or message is passed on failure.
         */
        void onModifyDeviceImgFailure();
    }

    void isDefaultIcon(String devId, ITuyaDataCallback<Boolean> callback);

    void resetDefaultIcon(String devId, ITuyaDataCallback<String> callback);

    void modifyDeviceImg(String devId, String name, File image, ModifyDeviceImgCallback callback);
}
