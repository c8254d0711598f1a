package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.bean.Result;

/** The login screen as LoginPresenter drives it. */
public interface ILoginView {
    /**
     * Sets the country for social sign-in before any account is typed.
     */
    void initCountryForSocialLogin(String countryCode);

    void setCountry(String countryName, String countryCode, String flagUrl, boolean isDefault);

    void showLoading();

    void hideLoading();

    void showLoginLoading();

    void hideLoginLoading();

    /** A login result: what is MSG_LOGIN_SUCCESS (result null) or MSG_LOGIN_FAILURE (the error). */
    void modelResult(int what, Result result);
}
