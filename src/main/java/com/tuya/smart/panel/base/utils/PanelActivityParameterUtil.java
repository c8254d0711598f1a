/*
 * Reads the launch parameters of a panel screen from the extras of the Activity's starting Intent,
 * with one static getter for each key. Every getter checks the Activity for null first. A null
 * Activity and a missing extra both give the same fallback: -1 for the group id, false for flags,
 * 0 for the language timestamp and null for strings. So callers can't tell an absent Activity from
 * an absent extra.
 */
package com.tuya.smart.panel.base.utils;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.sdk.bean.UiInfo;

public class PanelActivityParameterUtil {

    public static long getGroupId(Activity activity) {
        return activity != null ? activity.getIntent().getLongExtra("extra_group_id", -1) : -1;
    }

    public static boolean isNeedCamera(Activity activity) {
        return activity != null ? activity.getIntent().getBooleanExtra("needCamera", false) : false;
    }

    public static boolean isSplit(Activity activity) {
        return activity != null ? activity.getIntent().getBooleanExtra("is_split", false) : false;
    }

    @Nullable
    public static String getProductId(Activity activity) {
        return activity != null ? activity.getIntent().getStringExtra("productId") : null;
    }

    @Nullable
    public static String getPanelDeviceID(Activity activity) {
        return activity != null ? activity.getIntent().getStringExtra("devId") : null;
    }

    @Nullable
    public static long getLangTimestamp(Activity activity) {
        return activity != null ? activity.getIntent().getLongExtra("lang_timestamp", 0) : 0;
    }

    public static boolean isDebug(Activity activity) {
        return activity != null ? activity.getIntent().getBooleanExtra("debug", false) : false;
    }

    public static boolean isShareData(Activity activity) {
        return activity != null ? activity.getIntent().getBooleanExtra("share", false) : false;
    }

    public static boolean isVDevice(Activity activity) {
        return activity != null ? activity.getIntent().getBooleanExtra("isVDevice", false) : false;
    }

    @Nullable
    public static String getUIPath(Activity activity) {
        return activity != null ? activity.getIntent().getStringExtra("uiPath") : null;
    }

    @Nullable
    public static UiInfo getUiInfo(Activity activity) {
        // A null Activity and a missing or empty "uiInfo" extra both skip parsing and return null.
        // Otherwise fastjson deserializes the extra text into a UiInfo, and any parse error is not
        // caught here.
        String json = activity != null ? activity.getIntent().getStringExtra("uiInfo") : null;
        UiInfo uiInfo = !TextUtils.isEmpty(json) ? JSON.parseObject(json, UiInfo.class) : null;
        return uiInfo;
    }

    @Nullable
    public static String getUIVersion(Activity activity) {
        return activity != null ? activity.getIntent().getStringExtra("uiPath") : null;
    }

    @Nullable
    public static String getUIID(Activity activity) {
        return activity != null ? activity.getIntent().getStringExtra("uiid") : null;
    }

    @Nullable
    public static String getBLEUUID(Activity activity) {
        return activity != null ? activity.getIntent().getStringExtra("ble_address") : null;
    }

}
