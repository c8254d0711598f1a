package com.tuya.smart.activator.ui.kit.contract;

/**
 * A page that shows one device being bound: found, progress, bound.
 */
public interface IBindDeviceView {
    void showBindDeviceSuccessTip();

    void showSuccessView();

    /**
     * devId names the device that was just found.
     */
    void showDeviceFindTip(String devId);

    void showProgressAnimation();
}
