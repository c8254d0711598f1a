package com.tuya.com.personal_setting;

import com.tuya.smart.api.router.UrlRouter;

/**
 * Route urls of the settings rows: "scheme://key" with the app's route scheme (keys: about,
 * push_setting, personal_info, netdiagnosis_home, multilingual_debug, privacy_setting).
 */
public class SettingRouterConstants {

    public static String getUri(String key) {
        return UrlRouter.getScheme() + "://" + key;
    }
}
