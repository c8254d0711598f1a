// Stand-in for React Native (com.facebook.react, not served by Maven Central here): a plain host that lets the code run on a JVM.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** A map that lives on the Java side only (what Arguments.createMap gives here). */
public class JavaOnlyMap implements WritableMap {
    private final Map<String, Object> mBacking = new LinkedHashMap<>();

    /**
     * An odd count of arguments silently drops the last key, whereas React Native throws
     * IllegalArgumentException.
     */
    public static JavaOnlyMap of(Object... keysAndValues) {
        JavaOnlyMap map = new JavaOnlyMap();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.mBacking.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Override public boolean hasKey(String name) { return mBacking.containsKey(name); }
    @Override public boolean isNull(String name) { return mBacking.get(name) == null; }
    @Override public boolean getBoolean(String name) { return (Boolean) mBacking.get(name); }
    @Override public double getDouble(String name) { return ((Number) mBacking.get(name)).doubleValue(); }
    @Override public int getInt(String name) { return ((Number) mBacking.get(name)).intValue(); }
    @Override public String getString(String name) { return (String) mBacking.get(name); }
    @Override public ReadableArray getArray(String name) { return (ReadableArray) mBacking.get(name); }
    @Override public ReadableMap getMap(String name) { return (ReadableMap) mBacking.get(name); }

    @Override
    public ReadableType getType(String name) {
        Object v = mBacking.get(name);
        if (v == null) return ReadableType.Null;
        if (v instanceof Boolean) return ReadableType.Boolean;
        if (v instanceof Number) return ReadableType.Number;
        if (v instanceof String) return ReadableType.String;
        if (v instanceof ReadableMap) return ReadableType.Map;
        return ReadableType.Array;
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> out = new HashMap<>();
        for (Map.Entry<String, Object> e : mBacking.entrySet()) {
            Object v = e.getValue();
            if (v instanceof ReadableMap) v = ((ReadableMap) v).toHashMap();
            else if (v instanceof ReadableArray) v = ((ReadableArray) v).toArrayList();
            out.put(e.getKey(), v);
        }
        return out;
    }

    @Override public void putNull(String key) { mBacking.put(key, null); }
    @Override public void putBoolean(String key, boolean value) { mBacking.put(key, value); }
    @Override public void putDouble(String key, double value) { mBacking.put(key, value); }
    @Override public void putInt(String key, int value) { mBacking.put(key, value); }
    @Override public void putString(String key, String value) { mBacking.put(key, value); }
    @Override public void putArray(String key, ReadableArray value) { mBacking.put(key, value); }
    @Override public void putMap(String key, ReadableMap value) { mBacking.put(key, value); }

    @Override
    public void merge(ReadableMap source) {
        mBacking.putAll(((JavaOnlyMap) source).mBacking);
    }

    /**
     * No equals or hashCode is defined here, so two maps with the same entries are unequal, unlike
     * React Native's JavaOnlyMap, which compares contents.
     */
    @Override
    public String toString() {
        return mBacking.toString();
    }
}
