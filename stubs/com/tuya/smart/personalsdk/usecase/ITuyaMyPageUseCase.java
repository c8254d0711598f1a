// Stand-in for the smart-home vendor's personal-centre SDK (not served by the registry): the "Me" page use case
// (menu and a tap on it) that the personal module implements.
package com.tuya.smart.personalsdk.usecase;

import com.syteno.stencil.bean.MenuBean;

import java.util.ArrayList;

public interface ITuyaMyPageUseCase {
    ArrayList<MenuBean> getMenuList();

    void executeMenuBean(MenuBean menu);
}
