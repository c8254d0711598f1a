/*
 * Checks whether the activity holds a permission, choosing the check method by device API level
 * and the app's targetSdkVersion.
 */
package com.syteno.stencil.helper;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

public final class PermissionUtil {


    /**
     * 检查指定软件权限是否被授予
     * @param activity
     * @param permission
     * @return
     */
    public static boolean hasPermission(Activity activity, final String permission) {
        int targetVersion = 0;
        try {
            // If the package lookup fails, targetVersion stays 0 and the PermissionChecker branch
            // is used.
            final PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            targetVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        boolean result = false;
        // On API 23 and later, apps targeting 23 or higher use checkSelfPermission, and older
        // targets use PermissionChecker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (targetVersion >= Build.VERSION_CODES.M) {
                // targetSdkVersion >= Android M, we can
                // use Context#checkSelfPermission
                result = (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED);
            } else {
                // targetSdkVersion < Android M, we have to use PermissionChecker
                result = (PermissionChecker.checkSelfPermission(activity, permission) == PermissionChecker.PERMISSION_GRANTED);
            }
        } else {
            // Below API 23, permissions are granted at install time, so the answer is always true.
            result = true;
        }
        return result;
    }
}
