// Stand-in for the smart-home vendor SDK (not served by the registry): no cloud, no devices.
// Wires the router/service listeners and registers services into MicroServiceManager.
package com.tuya.smart.wrapper.api;

import android.content.Context;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.api.service.RouteEventListener;
import com.tuya.smart.api.service.ServiceEventListener;

public final class TuyaWrapper {

    private static volatile boolean loggedIn;

    private TuyaWrapper() {
    }

    public static void init(Context context, RouteEventListener routeEventListener, ServiceEventListener serviceEventListener) {
        UrlRouter.setRouteEventListener(routeEventListener);
        MicroServiceManager.getInstance().setServiceEventListener(serviceEventListener);
    }

    public static <T> void registerService(Class<T> type, T service) {
        MicroServiceManager.getInstance().registerService(type, service);
    }

    public static void onLogin() {
        loggedIn = true;
    }

    public static void onLogout(Context context) {
        loggedIn = false;
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }
}
