package com.tuya.smart.activator.ui.body.ui.contract.view;

import android.graphics.Bitmap;

/**
 * Camera QR-code pairing page: shows the QR code the camera scans (null when it could not be made).
 */
public interface ICameraView {
    /**
     * Must accept null, which marks a QR code that failed.
     */
    void showQRCode(Bitmap bitmap);
}
