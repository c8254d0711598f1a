package com.tuya.smart.activator.ui.kit.iview;

/**
 * The Wi-Fi choose form: the SSID and password entered, and what the presenter shows on it.
 */
public interface IWifiChooseView {
    String getSSID();

    String getPwd();

    void useOtherWifi();

    void showNoWifi();

    boolean getIsInitativeCheck();

    boolean getLocationPermission();

    /**
     * Puts ssid into the field; getSSID reads back what is entered.
     */
    void showSSID(String ssid);

    void setWifiPass(String pwd);
}
