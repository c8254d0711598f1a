package com.tuya.smart.bleota.presenter;

/**
 * The answer of a DeviceOnlineCheck: whether the device could be reached.
 */
public interface OnlineCheckCallback {
    /**
     * Receives the result of one check; false means the device could not be reached.
     */
    void onResult(boolean online);
}
