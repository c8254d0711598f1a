/*
 * Converts a Java map into a React Native WritableMap.
 */
package com.tuya.smart.panel.reactnative.utils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import java.util.HashMap;
import java.util.Map;

/** Conversions of Java values to React Native bridge values. */
public final class TypesUtil {
    private TypesUtil() {
    }

    @SuppressWarnings("unchecked")
    public static WritableMap mapToNativeMap(Map<String, ?> map) {
        // A null map becomes an empty one; otherwise the entries are copied into a new HashMap
        // before Arguments.makeNativeMap converts them.
        return Arguments.makeNativeMap(map == null ? new HashMap<String, Object>() : new HashMap<>((Map<String, Object>) map));
    }
}
