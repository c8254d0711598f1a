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

    /** The app's route scheme: a url "syteNo://target?k=v" names the route target and its string parameters. */
    public static String getScheme() {
        return "syteNo";
    }

    /** Routes a url: "scheme://target?k=v" (or a bare target) becomes a route with its query as parameters. */
    public static boolean execute(Context context, String url) {
        return execute(context, url, null);
    }

    public static boolean execute(Context context, String url, android.os.Bundle params) {
        if (url == null) {
            return false;
        }
        String rest = url.startsWith(getScheme() + "://") ? url.substring(getScheme().length() + 3) : url;
        int q = rest.indexOf('?');
        UrlBuilder builder = new UrlBuilder(context, q < 0 ? rest : rest.substring(0, q));
        if (q >= 0) {
            for (String pair : rest.substring(q + 1).split("&")) {
                int e = pair.indexOf('=');
                if (e > 0) {
                    builder.putString(pair.substring(0, e), pair.substring(e + 1));
                }
            }
        }
        return execute(builder.putExtras(params));
    }

    public static boolean execute(Context context, String url, android.os.Bundle params, int requestCode) {
        if (url == null) {
            return false;
        }
        android.os.Bundle extras = new android.os.Bundle();
        if (params != null) {
            extras.putAll(params);
        }
        extras.putInt("requestCode", requestCode);
        return execute(context, url, extras);
    }

    /** Events sent to the modules through the router (name, then its extras), in order; no module listens here. */
    public static final java.util.List<android.util.Pair<String, android.os.Bundle>> SENT_EVENTS =
            new java.util.concurrent.CopyOnWriteArrayList<>();

    public static void sendEvent(String name) {
        sendEvent(name, null);
    }

    public static void sendEvent(String name, android.os.Bundle extras) {
        SENT_EVENTS.add(new android.util.Pair<>(name, extras));
    }
}
