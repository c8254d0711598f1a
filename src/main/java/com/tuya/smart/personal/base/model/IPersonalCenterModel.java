/*
 * Contract of the "Me" tab's data; PersonalCenterModel implements it, and its asynchronous results
 * arrive as handler messages.
 */
package com.tuya.smart.personal.base.model;

import com.tuya.smart.personal.ui.base.bean.SingleServiceBean;
import com.syteno.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/** Data of the "Me" tab. */
public interface IPersonalCenterModel {
    ArrayList<MenuBean> getPersonalCenterMenuList();

    boolean getHealthCenterFlag();

    void setHealthCenterFlag(boolean flag);

    boolean getThirdServiceFlag();

    void setThirdServiceFlag(boolean flag);

    List<SingleServiceBean> getThirdServiceList();

    /**
     * The result arrives later as message 17, carrying the service list, rather than as a return
     * value.
     */
    void requestThirdIntegration();

    /**
     * The result arrives as message 16 with a Boolean.
     */
    void updateRedDot();

    /**
     * The implementation returns "" when no user is signed in.
     */
    String getNickName();

    String getUserName();

    void onDestroy();
}
