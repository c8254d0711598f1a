package com.tuya.smart.login.base.view;

/** The account deletion password step as LogoffUserPasswordInputPresenter drives it. */
public interface ILogoffPasswordInputView {
    void checkPasswordSuccess();

    /**
     * Called with the cloud's code and message when the password check fails.
     */
    void checkPasswordError(String errorCode, String error);
}
