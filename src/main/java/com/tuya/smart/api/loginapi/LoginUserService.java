package com.tuya.smart.api.loginapi;

import android.content.Context;

import com.tuya.smart.api.service.MicroService;

/**
 * The login module's user service, found through the service manager (absent when no login module
 * registers it): temporary-account state and its completion pages.
 */
public abstract class LoginUserService extends MicroService {

    /**
     * The goto methods open the pages for a temporary account.
     */
    public abstract boolean isTemporaryUser();

    public abstract void gotoCompleteUserInfoViewController(Context context);

    public abstract void gotoLogoutTemporaryUser(Context context);
}
