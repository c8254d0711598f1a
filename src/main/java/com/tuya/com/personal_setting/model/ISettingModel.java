package com.tuya.com.personal_setting.model;

import com.syteno.stencil.bean.MenuBean;

import java.util.List;

/**
 * What the settings screen asks of its model; answers come back through the presenter's handler.
 */
public interface ISettingModel {
    /**
     * The result arrives later through the presenter's handler, not as a return value.
     */
    void getBtnStatus();

    void requestData();

    List<MenuBean> getItemDataList();

    String getCacheSize();

    List<String> getCacheDir();

    void clearCache();

    void switchPushStatus(boolean isOpen);

    String[] getLangs();

    /**
     * Index into getLangs().
     */
    int getLangIndex();

    void setLangIndex(int langIndex);

    void logout();
}
