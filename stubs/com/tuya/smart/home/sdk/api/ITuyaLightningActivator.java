// Stand-in for the smart-home vendor SDK (not served by the registry): the device activator (pairing).
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.builder.TuyaLightningDevActivatorBuilder;

/** Lightning pairing of the devices a lightning search found. */
public interface ITuyaLightningActivator {
    void startActive(TuyaLightningDevActivatorBuilder builder);

    void stopActive();
}
