/*
 * Converts device schema beans and plain maps into React Native bridge values. Each input is first
 * built as ordinary Java lists or maps and then converted with Arguments, so a null input still
 * yields an empty array or map.
 */
package com.tuya.smart.panel.base.utils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.device.bean.SchemaBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Device data as React Native panel values (schema list, dp map, ui / panel config). */
public final class TYRCTCommonUtil {
    private TYRCTCommonUtil() {
    }

    public static WritableArray schemaParseToWritableArray(Map<String, SchemaBean> schemaMap) {
        // A null schema map gives an empty array. The order of the entries follows the map's
        // iteration order.
        List<Object> list = new ArrayList<>();
        if (schemaMap != null) {
            for (SchemaBean bean : schemaMap.values()) {
                // A LinkedHashMap keeps each item's seven keys in the order they are put.
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", bean.getId());
                item.put("code", bean.getCode());
                item.put("name", bean.getName());
                item.put("type", bean.getType());
                item.put("schemaType", bean.getSchemaType());
                item.put("mode", bean.getMode());
                item.put("property", bean.getProperty());
                list.add(item);
            }
        }
        return Arguments.makeNativeArray(list);
    }

    @SuppressWarnings("unchecked")
    public static WritableMap parseToWritableMap(Map<String, ?> map) {
        // A null map becomes an empty WritableMap. Otherwise the entries are copied into a
        // HashMap, with the unchecked cast treating the values as plain Objects.
        return Arguments.makeNativeMap(map == null ? new HashMap<String, Object>() : new HashMap<>((Map<String, Object>) map));
    }

    public static WritableMap panelConfigToWritableMap(Map<String, ?> panelConfig) {
        // Applies no extra handling; the panel config is converted exactly like any other map.
        return parseToWritableMap(panelConfig);
    }
}
