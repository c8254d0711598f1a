/*
 * Static entry points that hand out the activator and discovery singletons and pass listener
 * registration and flow start to the TuyaDeviceActivatorImpl singleton.
 */
package com.tuya.smart.activator.config.api;

import android.app.Activity;

import com.tuya.smart.activator.core.api.ITyActivator;
import com.tuya.smart.activator.core.api.TyDeviceActivator;

public class TuyaDeviceActivatorManager {

    public static ITyActivator getActivatorManager() {
        return TyDeviceActivator.INSTANCE;
    }

    public static ITyDiscover getDiscoverManager() {
        return TyDeviceDiscoverImpl.getInstance();
    }

    public static void setListener(ITuyaDeviceActiveListener listener) {
        TuyaDeviceActivatorImpl.getInstance().setListener(listener);
    }

    /**
     * startAction is package-private, so callers outside this package reach it only through these
     * methods; it records homeId and then opens the config_device route.
     */
    public static void startDeviceActiveAction(Activity activity, long homeId) {
        TuyaDeviceActivatorImpl.getInstance().startAction(activity, homeId);
    }

    public static void startDeviceActiveAction(Activity activity, long homeId, ITuyaDeviceActiveListener listener) {
        TuyaDeviceActivatorImpl.getInstance().startAction(activity, homeId);
    }

}
