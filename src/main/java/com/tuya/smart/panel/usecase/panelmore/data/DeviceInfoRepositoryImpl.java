/*
 * Three cloud calls about a device's icon: upload a new image, ask whether the default icon is in
 * use, and restore the default. Each posts the device id with version 1.0 params that require a
 * session and returns at once. The listener later gets a String url or a Boolean. The Context is
 * stored but not read here.
 */
package com.tuya.smart.panel.usecase.panelmore.data;

import android.content.Context;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

import java.io.File;

/** Cloud calls about a device's icon: upload a new one, ask whether the default is used, go back to it. */
public class DeviceInfoRepositoryImpl extends Business {
    public static final String API_ICON_UPLOAD = "tuya.m.device.icon.upload";
    public static final String API_ICON_IS_DEFAULT = "tuya.m.device.icon.is.default";
    public static final String API_ICON_RESET = "tuya.m.device.icon.reset";

    protected final Context mContext;

    public DeviceInfoRepositoryImpl(Context context) {
        mContext = context;
    }

    /** Answers the new icon's url. */
    public void uploadDeviceIcon(String devId, String name, File image, ResultListener<String> listener) {
        TuyaApiParams params = new TuyaApiParams(API_ICON_UPLOAD, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        params.putPostData("name", name);
        // Only the file's absolute path goes into the post data; the file itself is not opened
        // here.
        params.putPostData("file", image.getAbsolutePath());
        asyncRequest(params, String.class, listener);
    }

    public void isDefaultIcon(String devId, ResultListener<Boolean> listener) {
        TuyaApiParams params = new TuyaApiParams(API_ICON_IS_DEFAULT, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        asyncRequest(params, Boolean.class, listener);
    }

    /** Answers the default icon's url. */
    public void resetDefaultIcon(String devId, ResultListener<String> listener) {
        TuyaApiParams params = new TuyaApiParams(API_ICON_RESET, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        // ModifyDevInfoInteractorImpl writes the returned url into the cached device bean.
        asyncRequest(params, String.class, listener);
    }
}
