// Stand-in for the vendor's default-panel SDK (not served by the registry): data-point reports of the panel's device.
package com.tuya.smart.androiddefaultpanel.api;

public interface IPanelDevListener {
    void onDpUpdate(String dps, String value);
}
