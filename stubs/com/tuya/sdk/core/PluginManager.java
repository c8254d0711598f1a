// Stand-in for the smart-home vendor SDK's plug-in registry (not served by the registry): a map from a
// plug-in interface to the implementation the host registered.
package com.tuya.sdk.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PluginManager {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private PluginManager() {
    }

    public static <T> void registerService(Class<T> type, T impl) {
        if (impl == null) {
            SERVICES.remove(type);
        } else {
            SERVICES.put(type, impl);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T service(Class<T> type) {
        return (T) SERVICES.get(type);
    }
}
