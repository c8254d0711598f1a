package com.tuya.smart.login.base.view;

/** The account deletion screen as LogoffUserPresenter drives it. */
public interface ILogoffUserView {
    String getCountryCode();

    String getUserName();

    /** The code type the screen asks for. */
    int getMode();

    void sendVerifyCodeSuccess();

    /**
     * Called with the cloud's code and message when sending the code fails.
     */
    void sendVerifyCodeError(String errorCode, String error);
}
