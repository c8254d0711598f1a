/*
 * Builds and reads the string ids of home-page cards. A device id is wrapped with the device
 * prefix and a group's numeric id with the group prefix. The client id is the bare device id or
 * the group id as decimal text. Each parse method strips its own prefix and returns null for a
 * null id or an id of the other kind.
 */
package com.tuya.smart.homepage.utils;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

/**
 * Home-page item ids: a device card is "dev_" + device id, a group card "group_" + group id.
 */
public final class ConfigUtil {
    private static final String DEVICE_PREFIX = "dev_";
    private static final String GROUP_PREFIX = "group_";

    private ConfigUtil() {
    }

    public static String generateUIBeanID(DeviceBean bean) {
        return DEVICE_PREFIX + bean.getDevId();
    }

    public static String generateUIBeanID(GroupBean bean) {
        // For example, group 42 gives "group_42", and getClientId gives "42" for it.
        return GROUP_PREFIX + bean.getId();
    }

    public static String getClientId(DeviceBean bean) {
        return bean.getDevId();
    }

    public static String getClientId(GroupBean bean) {
        return String.valueOf(bean.getId());
    }

    public static boolean isDevice(String uiBeanId) {
        return uiBeanId != null && uiBeanId.startsWith(DEVICE_PREFIX);
    }

    public static boolean isGroup(String uiBeanId) {
        return uiBeanId != null && uiBeanId.startsWith(GROUP_PREFIX);
    }

    public static String parseDevIdFromUIBeanId(String uiBeanId) {
        // An id that is exactly the prefix gives an empty device id, not null.
        return isDevice(uiBeanId) ? uiBeanId.substring(DEVICE_PREFIX.length()) : null;
    }

    public static Long parseGroupIdFromUIBeanId(String uiBeanId) {
        if (!isGroup(uiBeanId)) {
            return null;
        }
        try {
            // For example, "group_42" gives 42. "group_x", a bare "group_" or a number beyond the
            // range of long throws NumberFormatException, and the result is null.
            return Long.parseLong(uiBeanId.substring(GROUP_PREFIX.length()));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
