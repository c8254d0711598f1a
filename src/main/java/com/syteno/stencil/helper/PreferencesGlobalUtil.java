package com.syteno.stencil.helper;

/**
 * The global key/value store under the name the About pages use; reads {@link MmkvHelper}.
 */
public class PreferencesGlobalUtil {

    public static boolean getBoolean2(String key) {
        // Passes the key unchanged to MmkvHelper.getBoolean2; no other type is forwarded here.
        return MmkvHelper.getBoolean2(key);
    }
}
