package com.tuya.smart.control.utils;

public final class DpUtil {
    private DpUtil() {
    }

    /** True when code is prefix followed by a number, e.g. "switch_1" for prefix "switch_". */
    public static boolean isDpCodeSwitchNumber(String prefix, String code) {
        // The bare prefix is rejected, e.g. "switch_" alone, because at least one digit is
        // required.
        if (prefix == null || code == null || !code.startsWith(prefix) || code.length() == prefix.length()) {
            return false;
        }
        for (int i = prefix.length(); i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII digits.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
