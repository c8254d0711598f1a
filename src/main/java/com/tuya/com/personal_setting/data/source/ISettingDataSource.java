package com.tuya.com.personal_setting.data.source;

import com.syteno.stencil.bean.MenuBean;

import java.util.List;

/**
 * One source of the settings rows.
 */
public interface ISettingDataSource {
    /**
     * May give null; the remote source does when the "setting" section can't be read.
     */
    List<MenuBean> getSettingMenuList();
}
