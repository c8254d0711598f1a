/*
 * Gathers app, device and signed-in user details into key/value maps for the web pages the bridge
 * hosts. genAppInfo builds the fuller JSON object from static network-layer fields, Build
 * constants and optional system services. getExtraInfo returns a smaller string map with its own
 * key names. getFlavor and isDebug just forward to WebContainerHelper.
 */
package com.tuya.smart.jsbridge.utils;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.jsbridge.runtime.HybridContext;

import java.util.HashMap;
import java.util.Map;

public class AppInfoUtil {

    /**
     * Keys that need a context or a user are left out rather than set to null. With a null
     * context, "ele" and "countryCode" are absent. With no signed-in user, "service" and
     * "phoneCode" are absent. Every other key is always put.
     */
    @NonNull
    public static JSONObject genAppInfo(HybridContext context) {
        JSONObject retObj = new JSONObject();
        User user = TuyaHomeSdk.getUserInstance().getUser();
        retObj.put("appVersion", TuyaSmartNetWork.mAppVersion);
        retObj.put("os", "Android");
        retObj.put("osSystem", Build.VERSION.RELEASE);
        retObj.put("platform", Build.MODEL);
        retObj.put("lang", TuyaUtil.getLang(TuyaSmartNetWork.mAppContext));
        // BatteryManager.getIntProperty needs API 21, so older devices omit "ele". The value is
        // the remaining battery capacity in percent, sent as a string such as "85".
        if (context != null && Build.VERSION.SDK_INT >= 21) {
            BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            if (batteryManager != null)
                retObj.put("ele", "" + batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY));
        }
        retObj.put("ttid", TuyaSmartNetWork.getTtid());
        if (user != null)
            retObj.put("service", user.getRegFrom());
        if (context != null) {
            // The value stored as countryCode is the SIM operator code that TelephonyManager
            // reports (MCC followed by MNC digits), not a letter country code.
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null)
                retObj.put("countryCode", telephonyManager.getSimOperator());
        }
        if (user != null)
            retObj.put("phoneCode", user.getPhoneCode());
        retObj.put("clientId", TuyaSmartNetWork.mAppId);
        return retObj;
    }

    public static String getFlavor() {
        return WebContainerHelper.getFlavor();
    }

    public static boolean isDebug() {
        return WebContainerHelper.isDebug();
    }

    /**
     * Uses the same sources as genAppInfo but different keys: appVer, sysVer, and platform holding
     * "Android" where genAppInfo puts the device model there. It adds sdkVersion and needs neither
     * a context nor a user.
     */
    public static Map<String, String> getExtraInfo() {
        Map<String, String> responseMap = new HashMap<>();
        responseMap.put("clientId", TuyaSmartNetWork.mAppId);
        responseMap.put("ttid", TuyaSmartNetWork.getTtid());
        responseMap.put("appVer", TuyaSmartNetWork.mAppVersion);
        responseMap.put("platform", "Android");
        responseMap.put("sysVer", Build.VERSION.RELEASE);
        responseMap.put("sdkVersion", TuyaSmartNetWork.mSdkVersion);
        return responseMap;
    }
}
