package com.syteno.stencil.app;

/**
 * Closes the app's screens on exit.
 */
public class AppExitHelper {

    public static void finishAll() {
        ActivityStackManager.finishAllActivities();
    }
}
