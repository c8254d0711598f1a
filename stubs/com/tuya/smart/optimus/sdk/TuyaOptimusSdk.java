// Stand-in for the smart-home vendor SDK (not served by the registry): no cloud, no devices.
package com.tuya.smart.optimus.sdk;

import android.content.Context;

public final class TuyaOptimusSdk {

    private TuyaOptimusSdk() {
    }

    public static void init(Context context) {
        // nothing to start: there is no vendor runtime behind this stand-in
    }
}
