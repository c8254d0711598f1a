// Stand-in for the smart-home vendor SDK (not served by the registry): answer of a password reset.
package com.tuya.smart.android.user.api;

public interface IResetPasswordCallback {
    void onSuccess();

    void onError(String code, String error);
}
