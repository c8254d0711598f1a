/*
 * Declares the upgrade steps a caller drives: checking for offers, downloading a package for a
 * BLEUpgradeInfoBean, installing it from a file path, cancelling, and registering an IOtaListener
 * for results.
 */
package com.tuya.smart.panel.firmware.model;

import com.tuya.smart.android.blemesh.bean.BLEUpgradeInfoBean;
import com.tuya.smart.sdk.api.IOtaListener;

/** Mesh firmware upgrade: offers, package download, mesh or Wi-Fi install. */
public interface IFirmwareUpgradeMeshModel {
    void downloadUpgradePackage(BLEUpgradeInfoBean info);

    void upgradeCheck();

    void autoCheck();

    void upgradeMeshDevice(BLEUpgradeInfoBean info, String path);

    void upgradeWifiDevice();

    void setUpgradeDeviceUpdateAction(IOtaListener listener);

    void cancelDownload();

    void onDestroy();
}
