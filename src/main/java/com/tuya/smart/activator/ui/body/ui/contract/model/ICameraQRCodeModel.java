package com.tuya.smart.activator.ui.body.ui.contract.model;

import com.tuya.smart.activator.core.api.callback.IDataCallBack;

/**
 * Makes the content of the QR code a camera scans to join the given Wi-Fi.
 */
public interface ICameraQRCodeModel {
    /**
     * The content is handed back through callback, not returned.
     */
    void createQRCodeUrl(String ssid, String password, String token, IDataCallBack callback);
}
