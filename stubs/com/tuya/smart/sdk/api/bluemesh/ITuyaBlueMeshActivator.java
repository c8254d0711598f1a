// Stand-in for the smart-home vendor SDK (not served by the registry): the device activator (pairing).
package com.tuya.smart.sdk.api.bluemesh;

/** One running mesh pairing. */
public interface ITuyaBlueMeshActivator {
    void startActivator();

    void stopActivator();
}
