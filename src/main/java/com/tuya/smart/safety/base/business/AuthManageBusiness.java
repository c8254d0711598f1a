/*
 * Wraps three session-bound account APIs: listing authorised cloud projects, unbinding one, and
 * switching two-step login. Each answers asynchronously through its ResultListener. Unlike
 * RNPanelBusiness, each method takes the listener as its first argument.
 */
package com.tuya.smart.safety.base.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.personal.base.bean.CloudProjectBean;

import java.util.ArrayList;

/** Cloud calls of the authorised cloud projects (the apps the user granted access) and of the account's login settings. */
public class AuthManageBusiness extends Business {
    private static final String API_CAPP_LIST = "tuya.m.user.capp.auth.list";
    private static final String API_CAPP_UNBIND = "tuya.m.user.capp.auth.unbind";
    private static final String API_MFA_SETTING = "tuya.m.user.mfa.setting";

    public void requestCappList(ResultListener<ArrayList<CloudProjectBean>> listener) {
        ApiParams params = new ApiParams(API_CAPP_LIST, "1.0");
        params.setSessionRequire(true);
        // asyncArrayList parses the answer as a list of CloudProjectBean rather than a single
        // object.
        asyncArrayList(params, CloudProjectBean.class, listener);
    }

    public void unBindCapp(ResultListener<Boolean> listener, String cappId, String uid) {
        ApiParams params = new ApiParams(API_CAPP_UNBIND, "1.0");
        // Unbinding sends both the project id and the user id.
        params.putPostData("cappId", cappId);
        params.putPostData("uid", uid);
        params.setSessionRequire(true);
        asyncRequest(params, Boolean.class, listener);
    }

    /** Turns the two-step login verification on (1) or off (0). */
    public void setDoubleLogin(ResultListener<Boolean> listener, int mfaOn) {
        ApiParams params = new ApiParams(API_MFA_SETTING, "1.0");
        // The int is sent as given. Nothing here limits it to 1 or 0.
        params.putPostData("mfa", mfaOn);
        params.setSessionRequire(true);
        asyncRequest(params, Boolean.class, listener);
    }
}
