// Stand-in for the smart-home vendor SDK (not served by the registry): no cloud, no devices.
// The router's redirect service: interceptors see each route before it is opened.
package com.tuya.smart.api.service;

import com.tuya.smart.api.router.UrlBuilder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RedirectService extends MicroService {

    public interface UrlInterceptor {
        void forUrlBuilder(UrlBuilder urlBuilder, InterceptorCallback callback);
    }

    public interface InterceptorCallback {
        void onContinue(UrlBuilder urlBuilder);

        void interceptor(String reason);
    }

    private final List<UrlInterceptor> interceptors = new CopyOnWriteArrayList<>();

    public void registerUrlInterceptor(UrlInterceptor interceptor) {
        if (interceptor != null && !interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
        }
    }

    /** Runs the interceptors in order; returns the (possibly rewritten) builder, or null when one intercepted it. */
    public UrlBuilder redirect(UrlBuilder builder) {
        UrlBuilder current = builder;
        for (UrlInterceptor interceptor : interceptors) {
            final UrlBuilder[] next = {null};
            final boolean[] stopped = {false};
            interceptor.forUrlBuilder(current, new InterceptorCallback() {
                @Override
                public void onContinue(UrlBuilder urlBuilder) {
                    next[0] = urlBuilder;
                }

                @Override
                public void interceptor(String reason) {
                    stopped[0] = true;
                }
            });
            if (stopped[0]) {
                return null;
            }
            if (next[0] != null) {
                current = next[0];
            }
        }
        return current;
    }
}
