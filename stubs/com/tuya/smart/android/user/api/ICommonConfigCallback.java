// Stand-in for the smart-home vendor SDK (not served by the registry): answer of the common web-page
// addresses request.
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.CommonConfigBean;

public interface ICommonConfigCallback {
    void onSuccess(CommonConfigBean bean);

    void onError(String errorCode, String errorMsg);
}
