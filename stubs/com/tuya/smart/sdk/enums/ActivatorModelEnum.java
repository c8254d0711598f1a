// Stand-in for the smart-home vendor SDK (not served by the registry): the device activator (pairing).
package com.tuya.smart.sdk.enums;

/** Wi-Fi pairing kinds: EZ (smart config) and AP (hotspot). */
public enum ActivatorModelEnum {
    TY_EZ, TY_AP
}
