/*
 * Asks for one runtime permission on behalf of the held activity. It returns true if the
 * permission is already granted or the device is older than API 23. Otherwise it starts a request
 * and returns false; the outcome arrives later in the activity's permission callback with the same
 * request code.
 */
package com.syteno.stencil.helper;

import android.app.Activity;
import android.os.Build;

import androidx.core.app.ActivityCompat;

public class PermissionRequester {
    private Activity activity;

    public PermissionRequester(Activity activity){
        this.activity = activity;
    }

    /**
     *
     * @param permission 需要请求的permission
     * @param permissionRequestCode 一致的requestcode
     * @return true:  权限都拥有 false:  遗漏权限(没弹窗授权)
     */
    public boolean requestPermission(String permission, int permissionRequestCode){

        // Devices before API 23 grant permissions at install time, so there is nothing to request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // The check goes through PermissionUtil, which picks its method by the app's target SDK.
        if (!PermissionUtil.hasPermission(activity, permission)) {

            // 是否需要向用户解释权限用途
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {

                // Both branches send the same request; no rationale is shown to the user first.
                ActivityCompat.requestPermissions(activity,
                        new String[]{permission},
                        permissionRequestCode);//自定义的code
            }else{
                ActivityCompat.requestPermissions(activity,
                        new String[]{permission},
                        permissionRequestCode);//自定义的code
            }
            // False means a request is now pending, not that the permission was denied.
            return false;

        }else{
            return true;
        }

    }
}
