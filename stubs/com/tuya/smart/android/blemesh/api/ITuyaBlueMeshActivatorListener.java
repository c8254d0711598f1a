// Stand-in for the smart-home vendor SDK (not served by the registry): the device activator (pairing).
package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.sdk.bean.DeviceBean;

/** Events of a mesh pairing: each device by mac, then the end of the run. */
public interface ITuyaBlueMeshActivatorListener {
    void onSuccess(String mac, DeviceBean deviceBean);

    void onError(String mac, String errorCode, String errorMsg);

    void onFinish();
}
