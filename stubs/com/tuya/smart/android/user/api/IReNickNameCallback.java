// Stand-in for the smart-home vendor SDK (not served by the registry): answer of a nickname change.
package com.tuya.smart.android.user.api;

public interface IReNickNameCallback {
    void onSuccess();

    void onError(String code, String error);
}
