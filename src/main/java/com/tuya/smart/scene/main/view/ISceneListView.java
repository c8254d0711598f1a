/*
 * Callbacks that a scene list screen implements. SceneListPresenter calls updateRecommendData
 * after loading, updateRecommend after a dismissal, and showToast on a load error.
 */
package com.tuya.smart.scene.main.view;

import com.tuya.smart.scene.base.bean.BannerLeadBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.List;

/**
 * A screen showing scene lists, as SceneListPresenter drives it (HouseSceneManager is one).
 */
public interface ISceneListView {
    void updateIcon();

    void switchTabByPos(int index, boolean isSmart);

    void isShowFaimlyTitle(boolean isShow);

    void updateFamilyName(String familyName);

    void showNewSceneMask();

    void showNoPermissionDialog();

    void showEnableDialog(String deviceName, boolean f);

    /**
     * Called with the id of a dismissed recommendation, right after the presenter records it.
     */
    void updateRecommend(String id);

    void showGuideBannerLayer(List<BannerLeadBean> bannerLeadBeans);

    void updateRecommendData(List<SmartSceneBean> sceneBeans);

    void showToast(String msg);

    void showToast(int msgResId);
}
