// Stand-in for the smart-home vendor SDK (not served by the registry): the device activator (pairing).
package com.tuya.smart.sdk.api;

/** One running pairing of the SDK. */
public interface ITuyaActivator {
    void start();

    void stop();

    default void onDestroy() {
        stop();
    }
}
