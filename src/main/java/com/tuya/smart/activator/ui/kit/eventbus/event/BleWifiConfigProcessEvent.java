package com.tuya.smart.activator.ui.kit.eventbus.event;

/**
 * Subscriber of the BLE+Wi-Fi pairing result events.
 */
public interface BleWifiConfigProcessEvent {
    /**
     * The bus finds handlers by this method name, so renaming it stops delivery.
     */
    void onEvent(ConfigProcessEventModel model);
}
