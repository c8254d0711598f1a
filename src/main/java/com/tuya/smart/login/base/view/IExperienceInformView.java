/*
 * Lets a presenter fill the guest screen with the starting country and the feature list. It has
 * two separate loading indicators, one general and one for starting guest mode, plus a network
 * error.
 */
package com.tuya.smart.login.base.view;

import com.tuya.smart.login.base.bean.ExperienceFeatureItemBean;

import java.util.ArrayList;

/** The guest-mode information screen as ExperienceInformPresenter drives it. */
public interface IExperienceInformView {
    void setCountry(String countryName, String countryCode, String flagUrl, boolean isDefault);

    void updateFeatures(ArrayList<ExperienceFeatureItemBean> features);

    void showLoading();

    void hideLoading();

    void showExperienceLoading();

    void hideExperienceLoading();

    void showNetError();
}
