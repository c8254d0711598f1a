/*
 * Holds path fragments, each prefixed with the platform file separator, plus a content URI string
 * that ends in an h5 segment.
 */
package com.syteno.stencil.config2;

import java.io.File;

/**
 * 路径配置<br/>
 * Store internal file path constant
 */
public class PathConstants {
    public static final String i18nPath = File.separator + "i18n";
    public static final String headPicPath = File.separator + "headpic";
    public static final String dtPath = File.separator + "dt";
    public static final String h5Uri = "content://com.tuya.smart" + File.separator + "h5";
}
