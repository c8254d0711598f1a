package com.tuya.smart.bleota.model;

import com.tuya.smart.android.blemesh.bean.BLEUpgradeBean;

/**
 * Firmware check and package download of a single BLE device.
 */
public interface IFirmwareUpgradeBLEModel {

    void bleFirmwareUpgradeCheck(String devId);

    void downloadUpgradePackage(BLEUpgradeBean bleUpgradeBean);

    void onDestroy();
}
