package com.syteno.stencil.helper;

import android.content.Context;

import com.tuya.smart.android.base.mmkv.manager.MMKVManager;

/**
 * mmkv a wrapper of mmkv util
 */
public class MmkvStore {

    /**
     * Each instance owns its own named store. isMultiProcess selects a store that can be shared
     * across processes.
     */
    private MMKVManager mMMkvManager;

    public MmkvStore(Context context, String storeName) {
        // Defaults to single-process mode.
        this(context, storeName, false);
    }

    public MmkvStore(Context context, String storeName, boolean isMultiProcess) {
        mMMkvManager = new MMKVManager(context, storeName, isMultiProcess);
    }

    /**
     * get string value from mmkv
     *
     * @param key string key of value
     * @param defaultValue string default value
     * @return string value
     */
    public String getStringValue(String key, String defaultValue) {
        // The caller supplies the default that is returned when the key is absent, unlike the
        // fixed defaults in MmkvHelper.
        return mMMkvManager.getString(key, defaultValue);
    }

    /**
     * put string value into mmkv
     *
     * @param key string key
     * @param value string value
     */
    public void putStringValue(String key, String value) {
        mMMkvManager.putString(key, value);
    }

    /**
     * get boolean value from mmkv
     *
     * @param key string key
     * @param defaultValue boolean default value
     * @return boolean value
     */
    public boolean getBooleanValue(String key, boolean defaultValue) {
        return mMMkvManager.getBoolean(key, defaultValue);
    }

    /**
     * put boolean value into mmkv
     *
     * @param key string key
     * @param value boolean value
     */
    public void putBooleanValue(String key, boolean value) {
        mMMkvManager.putBoolean(key, value);
    }

    /**
     * remove value from mmkv
     *
     * @param key string key
     */
    public void remove(String key) {
        mMMkvManager.remove(key);
    }

    /**
     * clear mmkv
     */
    public void clear() {
        // Removes every key in this named store, not only the keys written through this instance.
        mMMkvManager.clear();
    }

    /**
     * get int value from mmkv
     * @param key
     * @param defaultValue
     * @return
     */
    public int getIntValue(String key, int defaultValue) {
        return mMMkvManager.getInt(key, defaultValue);
    }

    /**
     * put int value into mmkv
     *
     * @param key string key
     * @param value int value
     */
    public void putIntValue(String key, int value) {
        mMMkvManager.putInt(key, value);
    }

    /**
     * get long value from mmkv
     * @param key
     * @param value
     * @return
     */
    public long getLongValue(String key, long value) {
        // The second parameter is the default value, not a value to store.
        return mMMkvManager.getLong(key, value);
    }

    /**
     * put long value into mmkv
     *
     * @param key string key
     * @param value long value
     */
    public void putLongValue(String key, long value) {
        mMMkvManager.putLong(key, value);
    }
}
