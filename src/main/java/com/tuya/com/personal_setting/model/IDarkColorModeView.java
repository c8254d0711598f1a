package com.tuya.com.personal_setting.model;

import com.syteno.stencil.bean.MenuBean;

import java.util.List;

/**
 * The dark-mode chooser screen: shows its rows.
 */
public interface IDarkColorModeView {
    /**
     * Receives the whole row list of the dark-mode chooser.
     */
    void upDateView(List<MenuBean> list);
}
