// Stand-in for the smart-home vendor SDK (not served by the registry): answer of the SMS white-list request (country codes that may receive codes).
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.WhiteList;

public interface IWhiteListCallback {
    void onSuccess(WhiteList whiteList);

    void onError(String code, String error);
}
