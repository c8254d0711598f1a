package com.tuya.smart.panel.newota.bean;

/** Cloud answer of tuya.m.device.upgrade.rssi.info.query: whether the device reports its Wi-Fi signal, and the least one for an upgrade. */
public class RssiSupportBean {
    private boolean supported;
    /**
     * The least Wi-Fi signal the cloud sets for an upgrade.
     */
    private int value;

    public boolean isSupported() { return supported; }
    public void setSupported(boolean supported) { this.supported = supported; }
    public int getValue() { return value; }
    public void setValue(int value) { this.value = value; }
}
