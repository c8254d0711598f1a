// Stand-in for the smart-home vendor SDK (not served by the registry): the device activator (pairing).
package com.tuya.smart.sdk.api.bluemesh;

import com.tuya.smart.sdk.bean.BlueMeshBean;

import java.util.ArrayList;

/** Answer of the home's mesh list request. */
public interface IRequestMeshListCallback {
    void onSuccess(ArrayList<BlueMeshBean> list);

    void onError(String errorCode, String errorMsg);
}
