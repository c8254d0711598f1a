package com.tuya.smart.login.base.view;

/** The guest-mode exit screen as ExperienceExitPresenter drives it. */
public interface IExperienctExitView {
    void showLoading();

    void hideLoading();
}
