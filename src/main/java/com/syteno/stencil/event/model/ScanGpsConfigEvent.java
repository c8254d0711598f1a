/*
 * Carries the GPS config string passed to sendScanGpsConfig, fixed at construction.
 */
package com.syteno.stencil.event.model;

public class ScanGpsConfigEvent {
    private String gpsConfig;

    public ScanGpsConfigEvent(String gpsConfig) {
        this.gpsConfig = gpsConfig;
    }

    public String getGpsConfig() {
        return gpsConfig;
    }
}
