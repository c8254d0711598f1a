// Stand-in for the smart-home platform's number helpers (com.tuya.smart.utils, not served by the registry).
package com.tuya.smart.utils;

public class NumberUtils {
    /** The number in the text, or 0 when it is not one. */
    public static long toLong(String text) {
        try {
            return text == null ? 0L : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
