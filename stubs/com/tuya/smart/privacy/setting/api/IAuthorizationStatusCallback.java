// Stand-in for the vendor's privacy-settings module (not served by the registry): answer of the authorisation check.
package com.tuya.smart.privacy.setting.api;

import com.tuya.smart.privacy.setting.api.bean.UserExtraProperty;

import java.util.List;

public interface IAuthorizationStatusCallback {
    void onSuccess(boolean authorized, List<UserExtraProperty> userExtraProperties);

    void onError(String errorCode, String errorMessage);
}
