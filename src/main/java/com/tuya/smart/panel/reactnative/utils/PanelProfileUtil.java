/*
 * Static helpers for panel startup: the network type, debug checks and the optional camera React
 * package.
 */
package com.tuya.smart.panel.reactnative.utils;

import android.app.Activity;

import com.facebook.react.ReactPackage;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.camera.rctpackage.caller.api.CameraRCTPackageCallerService;
import com.tuya.smart.panel.base.utils.PanelUtils;
import com.tuya.smart.panel.reactnative.nativehost.NativeHostBuilder;
import com.syteno.stencil.app.GlobalConfig;

public class PanelProfileUtil {

    /**
     * Both arguments are ignored; the answer comes from PanelUtils alone.
     */
    public static String getNetworkType(Activity activity, String uuid) {
        return PanelUtils.getNetworkType();
    }

    /**
     * 是否是测试包的判断
     */
    public static boolean isRNDebug(NativeHostBuilder builder) {
        // && binds tighter than ||, so this is true whenever the builder is in debug mode, and
        // otherwise only in a debug build with the stored tyrct_is_rn_debug flag set.
        return GlobalConfig.isDebug && PreferencesUtil.getBoolean("tyrct_is_rn_debug", false) || builder.isDebug();
    }

    public static boolean isGlobalDebug() {
        return GlobalConfig.isDebug;
    }

    /**
     * Returns null when the camera service is absent, so callers must skip a null package.
     */
    public static ReactPackage getCameraPackage() {
        CameraRCTPackageCallerService cameraRCTPackageCallerService = (CameraRCTPackageCallerService) MicroServiceManager.getInstance().findServiceByInterface(CameraRCTPackageCallerService.class.getName());
        if (cameraRCTPackageCallerService != null) {
            ReactPackage cameraRCTPackage = cameraRCTPackageCallerService.createCameraRCTPackage();
            return cameraRCTPackage;
        }
        return null;
    }

}
