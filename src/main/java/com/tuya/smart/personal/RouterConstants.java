package com.tuya.smart.personal;

import android.app.Activity;

import com.tuya.smart.api.router.UrlRouter;

/**
 * Route urls of the module's menus: "scheme://target" with the app's route scheme.
 */
public class RouterConstants {

    /**
     * Example: target "setting" gives "<scheme>://setting", with the scheme read from UrlRouter on
     * each call.
     */
    public static String getUri(String target) {
        return UrlRouter.getScheme() + "://" + target;
    }

    public static void goSetting(Activity activity) {
        UrlRouter.execute(activity, getUri("setting"));
    }
}
