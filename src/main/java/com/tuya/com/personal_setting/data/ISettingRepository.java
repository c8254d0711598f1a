package com.tuya.com.personal_setting.data;

import com.syteno.stencil.bean.MenuBean;

import java.util.List;

/**
 * Gives the settings rows (from configList.json when it has a "setting" section, else the default
 * rows).
 */
public interface ISettingRepository {
    /**
     * One MenuBean per settings row, in display order.
     */
    List<MenuBean> getSettingMenuList();
}
