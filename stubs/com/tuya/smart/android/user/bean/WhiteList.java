// Stand-in for the smart-home vendor SDK (not served by the registry): the SMS white-list (country codes, comma separated).
package com.tuya.smart.android.user.bean;

public class WhiteList {
    private String countryCodes;

    public String getCountryCodes() { return countryCodes; }
    public void setCountryCodes(String countryCodes) { this.countryCodes = countryCodes; }
}
