// Stand-in for the smart-home vendor SDK (not served by the registry): a device property answer.
package com.tuya.smart.android.device.api;

public interface IPropertyCallback<T> {
    void onSuccess(T result);

    void onError(String code, String msg);
}
