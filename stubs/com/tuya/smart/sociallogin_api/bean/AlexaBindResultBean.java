// Stand-in for the smart-home vendor social-login API (not served by the registry): the result of an Alexa
// support check: whether the app-to-app link can be used, and the web page otherwise.
package com.tuya.smart.sociallogin_api.bean;

public class AlexaBindResultBean {
    private boolean appAccountLink;
    private String defaultUrl;

    public boolean isAppAccountLink() {
        return appAccountLink;
    }

    public void setAppAccountLink(boolean appAccountLink) {
        this.appAccountLink = appAccountLink;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }
}
