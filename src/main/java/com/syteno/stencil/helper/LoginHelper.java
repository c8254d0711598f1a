/*
 * Logs the current user out through the home SDK and tells a login event service, looked up
 * through MicroContext, that logout happened. The two calls are separate, so the caller decides
 * whether to do both.
 */
package com.syteno.stencil.helper;

import android.content.Context;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

@Deprecated
public class LoginHelper {

    /**
     * Logout.
     *
     * @param callback the callback
     */
    @Deprecated
    public static void logout2(ILogoutCallback callback) {
        TuyaHomeSdk.getUserInstance().logout(callback);
    }

    /**
     * Notify logout.
     *
     * @param context the context
     */
    @Deprecated
    public static void notifyLogout(Context context) {
        AbsLoginEventService loginEventService = (AbsLoginEventService) MicroContext.findServiceByInterface(AbsLoginEventService.class.getName());
        // If no service is registered, no logout event is sent; only a local log entry is written.
        if (loginEventService != null) loginEventService.onLogout(context);
        else L.logInLocal("LoginHelper", "No login event service found");
    }

}
