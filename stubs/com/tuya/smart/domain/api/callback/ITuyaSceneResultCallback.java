// Stand-in for the smart-home vendor scene domain API (not served by the registry): a result or an error.
package com.tuya.smart.domain.api.callback;

public interface ITuyaSceneResultCallback<T> {
    void onSuccess(T data);

    void onError(String errCode, String errMsg);
}
