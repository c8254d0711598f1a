package com.syteno.stencil.app;

import com.syteno.stencil.helper.MmkvHelper;

/**
 * App data that lives for a signed-in session: cleared on logout, reset before a restart.
 */
public class StencilApp {

    /** The app configuration cached by AppConfigLoader. */
    private static final String APP_CONFIG_KEY = "StencilConfig";

    /**
     * Drops what the session cached: the app configuration read from the cloud.
     */
    public static void clearAppData() {
        MmkvHelper.remove2(APP_CONFIG_KEY);
    }

    /**
     * Before the app restarts (a language switch), the session data is cleared so the restarted app
     * loads it afresh.
     */
    public static void restartAppData() {
        clearAppData();
    }
}
