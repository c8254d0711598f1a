/*
 * Produces the QR code content for camera pairing. It builds a camera activator from the ssid,
 * password and token, starts QR generation, and hands the resulting URL or error to the given
 * callback. Activation success is ignored here, so the callback covers the QR step alone.
 */
package com.tuya.smart.activator.ui.body.ui.contract.model;

import com.tuya.smart.activator.core.api.callback.IDataCallBack;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.TuyaCameraActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaSmartCameraActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;

public class CameraQRCodeModel implements ICameraQRCodeModel {
    @Override
    public void createQRCodeUrl(String ssid, String password, String token, IDataCallBack callback) {
        // A new activator is built on every call, and its listener holds that call's callback, so
        // each call answers only its own callback.
        TuyaHomeSdk.getActivatorInstance()
                .newCameraDevActivator(new TuyaCameraActivatorBuilder()
                        .setSsid(ssid).setPassword(password).setToken(token)
                        .setListener(new ITuyaSmartCameraActivatorListener() {
                            @Override
                            public void onQRCodeSuccess(String qrcodeUrl) {
                                callback.onSuccess(qrcodeUrl);
                            }

                            @Override
                            public void onError(String errorCode, String errorMsg) {
                                callback.onError(errorCode, errorMsg);
                            }

                            @Override
                            public void onActiveSuccess(DeviceBean deviceBean) {
                            }
                        }))
                .createQRCode();
    }
}
