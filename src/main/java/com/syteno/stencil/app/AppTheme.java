package com.syteno.stencil.app;

/**
 * The app theme whose attributes hold the app configuration (see AppConfigLoader).
 */
public class AppTheme {

    private static int theme = com.valvotra.plus.R.style.AppTheme;

    public static int getTheme() {
        return theme;
    }

    public static void setTheme(int styleRes) {
        theme = styleRes;
    }
}
