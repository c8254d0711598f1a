/*
 * Fluent holder for the debug flag and UI path that hosts read while building; build() returns an
 * empty instance, and each setter returns this for chaining.
 */
package com.tuya.smart.panel.reactnative.nativehost;

public class NativeHostBuilder {

    private boolean mDebug;
    private String mUIPath;

    NativeHostBuilder() {

    }

    public boolean isDebug() {
        return mDebug;
    }

    public NativeHostBuilder setDebug(boolean debug) {
        mDebug = debug;
        return this;
    }

    public String getUIPath() {
        return mUIPath;
    }

    public NativeHostBuilder setUIPath(String UIPath) {
        mUIPath = UIPath;
        return this;
    }

    public static NativeHostBuilder build() {
        return new NativeHostBuilder();
    }
}
