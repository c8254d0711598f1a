// Stand-in for the smart-home vendor SDK's temperature unit (not served by the registry).
package com.tuya.smart.sdk.enums;

public enum TempUnitEnum {
    Celsius, Fahrenheit
}
