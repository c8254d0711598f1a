package com.tuya.smart.homepage.api;

import androidx.annotation.Nullable;

import com.tuya.smart.homepage.security.api.SecurityApi;

/** A home page presenter that shows the home-security entrance. */
public interface ISecurityApiPresenter {
    /**
     * Accepts null. getSecurityApi() may then return null, so check before use.
     */
    void setSecurityApi(@Nullable SecurityApi securityApi);

    @Nullable
    SecurityApi getSecurityApi();

    void onSecurityClick();
}
