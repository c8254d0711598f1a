/*
 * Reports which optional push-channel modules are built into the app and whether each channel's
 * identifier is configured, so a channel selector can decide what to register. Package checks try
 * to load a known entry class by name. Key checks read either a manifest meta-data entry through
 * getMetaString or a string resource from the MicroContext application. Nothing is cached, so
 * every call repeats the lookup and logs its result.
 */
package com.tuya.smart.push.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.push.pushmanager.R;

public class CheckPackageExistUtils {
    private static final String VIVO_APP = "com.tuya.smart.push.vivo.VivoApp";
    private static final String OPPO_APP = "com.tuya.smart.push.oppo.OppoApp";
    private static final String FCM_APP = "com.tuya.smart.fcmpush.FcmApp";
    private static final String UMENG_APP = "com.tuya.smart.push.UmengApp";
    private static final String XG_APP = "com.tuya.push.xg.XGApp";
    private static final String TUYA_PUSH_APP = "com.tuya.smart.push.tuya_push.TuyaPushAggregationApp";

    /**
     * Class.forName also runs the class's static initializers when it loads. Only
     * ClassNotFoundException is caught, so any other linkage or initializer error thrown while
     * loading reaches the caller.
     */
    private static boolean existClass(String allName) {
        boolean ret = false;
        try {
            Class.forName(allName);
            ret = true;
            L.i("CheckPackageExistUtils", allName + " exist：" + ret);
        } catch (ClassNotFoundException e) {
            L.w("CheckPackageExistUtils", allName + " not exist：" + ret);
        }

        return ret;
    }

    public static boolean vivoPackageExist() {
        return existClass(VIVO_APP);
    }

    public static boolean oppoPackageExist() {
        return existClass(OPPO_APP);
    }

    public static boolean fcmPackageExist() {
        return existClass(FCM_APP);
    }

    public static boolean umengPackageExist() {
        return existClass(UMENG_APP);
    }

    public static boolean xgPackageExist() {
        return existClass(XG_APP);
    }

    public static boolean tuyaPushPackageExist() {
        return existClass(TUYA_PUSH_APP);
    }

    public static boolean umengKeyEmpty() {
        // The double negation reduces to TextUtils.isEmpty, so a null from getMetaString (missing
        // key) and an empty value both make this return true.
        boolean umengKeyEmpty = !(!TextUtils.isEmpty(getMetaString("UMENG_APPKEY", MicroContext.getApplication())));
        L.i("CheckPackageExistUtils", "umengKeyEmpty : " + umengKeyEmpty);
        return umengKeyEmpty;
    }

    public static boolean senderIdEmpty() {
        boolean senderIdEmpty = !(!TextUtils.isEmpty(getMetaString("SENDER_ID", MicroContext.getApplication())));
        L.i("CheckPackageExistUtils", "senderIdEmpty : " + senderIdEmpty);
        return senderIdEmpty;
    }

    public static boolean oppoKeyEmpty() {
        // The resource id is fixed at build time, so getString finds a value here; true means that
        // value is an empty string, not that the resource is absent.
        boolean oppoKeyEmpty = !(!TextUtils.isEmpty(MicroContext.getApplication().getString(R.string.oppo_app_id)));
        L.i("CheckPackageExistUtils", "oppoKeyEmpty : " + oppoKeyEmpty);
        return oppoKeyEmpty;
    }

    public static boolean xgKeyEmpty() {
        boolean xgKeyEmpty = !(!TextUtils.isEmpty(MicroContext.getApplication().getString(R.string.xg_access_id)));
        L.i("CheckPackageExistUtils", "xgKeyEmpty : " + xgKeyEmpty);
        return xgKeyEmpty;
    }

    public static boolean vivoKeyEmpty() {
        boolean vivoKeyEmpty = !(!TextUtils.isEmpty(MicroContext.getApplication().getString(R.string.vivo_app_id)));
        L.i("CheckPackageExistUtils", "vivoKeyEmpty : " + vivoKeyEmpty);
        return vivoKeyEmpty;

    }

    public static boolean miAppIdEmpty() {
        boolean miEmpty = !(!TextUtils.isEmpty(MicroContext.getApplication().getString(R.string.mi_app_id)));
        L.i("CheckPackageExistUtils", "miAppIdEmpty : " + miEmpty);
        return miEmpty;
    }

    public static boolean huaweiAppIdEmpty() {
        boolean huaweiEmpty = !(!TextUtils.isEmpty(MicroContext.getApplication().getString(R.string.huawei_app_id)));
        L.i("CheckPackageExistUtils", "huaweiAppIdEmpty : " + huaweiEmpty);
        return huaweiEmpty;
    }


    /**
     * Reads one string from the app's own manifest meta-data. It returns an empty string when the
     * lookup throws, and logs the message. When meta-data exists, it returns whatever
     * Bundle.getString gives, which is null for a missing key or a non-string value.
     */
    public static String getMetaString(String key, Context context) {
        String token = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            // metaData is null when the manifest declares no meta-data at all, and the
            // empty-string default is then returned.
            if (bundle != null) {
                token = bundle.getString(key);
            }
        } catch (Exception e) {
            L.w("CheckPackageExistUtils", e.getMessage());
        }
        return token;
    }

}
