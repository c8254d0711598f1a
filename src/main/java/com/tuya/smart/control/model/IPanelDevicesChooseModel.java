/*
 * Contract for a model with two calls: load the device list, and release the model.
 */
package com.tuya.smart.control.model;

public interface IPanelDevicesChooseModel {
    void getDevList();

    void onDestroy();
}
