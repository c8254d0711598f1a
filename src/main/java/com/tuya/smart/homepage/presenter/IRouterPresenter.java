package com.tuya.smart.homepage.presenter;

/** The pages the home page opens. */
public interface IRouterPresenter {
    void gotoEmptyFamily(boolean isCoupleSpace);

    void gotoNetCheck();

    void gotoPersonalInfo();

    void gotoSpeech();

    /**
     * RouterPresenter sends this as a route to "home" carrying a pull-refresh event.
     */
    void onNotifyPullRefresh();
}
