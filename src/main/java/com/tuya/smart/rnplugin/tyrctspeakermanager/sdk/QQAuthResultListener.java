package com.tuya.smart.rnplugin.tyrctspeakermanager.sdk;

import java.util.Map;

/**
 * The outcome of a QQ Music authorization or unbinding, with extra data for JS.
 */
public interface QQAuthResultListener {
    /**
     * The end of an authorization attempt; extraParams are handed on to JS.
     */
    void onResult(boolean success, Map<String, Object> extraParams);

    void onUnbind(boolean success, Map<String, Object> extraParams);
}
