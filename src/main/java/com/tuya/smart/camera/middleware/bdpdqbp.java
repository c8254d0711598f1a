package com.tuya.smart.camera.middleware;

import java.util.UUID;

/**
 * Trace ids for the camera's connection logs: the prefix, the device id and a random part, so each
 * connection attempt is traced apart.
 */
public final class bdpdqbp {

    private bdpdqbp() {
    }

    public static String bdpdqbp(String prefix, String devId) {
        // The UUID without dashes is 32 hex characters, appended after prefix, id and "_".
        return prefix + devId + "_" + UUID.randomUUID().toString().replace("-", "");
    }
}
