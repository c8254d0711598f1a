// Stand-in for the smart-home vendor SDK (not served by the registry): the channels a device can be
// reached on.
package com.tuya.smart.interior.device.bean;

public enum CommunicationEnum {
    LAN, MQTT, HTTP, BLE, SIGMESH, MESH
}
