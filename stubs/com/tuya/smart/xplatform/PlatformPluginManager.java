// Stand-in for the vendor's cross-platform plug-in registry (not served by the registry): React Native packages by
// business type, registered in memory.
package com.tuya.smart.xplatform;

import android.app.Application;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class PlatformPluginManager {
    private static final PlatformPluginManager INSTANCE = new PlatformPluginManager();
    private final Map<String, Set<Class>> packages = new ConcurrentHashMap<>();

    public static PlatformPluginManager instance(Application application) {
        return INSTANCE;
    }

    public void register(String bizType, Class packageClass) {
        packages.computeIfAbsent(bizType, k -> new HashSet<>()).add(packageClass);
    }

    public Set<Class> getRctPackageByBizType(String bizType) {
        Set<Class> set = packages.get(bizType);
        return set != null ? new HashSet<>(set) : new HashSet<Class>();
    }
}
