package com.tuya.smart.activator.guide.api.callback;

/**
 * Result of a guide (device category) request: the result, or the error message and code.
 */
public interface IResultResponse<T> {

    void onSuccess(T result);

    /**
     * Message comes first, then code; both are String, so swapping them still compiles.
     */
    void onError(String errorMessage, String errorCode);
}
