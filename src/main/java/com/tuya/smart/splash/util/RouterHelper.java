/*
 * Decides where the splash screen sends the user, based on the launch Intent. The constructor
 * tries the FCM, XG, OPPO and Huawei push parsers in that order and stops at the first that
 * returns a bean. If none does, it keeps the Intent's data URI when its scheme matches the router
 * scheme and its host is one of the allowed launch links. route then requires login, hands the
 * stored bean to its push service's jump method or opens the stored URL, and otherwise opens the
 * home route with killOther set. All state is set in the constructor and only read afterwards.
 */
package com.tuya.smart.splash.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.bean.PushBean;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.R;
import com.tuya.smart.push.api.FcmPushService;
import com.tuya.smart.push.api.HuaweiPushService;
import com.tuya.smart.push.api.OppoParsePushService;
import com.tuya.smart.push.api.XGParsePushService;
import com.syteno.stencil.helper.ActivityTransitionUtils;

public class RouterHelper {

    private static final String TAG = "SplashRouterPresenter";
    private FcmPushService fcmParsePushService;
    private XGParsePushService xgParsePushService;
    private OppoParsePushService oppoParsePushService;
    private HuaweiPushService huaweiPushService;

    private PushBean googlePushBean;
    private PushBean xgPushBean;
    private PushBean oppoPushBean;
    private PushBean hwPushBean;

    /**
     * Set only when no push bean was parsed and the launch URI passed the scheme and host checks.
     */
    private String schemeUrl;


    public RouterHelper(Intent intent) {
        // A null Intent leaves every field null, so route falls back to login or home.
        if (intent == null) {
            return;
        }
        fcmParsePushService = (FcmPushService) MicroContext.findServiceByInterface(FcmPushService.class.getName());
        if (fcmParsePushService != null) {
            googlePushBean = fcmParsePushService.parseIntent(intent);
        }

        // Each later parser runs only if the earlier ones produced nothing, so at most one bean is
        // ever non-null.
        if (googlePushBean != null) {
            return;
        }

        xgParsePushService = (XGParsePushService) MicroContext.findServiceByInterface(XGParsePushService.class.getName());
        if (xgParsePushService != null) {
            xgPushBean = xgParsePushService.parseIntent(intent);
        }

        if (xgPushBean != null) {
            return;
        }

        oppoParsePushService = (OppoParsePushService) MicroContext.findServiceByInterface(OppoParsePushService.class.getName());
        if (oppoParsePushService != null) {
            oppoPushBean = oppoParsePushService.parseIntent(intent);
        }

        if (oppoPushBean != null) {
            return;
        }
        huaweiPushService = (HuaweiPushService) MicroContext.findServiceByInterface(HuaweiPushService.class.getName());
        if (huaweiPushService != null) {
            hwPushBean = huaweiPushService.parseIntent(intent);
        }

        if (hwPushBean != null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }

        if (uri.getScheme() == null) {
            return;
        }

        // The scheme comparison ignores case; the host comparison below does not.
        if (!uri.getScheme().equalsIgnoreCase(UrlRouter.getScheme())) {
            return;
        }

        String host = uri.getHost();
        String schemes = MicroContext.getApplication().getResources().getString(R.string.launch_links);
        // When the launch_links resource is empty, the built-in default list is used.
        if (TextUtils.isEmpty(schemes)) {
            schemes = "scan_dev_config,tuyaweb";
        }

        // Hosts must equal a comma-separated entry exactly, and entries are not trimmed, so a
        // space after a comma prevents a match; scan_dev_config is accepted even when the list
        // omits it.
        String[] split = schemes.split(",");
        for (String scheme : split) {
            if (scheme.equals(host) || "scan_dev_config".equals(host)) {
                schemeUrl = uri.toString();
                return;
            }
        }
    }

    /**
     * Without an AbsLoginEventService nothing happens and the current activity stays open;
     * otherwise the activity is finished once login has been started.
     */
    private void gotoLogin(Activity activity) {
        AbsLoginEventService loginEventService = (AbsLoginEventService) MicroContext.findServiceByInterface(AbsLoginEventService.class.getName());
        if (loginEventService != null) {
            loginEventService.goLogin(activity, null);
            activity.finish();
            ActivityTransitionUtils.overrideTransition(activity, 5);
        }
    }

    private void routeByUrl(Activity activity, String url) {
        // Setting the package keeps this router action inside the app's own package.
        Intent intent = new Intent("com.tuya.smart.action.router");
        intent.setPackage(activity.getApplication().getPackageName());
        intent.putExtra("url", url);
        ActivityTransitionUtils.startActivityWithAnim(activity, intent, 5, true);
    }

    /**
     * True only for FCM, XG or OPPO beans; a Huawei bean or a scheme URL alone gives false.
     */
    public boolean isFromPush() {
        return googlePushBean != null || xgPushBean != null || oppoPushBean != null;
    }

    public void route(Activity activity) {
        // Login is checked first, so a logged-out user goes to login with no target even when a
        // push bean or URL was parsed.
        if (!TuyaHomeSdk.getUserInstance().isLogin()) {
            gotoLogin(activity);
            return;
        }


        // Each push service is non-null whenever its bean is, because a bean is parsed only from a
        // service that was found.
        if (googlePushBean != null) {
            fcmParsePushService.jump(googlePushBean);
            return;
        }

        if (xgPushBean != null) {
            xgParsePushService.xgJump(xgPushBean);
            return;
        }

        if (oppoPushBean != null) {
            oppoParsePushService.oppoJump(oppoPushBean);
            return;
        }

        if (hwPushBean != null) {
            huaweiPushService.huaweiJump(hwPushBean);
            return;
        }

        if (schemeUrl != null) {
            routeByUrl(activity, schemeUrl);
            return;
        }

        // Reached only when no push bean and no scheme URL was kept.
        UrlRouter.execute(new UrlBuilder(activity, "home").putString("killOther", "true"));

    }

    /**
     * Opens a caller-given URL instead of the parsed target, with the same login requirement as
     * route.
     */
    public void routeWithTarget(Activity activity, String url) {
        if (TuyaHomeSdk.getUserInstance().isLogin()) {
            routeByUrl(activity, url);
        } else {
            gotoLogin(activity);
        }
    }

}
