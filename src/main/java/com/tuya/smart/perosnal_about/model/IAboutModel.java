package com.tuya.smart.perosnal_about.model;

import com.syteno.stencil.bean.MenuBean;

import java.util.List;

/** Data of the about screen. */
public interface IAboutModel {
    /**
     * May be null, as the repository's list is.
     */
    List<MenuBean> getAboutMenuList();

    void onDestroy();
}
