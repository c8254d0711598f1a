// Stand-in for the smart-home vendor SDK (not served by the registry): no cloud, no devices.
// A Bluetooth device seen by a BLE scan; the activator's builder only carries it.
package com.tuya.smart.android.ble.api;

public class ScanDeviceBean {
    private String uuid;
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    private int deviceType;
    public int getDeviceType() { return deviceType; }
    public void setDeviceType(int deviceType) { this.deviceType = deviceType; }
    private String address;
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    private String productId;
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    private int flag;
    public int getFlag() { return flag; }
    public void setFlag(int flag) { this.flag = flag; }
    private String mac;
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    private String name;
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    private String providerName;
    public String getProviderName() { return providerName; }
    public void setProviderName(String providerName) { this.providerName = providerName; }
    private String configType;
    public String getConfigType() { return configType; }
    public void setConfigType(String configType) { this.configType = configType; }
}
