/*
 * Case-sensitive string checks on a data point's schema type; a null type makes each of them
 * return false.
 */
package com.tuya.smart.androiddefaultpanelbase.common.utils;

/** The schema types of data points. */
public final class SchemaTypeUtil {
    private SchemaTypeUtil() {
    }

    /**
     * Both "value" and "integer" count as integer, just as "bool" and "boolean" both count as
     * boolean.
     */
    public static boolean isIntegerType(String type) { return "value".equals(type) || "integer".equals(type); }
    public static boolean isEnumType(String type) { return "enum".equals(type); }
    public static boolean isBooleanType(String type) { return "bool".equals(type) || "boolean".equals(type); }
    public static boolean isStringType(String type) { return "string".equals(type); }
}
