/*
 * Flattens one DeviceBean into a React Native map with fixed keys and adds the id of the group the
 * device belongs to. A null bean returns null.
 */
package com.tuya.smart.bluemesh.util;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;

/**
 * The device info a group panel hands to React Native for one device of the group: the same keys
 * as a device panel's info, with the group's id.
 */
public class DeviceRNWrap {

    public static WritableMap wrapRNDeviceBean(DeviceBean bean, long groupId) {
        if (bean == null) {
            return null;
        }
        WritableMap map = Arguments.createMap();
        map.putString("devId", bean.getDevId());
        // gwId is filled with the device's own id.
        map.putString("gwId", bean.getDevId());
        map.putString("name", bean.getName());
        map.putString("icon", bean.getIconUrl());
        map.putString("productId", bean.getProductId());
        // Boolean.TRUE.equals turns a null flag into false, so these three keys always hold a
        // boolean.
        map.putBoolean("isOnline", Boolean.TRUE.equals(bean.getIsOnline()));
        map.putBoolean("isLocalOnline", Boolean.TRUE.equals(bean.getIsLocalOnline()));
        map.putBoolean("isShare", Boolean.TRUE.equals(bean.getIsShare()));
        // The cast treats dps as a map with string keys; makeNativeMap converts it into a bridge
        // map.
        map.putMap("dps", Arguments.makeNativeMap((Map<String, Object>) bean.getDps()));
        map.putString("ui", bean.getUi());
        map.putString("uiPhase", bean.getUiPhase());
        map.putString("verSw", bean.getVerSw());
        map.putString("bv", bean.getBv());
        // A null node id becomes an empty string, while the other string fields are passed through
        // as they are.
        map.putString("nodeId", bean.getNodeId() == null ? "" : bean.getNodeId());
        // parentId is filled from the mesh id.
        map.putString("parentId", bean.getMeshId());
        map.putString("uuid", bean.getUuid());
        // Stored as a double, so group ids above 2^53 would lose precision.
        map.putDouble("groupId", groupId);
        return map;
    }
}
