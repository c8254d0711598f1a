package com.tuya.smart.activator.core.api.callback;

/**
 * Receives each result of a search as it arrives.
 */
public interface IDataResponse<T> {

    /**
     * May be called many times during a search, once per result.
     */
    void onResponse(T data);
}
