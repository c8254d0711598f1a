// Stand-in for the smart-home vendor SDK (not served by the registry): no cloud, no devices.
// Told when the user switches to another home.
package com.tuya.smart.commonbiz.api.family;

public interface OnFamilyChangeObserver {
    void onFamilyShift(long familyId, String familyName);
}
