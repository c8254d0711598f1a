package com.tuya.smart.activator.config.api;

import android.app.Activity;

/**
 * Device discovery: scans for devices nearby (Bluetooth only, or all kinds) and shows the view
 * that offers the devices found.
 */
public interface ITyDiscover {

    void popResponseView(Activity activity);

    /**
     * Bluetooth only; startScan also searches the local network for gateways.
     */
    void startOnlyBlueScan(IResponse response);

    void startScan(IResponse response);

    void stopScan();
}
