// Stand-in for the smart-home vendor SDK (not served by the registry): a mesh device's firmware offer as the
// upgrade screen holds it (the gateway/module offer and its version hint).
package com.tuya.smart.android.blemesh.bean;

public class BLEUpgradeInfoBean {
    private BLEUpgradeBean gw;
    private String versionHintMessage;

    public BLEUpgradeBean getGw() { return gw; }
    public void setGw(BLEUpgradeBean gw) { this.gw = gw; }
    public String getVersionHintMessage() { return versionHintMessage; }
    public void setVersionHintMessage(String versionHintMessage) { this.versionHintMessage = versionHintMessage; }
    /** An offer whose status is 1 (a newer firmware). */
    public boolean isNeedUpgrade() { return gw != null && gw.getUpgradeStatus() == 1; }
}
