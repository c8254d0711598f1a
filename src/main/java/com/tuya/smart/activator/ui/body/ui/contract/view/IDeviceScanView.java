/*
 * Page states a scan-to-bind presenter switches between: loading, success, failure.
 */
package com.tuya.smart.activator.ui.body.ui.contract.view;

/**
 * GPRS / NB-IoT scan-to-bind page.
 */
public interface IDeviceScanView {
    void showLoading();

    void hideLoading();

    void showSuccessView();

    void showFailureView(String msg);
}
