// Stand-in for the smart-home vendor SDK (not served by the registry): no cloud, no devices.
// A gateway seen on the local network; the activator's builder and search result only carry it.
package com.tuya.smart.android.hardware.bean;

public class HgwBean implements android.os.Parcelable {
    private String gwId;
    public String getGwId() { return gwId; }
    public void setGwId(String gwId) { this.gwId = gwId; }
    private String productKey;
    public String getProductKey() { return productKey; }
    public void setProductKey(String productKey) { this.productKey = productKey; }
    private String ip;
    public String getIp() { return ip; }
    public void setIp(String ip) { this.ip = ip; }
    public HgwBean() {
    }
    protected HgwBean(android.os.Parcel in) {
        gwId = in.readString();
        productKey = in.readString();
        ip = in.readString();
    }
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(gwId);
        dest.writeString(productKey);
        dest.writeString(ip);
    }
    @Override
    public int describeContents() { return 0; }
    public static final Creator<HgwBean> CREATOR = new Creator<HgwBean>() {
        @Override
        public HgwBean createFromParcel(android.os.Parcel in) { return new HgwBean(in); }
        @Override
        public HgwBean[] newArray(int size) { return new HgwBean[size]; }
    };
}
