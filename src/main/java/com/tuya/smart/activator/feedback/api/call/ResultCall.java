package com.tuya.smart.activator.feedback.api.call;

/**
 * Result of a feedback call: the server's answer, or the error message and code.
 */
public abstract class ResultCall<T> {

    public abstract void onSuccess(T result);

    /**
     * The error code arrives as a String, not a number.
     */
    public abstract void onError(String errorMessage, String errorCode);
}
