// Stand-in for the smart-home vendor SDK (not served by the registry): no cloud, no devices.
// Routes go through the RedirectService interceptors; no module page is registered behind a route,
// so a route that is not intercepted is reported to the RouteEventListener given to TuyaWrapper.init.
package com.tuya.smart.api.router;

import android.content.Context;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.api.service.RedirectService;
import com.tuya.smart.api.service.RouteEventListener;

public final class UrlRouter {

    /** Error code given to RouteEventListener.onFaild when no page serves the target. */
    public static final int ERROR_NO_ROUTE = 1;

    private static volatile RouteEventListener routeEventListener;

    /** Targets that reached the router without being intercepted, in order (no module page serves them). */
    public static final java.util.List<String> UNSERVED = new java.util.concurrent.CopyOnWriteArrayList<>();

    private UrlRouter() {
    }

    public static void setRouteEventListener(RouteEventListener listener) {
        routeEventListener = listener;
    }

    public static UrlBuilder makeBuilder(Context context, String target) {
        return new UrlBuilder(context, target);
    }

    public static UrlBuilder makeBuilder(Context context, String target, android.os.Bundle params) {
        return new UrlBuilder(context, target).putExtras(params);
    }

    public static boolean execute(UrlBuilder builder) {
        if (builder == null) {
            return false;
        }
        RedirectService redirectService =
                MicroServiceManager.getInstance().findServiceByInterface(RedirectService.class.getName());
        UrlBuilder target = redirectService != null ? redirectService.redirect(builder) : builder;
        if (target == null) {
            // an interceptor handled it
            return true;
        }
        UNSERVED.add(target.target);
        RouteEventListener listener = routeEventListener;
        if (listener != null) {
            listener.onFaild(ERROR_NO_ROUTE, target);
        }
        return false;
    }
}
