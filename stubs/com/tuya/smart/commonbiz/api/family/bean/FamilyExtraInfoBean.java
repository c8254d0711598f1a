// Stand-in for the smart-home SDK's family extra info bean (commonbiz): whether the home is the user's default home.
package com.tuya.smart.commonbiz.api.family.bean;

public class FamilyExtraInfoBean {
    private boolean defaultHome;

    public boolean getDefaultHome() { return defaultHome; }
    public void setDefaultHome(boolean defaultHome) { this.defaultHome = defaultHome; }
}
