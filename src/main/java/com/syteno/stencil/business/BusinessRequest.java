/*
 * Each method builds an ApiParams for one API name at version 1.0, adds its post fields, and
 * passes the params, the expected result class and the listener to the inherited asyncRequest.
 */
package com.syteno.stencil.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.syteno.stencil.bean.UiBean;

/**
 * The stencil's cloud requests: a product's UI package info and a language pack.
 */
public class BusinessRequest extends Business {
    public static final String API_UI_INFO = "tuya.m.ui.info.get";
    public static final String API_LANGUAGE_PACKAGE = "tuya.m.i18n.package.get";

    public void requestUiInfo(String productId, String uiType, String uiPhase, ResultListener<UiBean> listener) {
        ApiParams params = new ApiParams(API_UI_INFO, "1.0");
        // Only the UI info call asks for a session; the language pack call never sets this.
        params.setSessionRequire(true);
        params.putPostData("productId", productId);
        params.putPostData("uiType", uiType);
        params.putPostData("uiPhase", uiPhase);
        asyncRequest(params, UiBean.class, listener);
    }

    public void requestLanguagePackage(String url, ResultListener<String> listener) {
        ApiParams params = new ApiParams(API_LANGUAGE_PACKAGE, "1.0");
        params.putPostData("url", url);
        // The result is requested as a plain String, so any parsing of the pack is left to the
        // listener.
        asyncRequest(params, String.class, listener);
    }
}
