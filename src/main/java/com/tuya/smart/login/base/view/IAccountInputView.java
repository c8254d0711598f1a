package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.bean.Result;

/** The account input screen (send a code to register or bind) as AccountInputPresenter drives it. */
public interface IAccountInputView {
    void setCountryInfo(String countryName, String countryCode, String flagUrl, boolean isDefault);

    void btnLoading(boolean loading);

    String getAccount();

    String getCountryCode();

    void gotoVertifyCodeActivity();

    /**
     * what is the model's message code, and result carries that message's payload or error.
     */
    void modelResult(int what, Result result);
}
