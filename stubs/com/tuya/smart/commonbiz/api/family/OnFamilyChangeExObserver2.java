// Stand-in for the smart-home SDK's second extended family observer (commonbiz): "no home left" with the couple-space flag.
package com.tuya.smart.commonbiz.api.family;

public interface OnFamilyChangeExObserver2 extends OnFamilyChangeExObserver {
    void onNotifyNoneFamily(boolean isCoupleSpace);
}
