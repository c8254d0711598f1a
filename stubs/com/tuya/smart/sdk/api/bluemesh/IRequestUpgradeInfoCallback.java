// Stand-in for the smart-home vendor SDK (not served by the registry): a mesh device's firmware offers.
package com.tuya.smart.sdk.api.bluemesh;

import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;

import java.util.ArrayList;

public interface IRequestUpgradeInfoCallback {
    void onSuccess(ArrayList<BLEUpgradeBean> upgradeList);

    void onError(String errorCode, String errorMsg);
}
