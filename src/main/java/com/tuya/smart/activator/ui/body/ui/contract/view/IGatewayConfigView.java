package com.tuya.smart.activator.ui.body.ui.contract.view;

/**
 * Gateway list page; the presenter calls nothing on it.
 */
public interface IGatewayConfigView {
}
