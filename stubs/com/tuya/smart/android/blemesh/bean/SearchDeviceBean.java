// Stand-in for the smart-home vendor SDK (not served by the registry): no cloud, no devices.
// A mesh device seen by a mesh search; the activator's builder only carries it.
package com.tuya.smart.android.blemesh.bean;

public class SearchDeviceBean {
    private String macAdress;
    public String getMacAdress() { return macAdress; }
    public void setMacAdress(String macAdress) { this.macAdress = macAdress; }
    private String productId;
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
}
