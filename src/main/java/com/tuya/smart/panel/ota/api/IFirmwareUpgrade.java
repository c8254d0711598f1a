package com.tuya.smart.panel.ota.api;

/** A firmware upgrade flow: ask for offers on demand, or quietly on opening. */
public interface IFirmwareUpgrade {
    /**
     * Asks for firmware offers on the user's request.
     */
    void upgradeCheck();

    /**
     * Quiet check made on opening.
     */
    void autoCheck();
}
