// Stand-in for the smart-home vendor SDK's packaging config (not served by the registry): per-app switches, kept in
// memory; an unset key gives the caller's default.
package com.tuya.smart.tuyapackconfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PackConfig {
    private static final Map<String, Object> VALUES = new ConcurrentHashMap<>();

    private PackConfig() {
    }

    public static void put(String key, Object value) {
        if (value == null) VALUES.remove(key); else VALUES.put(key, value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        Object value = VALUES.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public static String getString(String key, String defaultValue) {
        Object value = VALUES.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }
}
