package com.tuya.smart.splash.view;

/** The splash screen as SplashPresenter drives it. */
public interface IViewSplash {
    void showLoading();

    void hideLoading();

    /**
     * Opens url in a web screen headed by title.
     */
    void gotoWeb(String url, String title);
}
