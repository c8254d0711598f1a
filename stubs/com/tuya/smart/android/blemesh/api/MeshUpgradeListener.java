// Stand-in for the smart-home vendor SDK (not served by the registry): progress of a mesh firmware upgrade.
package com.tuya.smart.android.blemesh.api;

public interface MeshUpgradeListener {
    void onSendSuccess();

    void onUpgrade(int progress);

    void onUpgradeSuccess();

    void onFail(String code, String error);
}
