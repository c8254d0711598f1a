// Stand-in for the smart-home vendor social-login API (not served by the registry): the Amazon login plug-in.
package com.tuya.smart.sociallogin_api;

public interface ITuyaAmazonLoginPlugin {
    ITuyaAmazonLogin getAmazonLoginInstance();
}
