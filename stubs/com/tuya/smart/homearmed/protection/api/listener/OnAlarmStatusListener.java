// Stand-in for the smart-home SDK's home-security (homearmed) alarm status callback.
package com.tuya.smart.homearmed.protection.api.listener;

public interface OnAlarmStatusListener {
    void onError(String errorCode, String errorMessage);

    void onSuccess(Boolean alarm);
}
