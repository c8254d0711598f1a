// Stand-in for the smart-home vendor SDK's panel caller (not served by the registry): one check in the chain run
// when a device is tapped before its panel opens; true = handled here (the chain stops).
package com.tuya.smart.panelcaller.check;

import android.app.Activity;

import com.tuya.smart.sdk.bean.DeviceBean;

public abstract class BaseClickDeal {
    public abstract boolean deal(Activity activity, DeviceBean deviceBean);
}
