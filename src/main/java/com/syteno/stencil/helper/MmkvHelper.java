package com.syteno.stencil.helper;

import com.tuya.smart.android.base.mmkv.manager.MMKVManager;
import com.tuya.smart.android.base.mmkv.util.GlobalMMKVManager;
import com.tuya.smart.android.common.utils.L;

public class MmkvHelper {

    /**
     * Gets boolean 2.
     *
     * @param key the key
     * @return the boolean 2
     */
    public static Boolean getBoolean2(String key) {
        // Missing keys read as false, 0 or "" in the getters below, so a stored default cannot be
        // told apart from an absent key.
        return getManager().getBoolean(key, false);
    }

    /**
     * Gets int 2.
     *
     * @param key the key
     * @return the int 2
     */
    public static int getInt2(String key) {
        return getManager().getInt(key, 0);
    }

    private static MMKVManager getManager() {
        // All of these helpers share the one global store, so keys from different callers can
        // collide.
        return GlobalMMKVManager.getMMKVManager();
    }

    /**
     * Gets string 2.
     *
     * @param key the key
     * @return the string 2
     */
    public static String getString2(String key) {
        return getManager().getString(key, "");
    }

    /**
     * Remove 2.
     *
     * @param key the key
     */
    public static void remove2(String key) {
        getManager().remove(key);
    }

    /**
     * Put int 2.
     *
     * @param key   the key
     * @param value the value
     */
    public static void putInt2(String key, int value) {
        getManager().putInt(key, value);
    }

    /**
     * Put string 2.
     *
     * @param key   the key
     * @param value the value
     */
    public static void putString2(String key, String value) {
        // This logs every stored value at debug level, including its key.
        L.d("StencilApp","key: " + key + " b: " + value);
        getManager().putString(key, value);

    }

    /**
     * Put boolean 2.
     *
     * @param key   the key
     * @param value the value
     */
    public static void putBoolean2(String key, boolean value) {
        getManager().putBoolean(key, value);
    }
}
