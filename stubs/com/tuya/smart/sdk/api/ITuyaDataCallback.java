// Stand-in for the smart-home vendor SDK (not served by the registry): a callback with a result.
package com.tuya.smart.sdk.api;

public interface ITuyaDataCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
