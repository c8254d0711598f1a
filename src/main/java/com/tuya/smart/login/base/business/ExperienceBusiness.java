/*
 * Builds the two guest-account requests and hands each to the inherited asyncRequest, which
 * answers the listener. Binding sends the country code, user name, code, password, token and an
 * encryption flag. Reading the profile sends no post data. Both requests require a session.
 */
package com.tuya.smart.login.base.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.login.base.bean.PersonalBean;

/**
 * Cloud calls of the guest ("experience") account: binding it to a user name and password, and reading the
 * profile back. Its userNameTokenGet is LoginBusiness's.
 */
public class ExperienceBusiness extends LoginBusiness {
    private static final String API_TOURIST_BIND_USERNAME = "tuya.m.user.tourist.username.bind";
    private static final String API_USER_INFO_GET = "tuya.m.user.info.get";

    public void touristRegisterByUserName(String countryCode, String userName, String code, String password, String token,
                                          boolean isEncrypt, ResultListener<Boolean> resultListener) {
        // The country code goes to the ApiParams constructor and is also put in the post data
        // below.
        ApiParams apiParams = new ApiParams(API_TOURIST_BIND_USERNAME, "1.0", countryCode);
        apiParams.putPostData("countryCode", countryCode);
        apiParams.putPostData("username", userName);
        apiParams.putPostData("code", code);
        apiParams.putPostData("passwd", password);
        apiParams.putPostData("token", token);
        // The flag is sent as a number: 1 when the password is encrypted, else 0.
        apiParams.putPostData("ifencrypt", isEncrypt ? 1 : 0);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    public void userInfoUpdate(ResultListener<PersonalBean> resultListener) {
        // No post data is added, and the answer is parsed into a PersonalBean.
        ApiParams apiParams = new ApiParams(API_USER_INFO_GET, "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, PersonalBean.class, resultListener);
    }
}
