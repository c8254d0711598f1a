/*
 * Answers runtime-permission questions and, in one overload, asks for a missing permission. Below
 * API 23 every permission counts as granted. From API 23 on, the check goes through ContextCompat
 * when the app targets 23 or higher and through PermissionChecker otherwise, with the target read
 * by isAPI23. Also reports whether the GPS provider is on and whether the device can use Bluetooth
 * LE. Methods that show a rationale or request a permission cast the Context to Activity, so they
 * need an Activity.
 */
package com.tuya.smart.activator.ui.kit.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.helper.PermissionHelper;

public final class PermissionUtil {

    /***
     *
     * 获取单个权限
     */
    public static boolean checkSinglePermission(String requestPermission, Context mContext) {
        int oSdk = Build.VERSION.SDK_INT;
        if (oSdk < 23) {
            return true;
        }
        if (isAPI23(mContext)) {
            return (ContextCompat.checkSelfPermission(mContext, requestPermission) == PackageManager.PERMISSION_GRANTED);
        } else {
            // PermissionChecker also reports a denial made through app-op settings, which matters
            // for apps that target below 23 and are granted every permission at install.
            return (PermissionChecker.checkSelfPermission(mContext, requestPermission) == PackageManager.PERMISSION_GRANTED);
        }

    }

    /***
     *
     * 监测是否是状态栏开启GPS
     * @return  true ： 开启
     *          false： 关闭
     */
    public static boolean checkSystemGPSLocation(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Checks only the GPS provider; network-based location being on does not count.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean hasPermission(String requestPermission, Context mContext) {
        boolean targetApi23 = isAPI23(mContext);
        if (Build.VERSION.SDK_INT >= 23) {
            if (targetApi23) {
                return (ContextCompat.checkSelfPermission(mContext, requestPermission) == PackageManager.PERMISSION_GRANTED);
            } else {
                return (PermissionChecker.checkSelfPermission(mContext, requestPermission) == PackageManager.PERMISSION_GRANTED);
            }
        }
        return true;
    }

    public static boolean isBleSupported(Context context) {
        // If either Bluetooth permission is missing, this shows a toast and returns false before
        // the API level or hardware is checked.
        if (!PermissionHelper.hasPermission(context, Manifest.permission.BLUETOOTH_ADMIN)
                || !PermissionHelper.hasPermission(context, Manifest.permission.BLUETOOTH)) {
            ToastUtil.showToast(context, "This version not support bluetooth");
            return false;
        }
        // BLE needs API 18 (JELLY_BEAN_MR2) and the FEATURE_BLUETOOTH_LE system feature.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE));
    }

    /**
     * 是否需要使用者提示
     *
     * @param mContext          Activity
     */
    public static boolean shouldShowRequestPermissionRationale(String requestPermission, Context mContext) {
        return ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, requestPermission);
    }

    public static boolean checkSinglePermission(String requestPermission, int requestCode, Context mContext) {
        int oSdk = Build.VERSION.SDK_INT;
        if (oSdk < 23) {
            return true;
        } else if (!hasPermission(requestPermission, mContext)) {
            // The request is asynchronous, and the result reaches the Activity's
            // onRequestPermissionsResult with requestCode, so false here means "not granted yet",
            // not "denied".
            ActivityCompat.requestPermissions((Activity) mContext,
                    new String[]{requestPermission}, requestCode);
            return false;
        } else {
            return true;
        }
    }

    private static boolean isAPI23(Context mContext) {
        int targetApiVersion = 0;
        try {
            targetApiVersion = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0)
                    .applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return (targetApiVersion >= 23);
    }

    private PermissionUtil() {
    }
}
