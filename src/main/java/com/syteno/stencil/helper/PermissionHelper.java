/*
 * Checks and requests runtime permissions for an Activity, or for a Fragment inside it. Static
 * helpers query grant state without an instance. The instance methods hold the Activity and a
 * PermissionRequester and ask the platform to show its request dialog. A false return means the
 * request was only started; the answer arrives later in onRequestPermissionsResult, which
 * isPermissionResultGranted then reads.
 */
package com.syteno.stencil.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.utils.ToastUtil;

public class PermissionHelper {

    private Activity activity;
    private PermissionRequester checker;
    private final int requestCode = 124;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
        this.checker = new PermissionRequester(activity);
    }

    public static boolean hasPermission(Context context, String permission) {
        // Asks the package manager about this app's own package name, with no runtime-request
        // logic involved.
        return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkAndRequestPermission(Activity activity, String permission, int requestCode, String tips) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }

        if (!isSelfPermissionGranted(activity, permission)) {
            // With no rationale to show, the system dialog is requested. When a rationale applies,
            // only the tips toast is shown, and only if tips is non-empty. Either way the method
            // reports false.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            } else if (!TextUtils.isEmpty(tips)){
                ToastUtil.showToast(activity, tips);
            }
            return false;
        }

        return true;
    }

    private static boolean isSelfPermissionGranted(Context context, String permission) {
        boolean result = false;
        int targetSdkVersion = 0;
        try {
            // If the package lookup fails, targetSdkVersion stays 0 and the PermissionChecker
            // branch below is taken.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        L.d("CheckPermissionUtils", "selfPermissionGranted targetSdkVersion " + targetSdkVersion);

        // Below Android M, permissions are granted at install time, so the result is true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                // targetSdkVersion >= 23 只能使用 Context#checkSelfPermission 动态申请权限
                result = context.checkSelfPermission(permission)
                        == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(context, permission)
                                == PackageManager.PERMISSION_GRANTED;
                L.d("CheckPermissionUtils", "targetSdkVersion >= Android M, we can Context#checkSelfPermission " + result);
            } else {
                // targetSdkVersion < 23 只能使用 PermissionChecker 动态申请权限
                result = PermissionChecker.checkSelfPermission(context, permission)
                        == PermissionChecker.PERMISSION_GRANTED;
                L.d("CheckPermissionUtils", "targetSdkVersion < Android M, we have to use PermissionChecker " + result);
            }
        } else {
            result = true;
        }

        return result;
    }


    public boolean checkPermission2(String permission, int requestCode) {
        return checker.requestPermission(permission, requestCode);
    }

    /**
     * @param fragment fragment 表
     * @param permission 需要的权限
     * @param requestCode 权限编码
     * @return true 表示已经具有该权限，false 表明还不具备
     */
    public boolean requestPermissionFromFragment(Fragment fragment, String permission, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Permission granted default if not Android M
            return true;
        }
        if (!isPermissionGranted(permission)) {
            // Both branches make the same fragment request. The rationale check uses the host
            // Activity, not the fragment.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                // No explanation needed; request the permission
                fragment.requestPermissions(new String[]{permission}, requestCode);
                return false;
            } else {
                fragment.requestPermissions(new String[]{permission}, requestCode);
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * 获取 req 后当前权限是否允许
     * @param permission  请求权限信息
     * @return boolean isResultGranted  true 已经允许  false 拒绝
     */
    public boolean isPermissionGranted(String permission) {
        return PermissionUtil.hasPermission(activity, permission);
    }

    /**
     * 获取 Fragment#onRequestPermissionsResult 返回的权限信息
     *
     * @param  permissions permission String[]请求权限列表
     * @param  grantResults grantResult int[]请求权限结果
     * @return boolean isResultGranted  true 已经允许  false 拒绝
     */
    public boolean isPermissionResultGranted(String[] permissions, int[] grantResults) {
        // An empty result array yields false. Only the first entry is checked, so a request for
        // several permissions counts as granted when the first one was.
        if (grantResults.length == 0) {
            return false;
        }

        int grantResult = grantResults[0];
        return grantResult == PackageManager.PERMISSION_GRANTED;
    }
}
