// Stand-in for the smart-home vendor SDK (not served by the registry): answer of a sign-in with phone/email and password or code.
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.User;

public interface ILoginCallback {
    void onSuccess(User user);

    void onError(String code, String error);
}
