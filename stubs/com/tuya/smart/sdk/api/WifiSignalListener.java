// Stand-in for the smart-home vendor SDK (not served by the registry): a device's Wi-Fi signal answer.
package com.tuya.smart.sdk.api;

public interface WifiSignalListener {
    void onSignalValueFind(String signal);

    void onError(String errorCode, String errorMsg);
}
