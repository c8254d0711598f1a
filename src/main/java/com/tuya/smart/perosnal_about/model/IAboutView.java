package com.tuya.smart.perosnal_about.model;

import com.syteno.stencil.bean.MenuBean;

import java.util.List;

/** The about screen as AboutPresenter drives it. */
public interface IAboutView {
    /**
     * Replaces the shown rows with menuBeans, already grouped for the list.
     */
    void updateViewWithAdapter(List<MenuBean> menuBeans);

    /** The menu should be built again (e.g. after a declined update). */
    void updateMenuList();
}
