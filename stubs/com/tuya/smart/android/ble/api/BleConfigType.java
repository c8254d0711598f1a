// Stand-in for the smart-home vendor SDK (not served by the registry): how a scanned Bluetooth device
// is paired (its provider and config type, as strings the scan reports).
package com.tuya.smart.android.ble.api;

public enum BleConfigType {
    PROVIDER_SINGLE_BLE("SingleBleProvider"),
    PROVIDER_MESH("MeshBleProvider"),
    CONFIG_TYPE_SINGLE("config_type_single"),
    CONFIG_TYPE_WIFI("config_type_wifi"),
    CONFIG_TYPE_CAT1("config_type_cat1"),
    CONFIG_TYPE_TOGETHER("config_type_together");

    private final String type;

    BleConfigType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
