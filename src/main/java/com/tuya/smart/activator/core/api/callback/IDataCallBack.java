package com.tuya.smart.activator.core.api.callback;

/**
 * Result of an activator call that returns a value.
 */
public interface IDataCallBack<T> {

    void onSuccess(T result);

    /**
     * Called instead of onSuccess, with a string code and message.
     */
    void onError(String errorCode, String errorMessage);
}
