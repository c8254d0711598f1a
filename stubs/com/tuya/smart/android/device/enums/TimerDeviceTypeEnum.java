// Stand-in for the smart-home vendor SDK (not served by the registry): whom a timer belongs to.
package com.tuya.smart.android.device.enums;

public enum TimerDeviceTypeEnum {
    DEVICE, GROUP
}
