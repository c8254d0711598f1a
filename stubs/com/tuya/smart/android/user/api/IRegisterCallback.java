// Stand-in for the smart-home vendor SDK (not served by the registry): answer of a registration (the new, signed-in user).
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.User;

public interface IRegisterCallback {
    void onSuccess(User user);

    void onError(String code, String error);
}
