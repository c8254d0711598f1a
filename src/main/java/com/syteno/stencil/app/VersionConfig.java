package com.syteno.stencil.app;

/**
 * Build-time facts of the app: its environment, client id, version and the RN bundle folder.
 */
public class VersionConfig {

    public static String clientId = "";
    public static String version = "1.0.0";
    public static String versionName = "1.0.0";
    public static String bundleDir = "bundle";

    private static ApiConfig.EnvConfig envConfig = ApiConfig.EnvConfig.ONLINE;

    public static ApiConfig.EnvConfig getEnvConfig() {
        return envConfig;
    }

    public static void setEnvConfig(ApiConfig.EnvConfig config) {
        envConfig = config == null ? ApiConfig.EnvConfig.ONLINE : config;
    }
}
