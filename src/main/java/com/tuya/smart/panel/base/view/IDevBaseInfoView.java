package com.tuya.smart.panel.base.view;

import com.syteno.stencil.bean.MenuBean;

import java.util.List;

/** The device / group base-info screen (icon, name, position). */
public interface IDevBaseInfoView {
    /**
     * Replaces the menu rows shown with menuBeans.
     */
    void updateData(List<MenuBean> menuBeans);

    void showIcon();

    void updateDeviceImg(String devId, String url);

    void updateDeviceLocation(String location);
}
