package com.tuya.smart.login.base.view;

/** The change phone/email password step as ChangePhoneEmailInputPresenter drives it. */
public interface IChangePhoneEmailInputView {
    void setCountry(String name, String code);

    void checkPasswordSuccess();

    /**
     * errorCode and error are the cloud's code and message.
     */
    void checkPasswordError(String errorCode, String error);
}
