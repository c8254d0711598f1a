/*
 * Wraps a set of backend API calls used by the JavaScript bridge. Each call builds ApiParams with
 * an API name and version "1.0" and sends it asynchronously through the inherited Business request
 * methods. Results come back through the caller's ResultListener, either as a fastjson JSONObject
 * or, for the host whitelist, parsed into WhiteListData.
 */
package com.tuya.smart.jsbridge.business;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.jsbridge.data.WhiteListData;

public class BrowserBusiness extends Business {
    private static final String API_GET_CONFIG_HOST = "tuya.m.client.conf.get";
    private static final String API_URL_GET_CONFIG_HOST = "tuya.m.client.url.conf.get";
    private static final String API_STORAGE_UPLOAD_SIGN = "tuya.m.storage.upload.sign";
    private static final String API_TOKEN_GET = "tuya.m.token.get";
    private static final String API_SERVICE_MOBILE_VOICE_TIMES_COUNT = "tuya.m.mobile.voice.times.count";
    private static final String API_DOMAIN_QUERY = "tuya.ia.app.domain.query";


    /**
     * Convenience overload that passes null as the third argument of the inherited four-argument
     * asyncRequest, keeping the class and the listener as given.
     */
    public <T> void asyncRequest(ApiParams apiParams, final Class<T> clz, final ResultListener<T> listener) {
        asyncRequest(apiParams, clz, null, listener);

    }


    public void getConfigHost(final ResultListener<JSONObject> listener) {
        ApiParams apiParams = new ApiParams(API_GET_CONFIG_HOST, "1.0");
        // Only this request is marked as needing a session; the other requests leave that flag at
        // its default.
        apiParams.setSessionRequire(true);
        // Uses the inherited two-argument asyncRequest, which takes no result class, so the
        // listener receives a JSONObject.
        asyncRequest(apiParams, listener);
    }

    /**
     * 域名白名单
     */
    public void getHostWhiteList(final ResultListener<WhiteListData> listener) {
        ApiParams apiParams = new ApiParams(API_URL_GET_CONFIG_HOST, "1.0");
        asyncRequest(apiParams, WhiteListData.class, listener);

    }


    public void getToken(final ResultListener<JSONObject> listener) {
        ApiParams apiParams = new ApiParams(API_TOKEN_GET, "1.0");
        asyncRequest(apiParams, listener);
    }


    public void getTelServiceCount(final ResultListener<JSONObject> listener) {
        ApiParams apiParams = new ApiParams(API_SERVICE_MOBILE_VOICE_TIMES_COUNT, "1.0");
        asyncRequest(apiParams, listener);
    }


    public void getBuyTelServiceQueue(final ResultListener<JSONObject> listener) {
        ApiParams apiParams = new ApiParams(API_DOMAIN_QUERY, "1.0");
        // Unlike the other requests, this one carries a post-data field, bizCode, fixed to
        // "mobile_alarm".
        apiParams.putPostData("bizCode", "mobile_alarm");
        asyncRequest(apiParams, listener);
    }

}
