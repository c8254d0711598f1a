package com.tuya.smart.jsbridge.dsbridge;

/**
 * Answers one asynchronous JS call with its result.
 */
public interface CompletionHandler<T> {
    /**
     * retValue goes back to the waiting JS call as its result.
     */
    void complete(T retValue);
}
