/*
 * Static helpers for device control panels. They turn command error codes into localized messages,
 * build a DeviceBean from a device group's data, open feedback and help-center pages through named
 * routes, report the network type and show a confirm-only dialog. Message lookups go through the
 * application held by MicroContext, so that context must be set up before these are called. Routed
 * pages get their parameters as a Bundle of extras. No state is kept between calls, and the debug
 * flag in GlobalConfig is the only shared setting they read.
 */
package com.tuya.smart.panel.base.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.reactnative.R;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.syteno.stencil.app.GlobalConfig;

/**
 * 控制面板工具类，用于在控制面板的工具类
 */
public class PanelUtils {

    public static final String ERROR_UPGRADING = "UPGRADEING";
    public static final String GW_OFFLINE = "GW_OFFLINE";
    public static final String DEV_OFFLINE = "DEV_OFFLINE";
    public static final String PERMISSION_DENIED = "PERMISSION_DENIED";


    /**
     * Matches the code against known values in order: "HTTP_ERROR" gives the network-error text,
     * ERROR_UPGRADING gives the upgrading text, and GW_OFFLINE or "10201" give the device-offline
     * text. Any other code, null included, falls through. In debug builds the raw code is returned
     * (null stays null); in other builds a generic system-error text is returned. For example,
     * "DEV_OFFLINE" matches no branch, so a non-debug build shows the system-error text.
     */
    public static String checkCommandErrorCode(String errorCode) {
        String message;
        if (errorCode != null && errorCode.equals("HTTP_ERROR")) {
            message = MicroContext.getApplication().getString(R.string.ty_network_error);
        } else if (errorCode != null && errorCode.equals(ERROR_UPGRADING)) {
            message = MicroContext.getApplication().getString(R.string.firmware_upgrading);
        } else if (errorCode != null && errorCode.equals(GW_OFFLINE)) {
            message = MicroContext.getApplication().getString(R.string.title_device_offline);
        } else if (errorCode != null && errorCode.equals("10201")) {//10201 设备不在线
            message = MicroContext.getApplication().getString(R.string.title_device_offline);
        } else {
            if (GlobalConfig.isDebug) {
                message = errorCode;
            } else {
                message = MicroContext.getApplication().getString(R.string.system_error);
            }
        }
        return message;
    }


    /**
     * Copies a group's fields into a new DeviceBean so device-oriented panel code can drive the
     * group. The numeric group id becomes the device id string, so 1234 becomes "1234". A null
     * groupBean throws NullPointerException at the first getter.
     */
    public static DeviceBean getDeviceBeanInstance(GroupBean groupBean) {
        ProductBean productBean = TuyaHomeSdk.getDataInstance().getProductBean(groupBean.getProductId());
        DeviceBean deviceBean = new DeviceBean();
        deviceBean.setDevId(groupBean.getId() + "");
        deviceBean.setDps(groupBean.getDps());
        deviceBean.setIsShare(groupBean.isShare());
        deviceBean.setLocalKey(groupBean.getLocalKey());
        deviceBean.setProductId(groupBean.getProductId());
        deviceBean.setTime(groupBean.getTime());
        deviceBean.setPv(groupBean.getPv());
        deviceBean.setProductBean(productBean);
        // Online is set to true here rather than taken from the group.
        deviceBean.setIsOnline(true);
        deviceBean.setName(groupBean.getName());
        deviceBean.setIconUrl(groupBean.getIconUrl());
        // Panel config is left unset if the SDK has no ProductBean cached for the group's product id.
        if (productBean != null) {
            deviceBean.setPanelConfig(productBean.getPanelConfig());
        }
        deviceBean.setDpCodes(groupBean.getDpCodes());
        return deviceBean;

    }

    /**
     * Opens the "add_feedback" route with the id as "hdId", hdType 2 and a fixed "choose_feedback"
     * source marker.
     */
    public static void gotoFeedbackActivity(Context context, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("hdId", id);
        bundle.putString("extra_from", "choose_feedback");
        bundle.putInt("hdType", 2);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "add_feedback").putExtras(bundle));
    }

    /**
     * Opens the "helpCenter" route under its "categorieLast" key, passing the id, hdType 2 and the
     * title.
     */
    public static void gotoFeedbackActivity2(Context context, String id, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("hdId", id);
        bundle.putString("key", "categorieLast");
        bundle.putInt("hdType", 2);
        bundle.putString("title", title);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "helpCenter").putExtras(bundle));

    }


    /**
     * Also opens "helpCenter", but in search mode: the id goes in as the search keyword and mdev
     * as the entry type.
     */
    public static void gotoGroupFeedbackActivity(Context context, String id, String mdev) {
        Bundle bundle = new Bundle();
        bundle.putString("key", "search");
        bundle.putString("keyword", id);
        bundle.putString("entryType", mdev);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "helpCenter").putExtras(bundle));
    }

    /**
     * This getter and getNetworkType return the same value: NetworkUtil's connection type for the
     * application, upper-cased.
     */
    public static String getGroupNetworkType() {
        return NetworkUtil.getNetConnType(MicroContext.getApplication()).toUpperCase();
    }
    public static String getNetworkType() {
        return NetworkUtil.getNetConnType(MicroContext.getApplication()).toUpperCase();
    }


    /**
     * Builds and shows a dialog with the resId message and one confirm button. Because it is not
     * cancelable, back presses and outside touches don't close it. The shown dialog is returned so
     * the caller can also dismiss it in code.
     */
    public static AlertDialog removeDeviceDialog(final Context context, int resId, final DialogInterface.OnClickListener okListener) {
        DialogInterface.OnClickListener dialogInterface = new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog closes before the caller's listener runs, and with a null okListener
                // the button only closes it.
                dialog.dismiss();
                if (okListener != null) {
                    okListener.onClick(dialog, which);
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R
                .style.Dialog_Alert_NoTitle);
        builder.setPositiveButton(R.string.ty_confirm, dialogInterface);
        builder.setMessage(context.getString(resId));
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }


    /**
     * Returns the same flag that checkCommandErrorCode uses to decide whether raw error codes are
     * shown.
     */
    public static boolean isGlobalDebug() {
        return GlobalConfig.isDebug;
    }
}
