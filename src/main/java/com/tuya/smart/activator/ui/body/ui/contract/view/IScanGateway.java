package com.tuya.smart.activator.ui.body.ui.contract.view;

/**
 * Gateway LAN-scan page: whether it is still in front, closing it, and messages.
 */
public interface IScanGateway {
    /**
     * True while the page is in front; false once it has gone.
     */
    boolean getRunningState();

    void finishActivity();

    void showToast(String msg);
}
