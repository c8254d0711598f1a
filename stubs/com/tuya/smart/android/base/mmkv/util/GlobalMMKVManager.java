// Stand-in for the smart-home vendor SDK's global MMKV store (MMKV's native library does not load on a JVM):
// the app-wide store.
package com.tuya.smart.android.base.mmkv.util;

import com.tuya.smart.android.base.mmkv.manager.MMKVManager;

public class GlobalMMKVManager {
    private static volatile MMKVManager manager;

    public static MMKVManager getMMKVManager() {
        if (manager == null) {
            synchronized (GlobalMMKVManager.class) {
                if (manager == null) {
                    manager = new MMKVManager(null, "global_mmkv", false);
                }
            }
        }
        return manager;
    }
}
