// Stand-in for the smart-home vendor SDK (not served by the registry): one firmware upgrade a BLE device can
// take (the cloud's tuya.m.device.upgrade.info answer): the upgrade info plus where its file is.
package com.tuya.smart.android.blemesh.bean;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

public class BLEUpgradeBean extends UpgradeInfoBean {
    private String url;
    private String md5;
    private long fileSize;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }
    public long getFileSize() { return fileSize; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
}
