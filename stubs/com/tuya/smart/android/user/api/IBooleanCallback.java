// Stand-in for the smart-home vendor SDK (not served by the registry): answer of a user call that only succeeds or fails (avatar upload).
package com.tuya.smart.android.user.api;

public interface IBooleanCallback {
    void onSuccess();

    void onError(String code, String error);
}
