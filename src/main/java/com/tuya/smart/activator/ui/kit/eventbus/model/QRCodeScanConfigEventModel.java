package com.tuya.smart.activator.ui.kit.eventbus.model;

/**
 * The text of a scanned pairing QR code.
 */
public class QRCodeScanConfigEventModel {
    /**
     * Raw scanned text, not parsed; receivers must parse and check it.
     */
    private final String result;

    public QRCodeScanConfigEventModel(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
