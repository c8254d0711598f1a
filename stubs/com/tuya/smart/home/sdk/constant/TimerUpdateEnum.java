// Stand-in for the smart-home vendor SDK (not served by the registry): a change to timers.
package com.tuya.smart.home.sdk.constant;

public enum TimerUpdateEnum {
    DELETE, OPEN, CLOSE
}
