package com.tuya.smart.panel.base.view;

import com.tuya.smart.uispec.list.bean.IUIItemBean;

import java.util.List;

/** The device / group "more" settings screen as its presenter drives it. */
public interface IPanelMoreView {
    /** Shows the menu rows. */
    void updateItemList(List<IUIItemBean> items);

    /**
     * Sets the screen's title text.
     */
    void updateTitle(String title);

    /**
     * resId is a string resource id.
     */
    void showToast(int resId);

    void showLoading();

    void hideLoading();

    void finishActivity();
}
