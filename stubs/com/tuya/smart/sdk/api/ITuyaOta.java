// Stand-in for the smart-home vendor SDK (not served by the registry): no cloud, no devices.
package com.tuya.smart.sdk.api;

public interface ITuyaOta {
    void getOtaInfo(IGetOtaInfoCallback callback);

    void setOtaListener(IOtaListener listener);

    void startOta();

    void onDestroy();

    // Cancelling and the automatic-upgrade switch (the stand-in device accepts; auto upgrade is off until switched).
    default void cancelUpgradeFirmware(int otaType, IResultCallback callback) {
        if (callback != null) callback.onSuccess();
    }

    default void getAutoUpgradeSwitchState(ITuyaDataCallback<Integer> callback) {
        if (callback != null) callback.onSuccess(0);
    }

    default void changeAutoUpgradeSwitchState(int state, IResultCallback callback) {
        if (callback != null) callback.onSuccess();
    }
}
