package com.tuya.smart.activator.config.api;

import android.app.Activity;

/**
 * Static entry point over the activator and discovery singletons.
 */
public class TuyaDeviceActivatorManager {

    public static ITyActivator getActivatorManager() {
        return TyDeviceActivatorImpl.getInstance();
    }

    public static ITyDiscover getDiscoverManager() {
        return TyDeviceDiscoverImpl.getInstance();
    }

    public static void setListener(ITuyaDeviceActiveListener listener) {
        TuyaDeviceActivatorImpl.getInstance().setListener(listener);
    }

    public static void startDeviceActiveAction(Activity activity, long homeId) {
        TuyaDeviceActivatorImpl.getInstance().startAction(activity, homeId);
    }

    /**
     * The listener argument is not used here; call setListener to receive callbacks.
     */
    public static void startDeviceActiveAction(Activity activity, long homeId, ITuyaDeviceActiveListener listener) {
        TuyaDeviceActivatorImpl.getInstance().startAction(activity, homeId);
    }

}
