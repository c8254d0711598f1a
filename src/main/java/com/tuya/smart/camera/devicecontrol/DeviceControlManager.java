package com.tuya.smart.camera.devicecontrol;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;

/**
 * The camera module's access to the device data it controls (the SDK's device cache).
 */
public class DeviceControlManager {

    /**
     * The single instance is created eagerly and holds no state; each call goes to the SDK.
     */
    private static final DeviceControlManager INSTANCE = new DeviceControlManager();

    private DeviceControlManager() {
    }

    public static DeviceControlManager getInstance() {
        return INSTANCE;
    }

    public ITuyaHomeDataManager getDataInstance() {
        // Nothing is cached here, so the data manager is fetched on every call.
        return TuyaHomeSdk.getDataInstance();
    }
}
