package com.syteno.stencil.app;

/**
 * The cloud environment the app talks to, and the app's cloud credentials.
 */
public class ApiConfig {

    public enum EnvConfig {
        ONLINE, PREVIEW, DAILY
    }

    public static String appId = "";
    public static String appKey = "";
    public static String baseUrl = "";
}
