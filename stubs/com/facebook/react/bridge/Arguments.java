// Stand-in for React Native (com.facebook.react, not served by Maven Central here): a plain host that lets the code run on a JVM.
package com.facebook.react.bridge;

import java.util.List;
import java.util.Map;

public class Arguments {

    /**
     * Gives a JavaOnlyMap, where React Native gives a WritableNativeMap that needs its native
     * library.
     */
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    public static WritableArray createArray() {
        return new JavaOnlyArray();
    }

    /** Converts a Java map (values: null, Boolean, Number, String, Map, List) into a WritableMap. */
    @SuppressWarnings("unchecked")
    public static WritableMap makeNativeMap(Map<String, Object> map) {
        WritableMap out = createMap();
        if (map == null) return out;
        for (Map.Entry<String, Object> e : map.entrySet()) {
            Object v = e.getValue();
            String k = e.getKey();
            if (v == null) out.putNull(k);
            else if (v instanceof Boolean) out.putBoolean(k, (Boolean) v);
            else if (v instanceof Integer) out.putInt(k, (Integer) v);
            else if (v instanceof Number) out.putDouble(k, ((Number) v).doubleValue());
            else if (v instanceof String) out.putString(k, (String) v);
            else if (v instanceof Map) out.putMap(k, makeNativeMap((Map<String, Object>) v));
            else if (v instanceof List) out.putArray(k, makeNativeArray((List<Object>) v));
            else out.putString(k, v.toString());
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    public static WritableArray makeNativeArray(List<?> list) {
        WritableArray out = createArray();
        if (list == null) return out;
        for (Object v : list) {
            if (v == null) out.pushNull();
            else if (v instanceof Boolean) out.pushBoolean((Boolean) v);
            else if (v instanceof Integer) out.pushInt((Integer) v);
            else if (v instanceof Number) out.pushDouble(((Number) v).doubleValue());
            else if (v instanceof String) out.pushString((String) v);
            else if (v instanceof Map) out.pushMap(makeNativeMap((Map<String, Object>) v));
            else if (v instanceof List) out.pushArray(makeNativeArray((List<Object>) v));
            else out.pushString(v.toString());
        }
        return out;
    }
}
