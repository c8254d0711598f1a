package com.tuya.smart.personal.base.model;

import android.content.Context;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.data.MyPageRepositoryImpl;
import com.tuya.smart.personal.data.source.BaseMyPageDataSource;
import com.tuya.smart.personal.ui.base.bean.SingleServiceBean;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of the "Me" tab: the menu (from configList.json's "my" section or the local default), the signed-in
 * user's names, the red dot (message 16 with whether any message category has news) and the third-party
 * services (message 17 when they change).
 */
public class PersonalCenterModel extends BaseModel implements IPersonalCenterModel {
    public static final int MSG_RED_DOT = 16;
    public static final int MSG_THIRD_SERVICE = 17;

    /**
     * Static and shared, so every instance and the static getters use this one data source.
     */
    private static final BaseMyPageDataSource MENUS = new BaseMyPageDataSource();

    /**
     * Plain flags held for the presenter; both start false and are never stored anywhere.
     */
    private boolean mHealthCenterFlag;
    private boolean mThirdServiceFlag;
    /**
     * Returned as is by getThirdServiceList, so callers see and share this very list.
     */
    private final List<SingleServiceBean> mThirdServices = new ArrayList<>();

    public PersonalCenterModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /** The header group (avatar placeholder). */
    public static List<IMenuBean> getHeadMenu() {
        return MENUS.getHeadMenu();
    }

    /** The settings group. */
    public static List<IMenuBean> getSettingMenu() {
        return MENUS.getSettingMenu();
    }

    /** The "leave guest mode" group (empty for a real account). */
    public static List<IMenuBean> getTemporaryMenu() {
        return MENUS.getTemporaryMenu();
    }

    @Override
    public ArrayList<MenuBean> getPersonalCenterMenuList() {
        // A new repository on each call, so the menu is built afresh every time.
        return new MyPageRepositoryImpl().getMenuList();
    }

    @Override
    public boolean getHealthCenterFlag() {
        return mHealthCenterFlag;
    }

    @Override
    public void setHealthCenterFlag(boolean flag) {
        mHealthCenterFlag = flag;
    }

    @Override
    public boolean getThirdServiceFlag() {
        return mThirdServiceFlag;
    }

    @Override
    public void setThirdServiceFlag(boolean flag) {
        mThirdServiceFlag = flag;
    }

    @Override
    public List<SingleServiceBean> getThirdServiceList() {
        return mThirdServices;
    }

    /** No third-party integration is offered by this app's cloud: the list stays as it is and the page rebuilds. */
    @Override
    public void requestThirdIntegration() {
        // Message 17 carries the list itself; its contents are never changed here.
        resultSuccess(MSG_THIRD_SERVICE, mThirdServices);
    }

    @Override
    public void updateRedDot() {
        // The dot shows if any of the three categories has news; each flag counts as false when it
        // was never stored.
        boolean show = PreferencesUtil.getBoolean("message_alarm_has_new", false)
                || PreferencesUtil.getBoolean("message_family_has_new", false)
                || PreferencesUtil.getBoolean("message_notification_has_new", false);
        // Message 16 carries the boolean; for example, only the family flag set still gives true.
        resultSuccess(MSG_RED_DOT, show);
    }

    @Override
    public String getNickName() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // An empty string, not null, while the SDK has no user, so callers can show it directly.
        return user == null ? "" : user.getNickName();
    }

    @Override
    public String getUserName() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        return user == null ? "" : user.getUsername();
    }
}
