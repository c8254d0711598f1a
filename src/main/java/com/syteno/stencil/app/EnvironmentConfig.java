package com.syteno.stencil.app;

/**
 * The environment under another name: reads {@link VersionConfig#getEnvConfig()}.
 */
public class EnvironmentConfig {

    public static ApiConfig.EnvConfig getEnvConfig() {
        return VersionConfig.getEnvConfig();
    }
}
