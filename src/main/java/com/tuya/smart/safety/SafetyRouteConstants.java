/*
 * Holds route names, bundle keys and request codes for account-safety screens, plus static helpers
 * that open those screens through UrlRouter. The phone and email helpers read the current user
 * from TuyaHomeSdk and choose between a bind screen, opened with request code 110, and the shared
 * change_phone_email screen, opened with 140. The gesture helpers open gesture screens with a
 * MODE_TYPE extra, and the getUri overloads build scheme-prefixed route strings.
 */
package com.tuya.smart.safety;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.country.api.service.LoginCountryService;
import com.tuya.smart.personal.R;
import com.tuya.smart.tuyapackconfig.PackConfig;
import com.tuya.smart.tuyatangramapi.TangramApiService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SafetyRouteConstants {

    public static final String SOCIAL_WECHAT = "social_wechat";
    public static final String SOCIAL_LINE = "social_line";
    public static final String PLATFORM_KEY = "platform_key";

    public static final int REQUEST_BIND_SOCIAL_CODE = 12;

    /**
     * These keys share their values with SOCIAL_WECHAT and SOCIAL_LINE, so a bundle entry written
     * under one name is read under the other.
     */
    public static final String IS_BIND_WECHAT = "social_wechat";
    public static final String IS_BIND_LINE = "social_line";

//手势密码相关路由
    public static final String ACTIVITY_GESTURE_GUIDE = "gesture_guide";
    public static final String ACTIVITY_CREAT_GESTURE = "creat_gesture";
    public static final String ACTIVITY_RESET_GESTURE = "reset_gesture";
    public static final String ACTIVITY_CHECK_SET_GESTURE = "check_set_gesture";

    public static final String MODE_TYPE = "mode_type";
    /**
     * Values stored under MODE_TYPE: the check screen gets 1, create gets 2 and reset gets 3.
     */
    public static final String MODE_CHECK_PASSWORD = "1";
    public static final String MODE_SET_PASSWORD = "2";
    public static final String MODE_RESET_PASSWORD = "3";

    public static final String KEY_ISLOGIN = "islogin";
    public static final String KEY_IS_CHANGE_PHONE_TYPE = "is_change_phone_type";




    // 绑定手机
    public static final String ACTIVITY_BIND_CELLPHONE_STYLE1 = "bind_cellphonestyle1";

    // 绑定邮箱
    public static final String ACTIVITY_BIND_EMAIL_STYLE1 = "bind_email_style";


    public static final int REQUEST_REFRESH_CLOUD_PROHECT = 150;

    //route
    public static final String GOTO_KEY_BIND_WECHAT = "GOTO_KEY_BIND_WECHAT";
    public static final String GOTO_KEY_UNBIND_WECHAT = "GOTO_KEY_UNBIND_WECHAT";
    public static final String GOTO_KEY_BIND_LINE = "GOTO_KEY_BIND_LINE";
    public static final String GOTO_KEY_UNBIND_LINE = "GOTO_KEY_UNBIND_LINE";


    public static String getBindWXStatus() {
        // Falls back to "1" when the pack config has no isBindedWechat entry; getBindLineStatus
        // does the same for isBindedLine.
        return PackConfig.getString("isBindedWechat", "1");
    }

    public static String getBindLineStatus() {
        return PackConfig.getString("isBindedLine", "1");
    }

    public static final String SCHEME = UrlRouter.getScheme();

    /**
     * HOST is the router scheme followed by "://", and the short getUri overloads use it as their
     * prefix.
     */
    public static final String HOST = SCHEME + "://";

    /**
     * 判断系统的登录手机号码, 是否在指定国家或地区
     */
    public static boolean isInWhiteList(Context context) {
        // Returns false when there is no user, no LoginCountryService or an empty country config;
        // otherwise the user's phone code must exactly equal one entry of the comma-separated
        // config.
        LoginCountryService loginCountryService = (LoginCountryService) MicroContext.getServiceManager().findServiceByInterface(LoginCountryService.class.getName());
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (null == user) {
            return false;
        }
        String systemMobileCode = user.getPhoneCode();

        String countryConfig = "";
        if (loginCountryService != null) {
            countryConfig = loginCountryService.getCountryConfig(context);
        }
        if (TextUtils.isEmpty(countryConfig)) {
            return false;
        }
        // split does not trim, so the config "86, 1" yields "86" and " 1", and a phone code of "1"
        // does not match.
        List<String> mCountries = Arrays.asList(countryConfig.split(","));
        ArrayList<String> list = new ArrayList<>(mCountries);
        return list.contains(systemMobileCode);
    }

    public static boolean isOpenChangeSwitch() {
        TangramApiService tangramApiService = (TangramApiService) MicroContext.getServiceManager().findServiceByInterface(TangramApiService.class.getName());
        // defaults to true when the service or the value is missing
        return tangramApiService != null ? tangramApiService.path("LoginSDK:ChangeBindSwitch").valueBoolean("ChangeBindSwitch", true) : true;
    }

    /**
     * 跳转到绑定手机页面
     */
    public static boolean jumpBindPhone(Activity activity) {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (null == user) {
            return false;
        }
        // The switch is read before the whitelist check, so the service lookup happens even when
        // the method then returns false.
        boolean isOpenChange = isOpenChangeSwitch();
        if (!isInWhiteList(activity)) {
            return false;
        }
        // No mobile number opens the bind screen; a bound number opens the change screen only when
        // the switch is on. Otherwise nothing opens, yet the method still returns true.
        if (TextUtils.isEmpty(user.getMobile())) {
            UrlBuilder builder = new UrlBuilder(activity, SafetyRouteConstants.ACTIVITY_BIND_CELLPHONE_STYLE1);
            builder.setRequestCode(110);
            UrlRouter.execute(builder);
        } else if (isOpenChange) {
            UrlBuilder builder = new UrlBuilder(activity, "change_phone_email");
            builder.setRequestCode(140);
            UrlRouter.execute(builder);
        }
        return true;
    }


    /**
     * 跳转到绑定邮箱界面
     */
    public static boolean jumBindEmail(Activity activity) {
        // Unlike jumpBindPhone, there is no whitelist check, so any logged-in user reaches the
        // email screens.
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (null == user) {
            return false;
        }
        boolean isOpenChange = isOpenChangeSwitch();
        if (TextUtils.isEmpty(user.getEmail())) {
            UrlBuilder builder = new UrlBuilder(activity, SafetyRouteConstants.ACTIVITY_BIND_EMAIL_STYLE1);
            Bundle bundle = new Bundle();
            bundle.putString("phoneOrEmailType", activity.getString(R.string.login_email));
            // KEY_ISLOGIN is false for binding a new email and true for changing an existing one,
            // and only the change path sets KEY_IS_CHANGE_PHONE_TYPE, to false.
            bundle.putBoolean(KEY_ISLOGIN, false);
            builder.putExtras(bundle);
            builder.setRequestCode(110);
            UrlRouter.execute(builder);
        } else if (isOpenChange) {
            UrlBuilder builder = new UrlBuilder(activity, "change_phone_email");
            Bundle bundle = new Bundle();
            bundle.putString("phoneOrEmailType", activity.getString(R.string.login_email));
            bundle.putBoolean(KEY_IS_CHANGE_PHONE_TYPE, false);
            bundle.putBoolean(KEY_ISLOGIN, true);
            builder.putExtras(bundle);
            builder.setRequestCode(140);
            UrlRouter.execute(builder);
        }

        // Returns true even when the user has an email and the switch is off, in which case no
        // screen is opened.
        return true;
    }

    /**
     * 到重设手势密码界面，请回调requestcode=120
     * @param activity
     * @return
     */
    public static boolean resetGesturePassword(Activity activity){
        if(activity!=null) {
            UrlBuilder builder = new UrlBuilder(activity, ACTIVITY_RESET_GESTURE);
            Bundle bundle = new Bundle();
            bundle.putString(MODE_TYPE,MODE_RESET_PASSWORD);
            builder.putExtras(bundle);
            // The reset screen is always started with request code 120, as the javadoc tells
            // callers to expect.
            builder.setRequestCode(120);
            UrlRouter.execute(builder);
            return true;
        }
        return false;
    }

    /**
     * 创建手势密码
     * @param activity
     * @param fromExtras
     */
    public static boolean createGesturePassword(Activity activity, String fromExtras) {
        // fromExtras must be non-null whenever activity is non-null, since equals is called on it.
        if (activity != null) {
            if(fromExtras.equals(ACTIVITY_GESTURE_GUIDE)){

            }else {

            }
            // No request code is set, unlike the reset and check routes.
            UrlBuilder builder = new UrlBuilder(activity, ACTIVITY_CREAT_GESTURE);
            Bundle bundle = new Bundle();
            bundle.putString(MODE_TYPE, MODE_SET_PASSWORD);
            builder.putExtras(bundle);
            UrlRouter.execute(builder);
            return true;
        }
        return false;
    }

    public static boolean goGuideGesturePassword(Activity activity) {
        if (activity != null) {

            UrlBuilder builder = new UrlBuilder(activity, ACTIVITY_GESTURE_GUIDE);
            UrlRouter.execute(builder);
            return true;
        }
        return false;
    }

    public static boolean checkSetGesturePasswordCheck(Context context, int requestCode) {
        if (context == null) {
            return false;
        }
        UrlBuilder builder = new UrlBuilder(context, ACTIVITY_CHECK_SET_GESTURE);
        Bundle bundle = new Bundle();
        bundle.putString(MODE_TYPE, MODE_CHECK_PASSWORD);
        builder.putExtras(bundle);
        // The caller chooses the request code, so several callers can tell their results apart.
        builder.setRequestCode(requestCode);
        UrlRouter.execute(builder);
        return true;
    }

    public static String getUri(String uri) {
        return getUri(HOST, uri, null);
    }

    public static String getUri(String uri, Map<String, String> params) {
        return getUri(HOST, uri, params);
    }

    public static String getUri(String scheme, String uri, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        sb.append(scheme).append(uri);
        if (null != params && params.size() > 0) {
            sb.append("?");
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(entry.getKey())
                        .append("=")
                        .append(entry.getValue())
                        .append("&");
            }
            // Removes the trailing '&' left by the loop; this only runs when at least one pair was
            // appended.
            sb.delete(sb.length() - 1, sb.length());
        }
        return sb.toString();
    }
}
