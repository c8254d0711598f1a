// Stand-in for the smart-home SDK's family business listener: the user left a home.
package com.tuya.smart.family.api.listener;

public interface OnLeaveFamilyListener {
    void onLeaveFamily(long homeId);
}
