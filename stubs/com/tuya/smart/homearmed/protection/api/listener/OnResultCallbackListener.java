// Stand-in for the smart-home SDK's home-security (homearmed) entrance result callback.
package com.tuya.smart.homearmed.protection.api.listener;

public interface OnResultCallbackListener {
    void onError(String errorCode, String errorMessage);

    void onSuccess(boolean entrance);
}
