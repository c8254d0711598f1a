// Stand-in for the smart-home vendor SDK's base entry (not served by the registry): the same application and
// event bus as TuyaSdk.
package com.tuya.smart.android.base;

import android.app.Application;

import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.TuyaSdkEventBus;

public final class TuyaSmartSdk {
    private TuyaSmartSdk() {
    }

    public static Application getApplication() {
        return TuyaSdk.getApplication();
    }

    public static TuyaSdkEventBus getEventBus() {
        return TuyaSdk.getEventBus();
    }
}
