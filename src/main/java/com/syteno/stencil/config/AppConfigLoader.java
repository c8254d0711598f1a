/*
 * Supplies one process-wide AppConfigBean, built on first request and then kept in a static field.
 * The first getConfig call reads a JSON string stored under the key StencilConfig and parses it
 * with fastjson. If that string is null or empty, it instead builds the bean from styled
 * attributes of the app theme. Later calls return the cached bean and do not read storage or the
 * theme again.
 */
package com.syteno.stencil.config;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.base.R;
import com.tuya.smart.utils.ResourceUtils;
import com.syteno.stencil.app.AppTheme;
import com.syteno.stencil.bean.appconfig.AppConfigBean;
import com.syteno.stencil.helper.MmkvHelper;

public class AppConfigLoader {
    /**
     * Null until the first getConfig call, then reused by every later call.
     */
    private static AppConfigBean config;

    public static AppConfigBean getConfig(Context context) {
        if (config == null) {
            String jsonStr = MmkvHelper.getString2("StencilConfig");
            // TextUtils.isEmpty treats null and the empty string alike, so both fall through to
            // the theme.
            if (!TextUtils.isEmpty(jsonStr)) {
                config = JSON.parseObject(jsonStr, AppConfigBean.class);
            } else {
                loadFromTheme(context);
            }
        }
        return config;
    }

    private static void loadFromTheme(Context context) {
        // Attribute order matters: each getter below reads by its position in this array, so index
        // 6 is navbar_font_color, used as the swipe refresh colour, and index 13 is
        // is_need_blemesh_support.
        TypedArray ta = new ContextThemeWrapper(context, AppTheme.getTheme())
                .obtainStyledAttributes(new int[]{
                        R.attr.bg_home, R.attr.app_bg_color,
                        R.attr.app_scheme, R.attr.is_scene_support,
                        R.attr.is_device_type_support, R.attr.is_taste_support,
                        R.attr.navbar_font_color, R.attr.is_shortcut_scene_support,
                        R.attr.is_speech_support, R.attr.is_echo_support,
                        R.attr.is_google_home_support, R.attr.is_ifttt_support,
                        R.attr.is_tmall_genie_support, R.attr.is_need_blemesh_support});
        config = new AppConfigBean();
        // getResourceId returns -1 when the theme does not define bg_home.
        config.setBgHomeImage(ta.getResourceId(0, -1));
        // The fallback colour is resolved through the application context, while the swipe colour
        // fallback below uses the caller's context.
        config.setAppBgColor(ta.getColor(1, ResourceUtils.getColor(MicroContext.getApplication(), R.color.default_bg)));
        config.setSupportScene(ta.getBoolean(3, false));
        config.setSupportDeviceType(ta.getBoolean(4, false));
        config.setSupportExperience(ta.getBoolean(5, false));
        config.setSwipeRefreshColor(ta.getColor(6, ResourceUtils.getColor(context, R.color.color_primary)));
        config.setSupportSceneShortCut(ta.getBoolean(7, false));
        config.setSupportSpeech(ta.getBoolean(8, false));
        config.setSupportEcho(ta.getBoolean(9, false));
        config.setSupportGoogleHome(ta.getBoolean(10, false));
        config.setSupportIFTTT(ta.getBoolean(11, false));
        config.setSupportTamllGenie(ta.getBoolean(12, false));
        config.setSupportMesh(ta.getBoolean(13, false));
        // The TypedArray must not be read after recycle, so every value is copied into the bean
        // first.
        ta.recycle();
    }

}
