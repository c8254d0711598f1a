// Stand-in for the smart-home vendor SDK (not served by the registry): answer of a verification-code request.
package com.tuya.smart.android.user.api;

public interface IValidateCallback {
    void onSuccess();

    void onError(String code, String error);
}
