package com.tuya.smart.panel.reactnative.runtime;

import com.facebook.react.ReactNativeHost;

/** A warmed-up React Native host waiting in the split-bundle queue, with its id (its bundle folder name). */
public class NativeHostItem {
    /**
     * The bundle folder name, also readable through getId.
     */
    public final int mId;
    private final ReactNativeHost mNativeHost;
    /**
     * Volatile so a flag set on one thread is seen on others without a lock.
     */
    private volatile boolean mContextInit;

    public NativeHostItem(int id, ReactNativeHost nativeHost) {
        mId = id;
        mNativeHost = nativeHost;
    }

    public int getId() {
        return mId;
    }

    public ReactNativeHost getNativeHost() {
        return mNativeHost;
    }

    public boolean isContextInit() {
        return mContextInit;
    }

    public void setContextInit(boolean contextInit) {
        mContextInit = contextInit;
    }
}
