package com.tuya.smart.activator.core.api.callback;

/**
 * Result of an activator call that returns no value.
 */
public interface IResultCallBack {

    void onSuccess();

    void onError(String errorCode, String errorMessage);
}
