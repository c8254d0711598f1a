// Stand-in for the smart-home vendor SDK's MMKV store (MMKV's native library does not load on a JVM): a
// small working key/value store in memory, one per store name.
package com.tuya.smart.android.base.mmkv.manager;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MMKVManager {
    private static final Map<String, Map<String, Object>> STORES = new ConcurrentHashMap<>();
    private final Map<String, Object> values;

    /**
     * The context and multiProcess arguments are ignored, and values are lost when the process
     * ends, unlike MMKV, which keeps them in files.
     */
    public MMKVManager(Context context, String name, boolean multiProcess) {
        this(name);
    }

    public MMKVManager(Context context, String name) {
        this(name);
    }

    private MMKVManager(String name) {
        values = STORES.computeIfAbsent(name == null ? "" : name, k -> new ConcurrentHashMap<>());
    }

    private <T> T get(String key, Class<T> type, T defValue) {
        Object value = key == null ? null : values.get(key);
        return type.isInstance(value) ? type.cast(value) : defValue;
    }

    private void put(String key, Object value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public String getString(String key, String defValue) {
        return get(key, String.class, defValue);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return get(key, Boolean.class, defValue);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public int getInt(String key, int defValue) {
        return get(key, Integer.class, defValue);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public long getLong(String key, long defValue) {
        return get(key, Long.class, defValue);
    }

    public void putLong(String key, long value) {
        put(key, value);
    }

    public boolean contains(String key) {
        return key != null && values.containsKey(key);
    }

    public void remove(String key) {
        if (key != null) {
            values.remove(key);
        }
    }

    public void clear() {
        values.clear();
    }
}
