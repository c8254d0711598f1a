/*
 * Pairs the "Me" tab's View, which shows the menu list and the user's names, with its Presenter.
 * The Presenter supplies the menu, the health-center and third-service flags and the service list,
 * handles item clicks and navigation, and asks for the red dot and third-party data to refresh.
 */
package com.tuya.smart.personal.ui.base.contract;

import com.tuya.smart.homepage.health.center.api.HealthCenterEntranceVisibleChangedListener;
import com.tuya.smart.personal.ui.base.bean.SingleServiceBean;
import com.syteno.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/** The "Me" tab: its view and presenter. */
public interface PersonCenterControllerContract {

    interface View {
        /**
         * The view holds the presenter it is given here, so this call comes before the view
         * forwards any clicks.
         */
        void setPresenter(Presenter presenter);

        void updateViewWithAdapter(ArrayList<MenuBean> menuBeans);

        void setNickName(String nickName);

        void setUserName(String userName);
    }

    interface Presenter {
        ArrayList<MenuBean> getMenuList();

        /**
         * These two mirror IPersonalCenterModel's getThirdServiceFlag and getThirdServiceList.
         */
        boolean getThirdServiceFlag();

        List<SingleServiceBean> getThirdServiceList();

        void gotoExitActivity();

        void gotoPersonalInfoActivity();

        void gotoSettingActivity();

        boolean isTemporaryUser();

        void onMenuItemClick(int index);

        void refreshRedDot();

        /**
         * The answer goes to the given listener instead of being returned.
         */
        void requestHealthCenterData(HealthCenterEntranceVisibleChangedListener listener);

        void requestThirdIntegration();

        void setHealthCenterFlag(boolean flag);

        void setThirdServiceFlag(boolean flag);
    }
}
