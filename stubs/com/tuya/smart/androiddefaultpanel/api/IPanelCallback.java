// Stand-in for the vendor's default-panel SDK (not served by the registry): an answer of the panel host.
package com.tuya.smart.androiddefaultpanel.api;

public interface IPanelCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
