/*
 * Loads the hosted web page with request headers, fetching a token first when the stored one is
 * not valid. Whatever the token outcome, updatePageByToken either loads the page directly, when
 * the cached allow-list data has an include set, or asks the allow-list component to request the
 * list with the same headers. The BrowserBusiness is created on first need, and the loader
 * registers for lifecycle events at that point so it can release it on host destroy.
 */
package com.tuya.smart.jsbridge.utils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.jsbridge.R;
import com.tuya.smart.jsbridge.base.LifecycleEventListener;
import com.tuya.smart.jsbridge.business.BrowserBusiness;
import com.tuya.smart.jsbridge.data.WhiteListData;
import com.tuya.smart.jsbridge.jscomponent.util.TokenUtil;
import com.tuya.smart.jsbridge.runtime.HybridContext;

import java.util.Map;

public class TokenLoader implements LifecycleEventListener {

    /**
     * Created lazily on the first token fetch and reused by later fetches.
     */
    private BrowserBusiness mBrowseBusiness;

    private void requestList(HybridContext context, Map<String, String> headerMap) {
        // The component action receives the flag true and the header map as its two parameters.
        Object[] params = new Object[] {true, headerMap};
        context.getComponentManager().doAction(
                R.id.whitelist_component, R.id.whitelist_request_list_action, params
        );
    }

    private void updatePageByToken(HybridContext context) {
        // 加载Web页面
        Map<String, String> headerMap = RequestHeaderUtil.generateHeader();
        WhiteListData whiteListData = WhiteListDataManageUtils.getCurrentWhiteListData();
        if (null != whiteListData) {
            // Without a cached include list, the page is not loaded here; the allow-list request
            // is made instead, carrying the headers.
            if (null != whiteListData.include) {
                context.getComponentManager().doAction(
                        R.id.webview_component, R.id.webview_load_header_action, headerMap);
            } else {
                // wl本地缓存无include 直接请求
                requestList(context, headerMap);
            }
        } else {
            // 没有wl本地缓存 直接请求
            requestList(context, headerMap);
        }
    }

    public void loadPageWithToken(final HybridContext context) {
        if (TokenUtil.checkTokenValidated()) {
            updatePageByToken(context);
        } else {
            // Registering only on creation keeps the loader from being added as a listener more
            // than once.
            if (mBrowseBusiness == null) {
                mBrowseBusiness = new BrowserBusiness();
                context.addLifecycleEventListener(this);
            }
            mBrowseBusiness.getToken(new Business.ResultListener<JSONObject>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, JSONObject jsonObject, String apiName) {
                    // 获取失败尝试请求，无token也加载页面
                    updatePageByToken(context);
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, JSONObject jsonObject, String apiName) {
                    // A null response or context stops here without loading the page. Otherwise
                    // the token is saved before updatePageByToken builds the headers.
                    if (jsonObject != null && null != context) {
                        TokenUtil.saveToken(jsonObject.getString("token"));
                    } else {
                        return;
                    }
                    updatePageByToken(context);
                }
            });
        }
    }

    @Override
    public void onHostDestroy() {
        // Releases the token request when the host is destroyed.
        if (null != mBrowseBusiness) {
            mBrowseBusiness.onDestroy();
        }
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostStop() {

    }
}
