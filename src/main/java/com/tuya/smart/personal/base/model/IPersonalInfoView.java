package com.tuya.smart.personal.base.model;

import com.syteno.stencil.bean.MenuBean;

import java.util.ArrayList;

/** The personal info screen as PersonalInfoPresenter drives it. */
public interface IPersonalInfoView {
    void reNickName(String nickName);

    /**
     * Replaces the whole list; menuBeans is already grouped.
     */
    void updateItemList(ArrayList<MenuBean> menuBeans);

    void updateHeadPic(String headPicUrl);
}
