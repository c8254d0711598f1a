package com.tuya.smart.api.loginapi;

import android.content.Context;

import com.tuya.smart.api.service.MicroService;

/**
 * The login module's service, told when a sign-in has succeeded.
 */
public abstract class LoginService extends MicroService {

    public abstract void loginSuccess(Context context);
}
