package com.tuya.smart.login.base.view;

/** The login guide screen as GuidePresenter drives it. */
public interface IGuideView {
    void setCountry(String countryName, String countryCode);

    void showLoading();

    void hideLoading();

    void showNetError();

    /**
     * Opens url in a web page headed by title.
     */
    void gotoWeb(String url, String title);

    void showExperienceLoading();

    void hideExperienceLoading();
}
