// Stand-in for the smart-home vendor SDK (not served by the registry): the device activator (pairing).
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.LightningSearchBean;

/** Each device found by a lightning search. */
public interface ILightningSearchListener {
    void onDeviceFind(LightningSearchBean bean);
}
