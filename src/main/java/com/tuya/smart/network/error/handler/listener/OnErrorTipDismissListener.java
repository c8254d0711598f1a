/*
 * Called when an error tip closes, and ErrorTipBean keeps one such listener.
 */
package com.tuya.smart.network.error.handler.listener;

public interface OnErrorTipDismissListener {
    void onDismiss();
}
