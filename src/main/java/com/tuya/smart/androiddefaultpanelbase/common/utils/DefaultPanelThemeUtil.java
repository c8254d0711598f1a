package com.tuya.smart.androiddefaultpanelbase.common.utils;

import android.graphics.Color;

/** The panel's theme colour (a "#RRGGBB" text; an unreadable one keeps the default). */
public final class DefaultPanelThemeUtil {
    private static final DefaultPanelThemeUtil INSTANCE = new DefaultPanelThemeUtil();
    /**
     * This colour stays until init is given a readable one.
     */
    private int mThemeColor = Color.parseColor("#FF5A28");

    public static DefaultPanelThemeUtil getInstance() {
        return INSTANCE;
    }

    public void init(String theme) {
        // A null theme leaves the current colour unchanged.
        if (theme == null) {
            return;
        }
        try {
            // parseColor also accepts "#AARRGGBB" and names such as "red".
            mThemeColor = Color.parseColor(theme);
        } catch (IllegalArgumentException ignored) {
            // keeps the default colour
        }
    }

    public int getThemeColor() {
        return mThemeColor;
    }
}
