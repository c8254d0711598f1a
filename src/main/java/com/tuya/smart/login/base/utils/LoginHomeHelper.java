package com.tuya.smart.login.base.utils;

import android.content.Context;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.login.base.action.LoginActionBusiness;
import com.tuya.smart.login.base.model.LoginCloseModel;

/**
 * After a successful sign-in: runs the post-login routing (privacy authorisation, then the home screen) and
 * closes the login screens.
 */
public class LoginHomeHelper {

    public static void login(Context context) {
        // Post-login routing is triggered before the close event is posted.
        new LoginActionBusiness().loginSuccess(context);
        TuyaSmartSdk.getEventBus().post(new LoginCloseModel());
    }
}
