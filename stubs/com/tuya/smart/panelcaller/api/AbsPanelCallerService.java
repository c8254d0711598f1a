// Stand-in for the smart-home vendor SDK (not served by the registry): no cloud, no devices.
// Opens a device's control panel; a panel module registers an implementation.
package com.tuya.smart.panelcaller.api;

import android.app.Activity;

import com.tuya.smart.api.service.MicroService;

public abstract class AbsPanelCallerService extends MicroService {
    public abstract void goPanelWithCheckAndTip(Activity activity, String devId);
}
