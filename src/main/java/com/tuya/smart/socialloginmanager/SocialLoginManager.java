/*
 * Hands out the Amazon, Facebook, QQ and Twitter login objects through static getters. Each plugin
 * is looked up once, while this class initializes, in SocialLoginPluginManager's registry by its
 * plugin interface. Each getter returns null when that lookup found nothing, and otherwise asks
 * the plugin for its login instance. Because the fields are static final, a plugin registered
 * after this class has loaded is never seen here.
 */
package com.tuya.smart.socialloginmanager;

import com.tuya.smart.sociallogin_api.ITuyaAmazonLogin;
import com.tuya.smart.sociallogin_api.ITuyaAmazonLoginPlugin;
import com.tuya.smart.sociallogin_api.ITuyaFacebookLogin;
import com.tuya.smart.sociallogin_api.ITuyaFacebookLoginPlugin;
import com.tuya.smart.sociallogin_api.ITuyaQQLogin;
import com.tuya.smart.sociallogin_api.ITuyaQQLoginPlugin;
import com.tuya.smart.sociallogin_api.ITuyaTwitterLogin;
import com.tuya.smart.sociallogin_api.ITuyaTwitterLoginPlugin;

public class SocialLoginManager {
    private static final String TAG = "SocialLoginManager";

    /**
     * Calling service here forces SocialLoginPluginManager to initialize first, so its provider
     * loading has run before these lookups read the map.
     */
    private static final ITuyaTwitterLoginPlugin mTwitterLognPlugin = SocialLoginPluginManager.service(ITuyaTwitterLoginPlugin.class);

    private static final ITuyaFacebookLoginPlugin mFacebookLoginPlugin = SocialLoginPluginManager.service(ITuyaFacebookLoginPlugin.class);

    private static final ITuyaQQLoginPlugin mTuyaQQLoginPlugin = SocialLoginPluginManager.service(ITuyaQQLoginPlugin.class);

    private static final ITuyaAmazonLoginPlugin mAmazonLoginPlugin = SocialLoginPluginManager.service(ITuyaAmazonLoginPlugin.class);

    public static ITuyaAmazonLogin getAmazonLoginInstance() {
        if (mAmazonLoginPlugin == null)
            return null;
        return mAmazonLoginPlugin.getAmazonLoginInstance();
    }

    public static ITuyaFacebookLogin getFacebookLoginInstance() {
        if (mFacebookLoginPlugin == null)
            return null;
        return mFacebookLoginPlugin.getFacebookLoginInstance();
    }

    public static ITuyaQQLogin getQQLoginInstance() {
        if (mTuyaQQLoginPlugin == null)
            return null;
        return mTuyaQQLoginPlugin.getQQLoginInstance();
    }

    public static ITuyaTwitterLogin getTwitterLoginInstance() {
        if (mTwitterLognPlugin == null)
            return null;
        return mTwitterLognPlugin.getTwitterLoginInstance();
    }
}
