// Stand-in for the smart-home vendor SDK (not served by the registry): the device activator (pairing).
package com.tuya.smart.sdk.api;

/** A camera pairing: started like any pairing, or asked for the QR code the camera reads. */
public interface ITuyaCameraDevActivator extends ITuyaActivator {
    void createQRCode();
}
