/*
 * Requests the server's i18n text entries for one product, posting the product id with a fixed
 * module name and fixed endId and osId values, and hands the String result to the caller's
 * listener.
 */
package com.tuya.smart.androiddefaultpanelbase.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

public class I18nBusiness extends Business {

    public static final String API_NAME = "tuya.m.i18n.get";

    /**
     * 服务端获取 I18n 词条文案
     */
    public void fetchI18n(String productId, ResultListener<String> listener) {
        TuyaApiParams apiParams = new ApiParams(API_NAME, "2.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("productId", productId);
        apiParams.putPostData("moduleName", "h5");
        apiParams.putPostData("endId", 2);
        apiParams.putPostData("osId", 0);
        // The listener is passed straight through, so the result reaches the caller through the
        // base class's asynchronous request rather than as a return value.
        asyncRequest(apiParams, String.class, listener);
    }

}
