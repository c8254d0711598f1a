// Stand-in for the smart-home vendor SDK (not served by the registry): how a command reaches a device.
package com.tuya.smart.sdk.enums;

public enum TYDevicePublishModeEnum {
    TYDevicePublishModeAuto, TYDevicePublishModeInternet, TYDevicePublishModeLocal
}
