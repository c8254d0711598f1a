package com.tuya.smart.api;

/**
 * Start-up settings of the module platform; isDebug gates the modules' verbose logging.
 */
public final class SmartInitializer {

    /**
     * The field is public and not final, so start-up code can switch it on; it is off by default.
     */
    public static boolean isDebug = false;

    private SmartInitializer() {
    }
}
