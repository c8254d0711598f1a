/*
 * Formats raw integer data-point values with their decimal scale.
 */
package com.tuya.smart.androiddefaultpanelbase.common.utils;

import java.math.BigDecimal;

public final class MathUtil {
    private MathUtil() {
    }

    /** value / 10^scale with scale decimals, e.g. (235, 1) -> "23.5". */
    public static String getNumberWithScale(int value, int scale) {
        // A negative scale is clamped to 0, so (235, -1) gives "235"; toPlainString never uses
        // exponent notation.
        return BigDecimal.valueOf(value, Math.max(0, scale)).toPlainString();
    }
}
