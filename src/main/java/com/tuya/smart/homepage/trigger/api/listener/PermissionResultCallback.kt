/*
 * Abstract permission-result callback that keeps the requesting FragmentActivity as target.
 * Subclasses must handle results both through the standard ActivityCompat signature and through an
 * overload that also receives the activity.
 */
package com.tuya.smart.homepage.trigger.api.listener

import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity

/**
 * 权限请求对应的结果
 */
abstract class PermissionResultCallback(val target: FragmentActivity) : ActivityCompat.OnRequestPermissionsResultCallback {

    abstract override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)

    /**
     * 授权结果
     */
    abstract fun onRequestPermissionsResult(activity: FragmentActivity, requestCode: Int,
            permissions: Array<String>, grantResults: IntArray)


}
