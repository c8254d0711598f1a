// Stand-in for the smart-home vendor SDK (not served by the registry): no cloud, no devices.
package com.tuya.smart.sdk.api;

public interface ITuyaDevice {
    void registerDevListener(IDevListener listener);

    void unRegisterDevListener();

    void removeDevice(IResultCallback callback);

    void resetFactory(IResultCallback callback);

    void renameDevice(String name, IResultCallback callback);

    void onDestroy();

    // Commands and queries; the stand-in device accepts them (TuyaHomeSdk's device applies published dps).
    default void publishDps(String dps, IResultCallback callback) {
        publishDps(dps, com.tuya.smart.sdk.enums.TYDevicePublishModeEnum.TYDevicePublishModeAuto, callback);
    }

    default void publishDps(String dps, com.tuya.smart.sdk.enums.TYDevicePublishModeEnum mode, IResultCallback callback) {
        // The mode and dps are ignored and success is reported at once; the SDK sends them to the
        // device.
        if (callback != null) callback.onSuccess();
    }

    default void getDp(String dpId, IResultCallback callback) {
        if (callback != null) callback.onSuccess();
    }

    default void getInitiativeQueryDpsInfoWithDpsArray(java.util.List<Integer> dpIds, IResultCallback callback) {
        if (callback != null) callback.onSuccess();
    }

    /** The stand-in device reports a good signal (-40 dBm). */
    default void requestWifiSignal(WifiSignalListener listener) {
        if (listener != null) listener.onSignalValueFind("-40");
    }

    default void getDeviceProperty(com.tuya.smart.android.device.api.IPropertyCallback<java.util.Map> callback) {
        if (callback != null) callback.onSuccess(new java.util.HashMap());
    }

    default void saveDeviceProperty(String code, String value, IResultCallback callback) {
        if (callback != null) callback.onSuccess();
    }
}
