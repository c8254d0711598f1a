/*
 * Process-wide flag that starts false and becomes true once setupMemory is called;
 * isMemoryValidated reports it, and nothing here resets it.
 */
package com.tuya.smart.panel.reactnative.utils;

public class ConstructLocalInfoHelper {

    private static ConstructLocalInfoHelper sInstance;

    private boolean mMemoryValidated;

    private ConstructLocalInfoHelper() {
    }

    public static ConstructLocalInfoHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ConstructLocalInfoHelper();
        }

        return sInstance;
    }

    public boolean isMemoryValidated() {
        return mMemoryValidated;
    }

    public void setupMemory() {
        this.mMemoryValidated = true;
    }
}
