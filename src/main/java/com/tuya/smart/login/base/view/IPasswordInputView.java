package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.bean.Result;

/** The password input screen (register, reset, code login, guest upgrade) as PasswordInputPresenter drives it. */
public interface IPasswordInputView {
    String getCountryCode();

    String getUserName();

    String getRegion();

    String getVeitificationCode();

    String getPassword();

    /** 0 email, 1 phone. */
    int getPlatform();

    /**
     * Which flow the screen runs: register, reset, code login or guest upgrade.
     */
    int getMode();

    void btnLoading(boolean loading);

    void modelResult(int what, Result result);
}
