// Stand-in for the smart-home vendor SDK (not served by the registry): a request to connect (or
// disconnect) a paired Bluetooth device.
package com.tuya.smart.android.ble.builder;

public class BleConnectBuilder {
    private String devId;
    private int scanTimeout;

    public BleConnectBuilder setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    public String getDevId() {
        return devId;
    }

    public BleConnectBuilder setScanTimeout(int scanTimeout) {
        this.scanTimeout = scanTimeout;
        return this;
    }

    public int getScanTimeout() {
        return scanTimeout;
    }
}
