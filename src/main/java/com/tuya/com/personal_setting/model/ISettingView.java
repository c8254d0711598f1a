package com.tuya.com.personal_setting.model;

import com.syteno.stencil.bean.MenuBean;

import java.util.List;

/**
 * The settings screen: shows or hides the logout button, and shows the rows.
 */
public interface ISettingView {
    /**
     * True shows the logout button, false hides it.
     */
    void updateBtnStatus(boolean show);

    void updateItems(List<MenuBean> items);
}
