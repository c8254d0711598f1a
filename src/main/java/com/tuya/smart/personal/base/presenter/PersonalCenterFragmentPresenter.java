/*
 * Presents the personal-center screen. It pulls the menu list, nickname, user name and
 * third-party/health-center flags from a PersonalCenterModel and pushes them to the contract View.
 * The model is given this presenter's handler, and handleMessage turns its messages into menu
 * reloads, a FAQ-entry URI update or a posted red-dot visibility event. Event-bus subscriptions
 * registered in the constructor trigger the same menu reload. Clicks are resolved against the list
 * cached by the last getMenuList call, and onDestroy unregisters from the bus and releases the
 * model and health-center service.
 */
package com.tuya.smart.personal.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.loginapi.LoginUserService;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.health.center.api.AbsHealthCenterService;
import com.tuya.smart.homepage.health.center.api.HealthCenterEntranceVisibleChangedListener;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.RouterConstants;
import com.tuya.smart.personal.base.model.IPersonalCenterModel;
import com.tuya.smart.personal.base.model.PersonalCenterModel;
import com.tuya.smart.personal.ui.base.bean.SingleServiceBean;
import com.tuya.smart.personal.ui.base.contract.PersonCenterControllerContract;
import com.tuya.smart.personal.ui.base.event.FragmentRefreshModel;
import com.tuya.smart.personal.ui.base.event.PersonalRefreshRedDotModel;
import com.tuya.smart.personal.ui.base.event.PersonalUpdateMenuListEvent;
import com.tuya.smart.personal.ui.base.event.PersonalUpdateMenuListEventModel;
import com.tuya.smart.personal.ui.base.event.TabRedVisibleModel;
import com.tuya.smart.personal.utils.StatUtils;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.event.model.PersonalInfoChangedEvent;
import com.syteno.stencil.helper.PushErrorReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心业务类
 **/
public class PersonalCenterFragmentPresenter extends BasePresenter implements PersonalUpdateMenuListEvent, PersonCenterControllerContract.Presenter {
    private final PersonCenterControllerContract.View mView;
    private final Context mContext;
    private final IPersonalCenterModel mModel;
    /**
     * Menu list cached by the last getMenuList call; null until then, and changed in place by
     * updateMenuList and by red-dot clearing in onMenuItemClick.
     */
    private ArrayList<MenuBean> mMenuBeanVLists;

    public PersonalCenterFragmentPresenter(Context context, PersonCenterControllerContract.View view) {
        mContext = context;
        mView = view;
        // The model receives the inherited mHandler, which is how its results arrive in
        // handleMessage below.
        mModel = new PersonalCenterModel(context, mHandler);
        mView.setPresenter(this);
        // Registration is what lets the onEvent overloads receive bus posts; onDestroy unregisters
        // to stop them.
        TuyaSdk.getEventBus().register(this);
    }

    /**
     * 销毁service实例
     */
    private void destroyService() {
        AbsHealthCenterService absHealthCenterService = MicroContext.findServiceByInterface(AbsHealthCenterService.class.getName());
        absHealthCenterService.onDestroy();
    }

    /**
     * 跳转到完善用户信息页面
     */
    private void gotoCompleteUserInfoViewController() {
        LoginUserService service = (LoginUserService) MicroContext.getServiceManager().findServiceByInterface(LoginUserService.class.getName());
        if (service != null) {
            service.gotoCompleteUserInfoViewController(mContext);
        }
    }

    /**
     * 跳转到健康中心页面
     */
    private void gotoHealthCenterView() {
        AbsHealthCenterService absHealthCenterService = MicroContext.findServiceByInterface(AbsHealthCenterService.class.getName());
        absHealthCenterService.gotoHealthCenterView((Activity) mContext);
    }

    /**
     * Returns the cached list without reloading, so it still carries any red-dot flags cleared by
     * clicks.
     */
    public ArrayList<MenuBean> getAfterClickMenuList() {
        return mMenuBeanVLists;
    }

    public boolean getHealthCenterFlag() {
        return mModel.getHealthCenterFlag();
    }

    @Override
    public ArrayList<MenuBean> getMenuList() {
        // Replaces the cache with a fresh model list and pushes it to the view before returning
        // it; every message- and event-driven reload in this class goes through here.
        mMenuBeanVLists = mModel.getPersonalCenterMenuList();
        mView.updateViewWithAdapter(mMenuBeanVLists);
        return mMenuBeanVLists;
    }

    @Override
    public boolean getThirdServiceFlag() {
        return mModel.getThirdServiceFlag();
    }

    @Override
    public List<SingleServiceBean> getThirdServiceList() {
        return mModel.getThirdServiceList();
    }

    @Override
    public void gotoExitActivity() {
        // When no login service is registered the lookup yields null and the logout step is
        // skipped without notice.
        LoginUserService service = (LoginUserService) MicroContext.getServiceManager().findServiceByInterface(LoginUserService.class.getName());
        if (service != null) {
            service.gotoLogoutTemporaryUser(mContext);
        }
    }

    @Override
    public void gotoPersonalInfoActivity() {
        // Temporary accounts are sent to complete their user info instead of opening the profile.
        if (isTemporaryUser()) {
            gotoCompleteUserInfoViewController();
            return;
        }
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (null != user) {
            int regFrom = user.getRegFrom();
            String mobile = user.getMobile();
            String email = user.getEmail();
            // A user with neither mobile nor email opens personal info only when regFrom is 0 or
            // 1; any other value, for example 2, goes to account and safety instead. A user with
            // either contact filled always opens personal info.
            if (TextUtils.isEmpty(mobile) && TextUtils.isEmpty(email)) {
                if (regFrom == 0 || regFrom == 1) {
                    UrlRouter.execute(mContext, RouterConstants.getUri("personal_info"));
                    StatUtils.event("4ZQYrYdB3lxXsCuPYWpyg");
                } else {
                    UrlRouter.execute(UrlRouter.makeBuilder(mContext, "account_and_safety"));
                }
            } else {
                UrlRouter.execute(mContext, RouterConstants.getUri("personal_info"));
                StatUtils.event("4ZQYrYdB3lxXsCuPYWpyg");
            }

            return;
        }
        // With no user object, personal info is still opened and the same statistic recorded.
        UrlRouter.execute(mContext, RouterConstants.getUri("personal_info"));
        StatUtils.event("4ZQYrYdB3lxXsCuPYWpyg");
    }

    @Override
    public void gotoSettingActivity() {
        RouterConstants.goSetting((Activity) mContext);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Case 4 casts the Result payload to a String URI and case 16 to a Boolean, so these casts
        // depend on the model sending those types for those codes.
        switch (msg.what) {
            case 4:
                String uri = (String) ((Result) msg.obj).getObj();
                updateMenuList(uri);
                break;
            case 6:
            case 7:
            case 17:
                getMenuList();
                break;
            case 16:
                boolean isShowRed = (Boolean) ((Result) msg.obj).getObj();
                TabRedVisibleModel redDotModel = new TabRedVisibleModel(isShowRed);
                // The red-dot flag is broadcast on the bus before the menu list is reloaded.
                TuyaSdk.getEventBus().post(redDotModel);
                getMenuList();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public boolean isTemporaryUser() {//是否是临时账号
        // Returns false when no login service is found, so callers then treat the user as a
        // regular account.
        LoginUserService service = (LoginUserService) MicroContext.getServiceManager().findServiceByInterface(LoginUserService.class.getName());
        if (service != null) {
            return service.isTemporaryUser();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Tears down the base presenter, the health-center service, the bus subscription and then
        // the model.
        super.onDestroy();
        destroyService();
        TuyaSdk.getEventBus().unregister(this);
        mModel.onDestroy();
    }

    /**
     * 收到事件后刷新菜单列表
     */
    public void onEvent(PersonalInfoChangedEvent event) {
        getMenuList();
    }

    @Override
    public void onMenuItemClick(int index) {
        // Returns early on clicks before the first load or with an out-of-range index; for
        // example, index 5 on a five-item list returns at once.
        if (mMenuBeanVLists == null || mMenuBeanVLists.size() <= index) {
            return;
        }
        MenuBean menuBean = mMenuBeanVLists.get(index);
        if (menuBean == null || menuBean.isDivider()) {
            return;
        }

        // Tag handling runs first: temporary users clicking help or moreService are redirected and
        // stop here, while healthCenter opens its page and then still falls through to event
        // tracking and URI routing.
        if (!TextUtils.isEmpty(menuBean.getTag())) {
            switch (menuBean.getTag()) {
                case "help": //帮助
                case "moreService": {  //更多服务
                    if (isTemporaryUser()) {
                        gotoCompleteUserInfoViewController();
                        return;
                    }
                    break;
                }
                //健康中心
                case "healthCenter": {
                    gotoHealthCenterView();
                    break;
                }
            }
        }

        String event = menuBean.getEventName();
        if (!TextUtils.isEmpty(event)) {
            // Names starting with event_ go to the error reporter; any other non-empty name is
            // recorded as a statistic.
            if (event.startsWith("event_")) {
                PushErrorReporter.reportErrorLegacy(mContext, event);
            } else {
                StatUtils.event(event);
            }
        }


        if (menuBean.isNeedShowRedDot()) {
            // Clears the flag on the cached bean only; the view is not redrawn here.
            menuBean.setNeedShowRedDot(false);
        }
        String uri = menuBean.getUri();
        String icon = menuBean.getIcon();
        // The verify entry ignores its stored URI and routes by the current user's mobile: empty
        // goes to binding a phone, otherwise to changing the bound number.
        if (!TextUtils.isEmpty(icon) && icon.equals("personal_me_verify")) {
            String mobile = TuyaHomeSdk.getUserInstance().getUser().getMobile();
            if (TextUtils.isEmpty(mobile)) {
                uri = RouterConstants.getUri("bind_cellphone");
            } else {
                uri = RouterConstants.getUri("bind_cellphone_change");
            }
        }
        if (!TextUtils.isEmpty(uri)) {
            Bundle bundle = new Bundle();
            // moreService entries pass service type 2 in the bundle; other entries route with an
            // empty bundle.
            if ("moreService".equals(menuBean.getTag())) {
                bundle.putInt("extra_service_type", 2);
            }
            UrlRouter.execute(mContext, uri, bundle);
        }
    }

    /**
     * 获取小红点刷新
     */
    public void onEvent(PersonalRefreshRedDotModel event) {
        // Delegates to the model exactly as refreshRedDot does.
        mModel.updateRedDot();
    }

    /**
     * 拉取redDot刷新
     */
    @Override
    public void refreshRedDot() {
        mModel.updateRedDot();
    }

    /**
     * 请求健康中心数据
     */
    @Override
    public void requestHealthCenterData(HealthCenterEntranceVisibleChangedListener listener) {
        AbsHealthCenterService absHealthCenterService = MicroContext.findServiceByInterface(AbsHealthCenterService.class.getName());
        // The caller's listener is handed straight to the health-center service's entrance check.
        absHealthCenterService.checkHealthCenterEntrance(listener);
    }

    @Override
    public void requestThirdIntegration() {
        mModel.requestThirdIntegration();
    }

    @Override
    public void setHealthCenterFlag(boolean flag) {
        mModel.setHealthCenterFlag(flag);
    }

    public void setPersonalInfo() {
        // Reads both names from the model and sets them on the view in one step.
        mView.setNickName(mModel.getNickName());
        mView.setUserName(mModel.getUserName());
    }

    @Override
    public void setThirdServiceFlag(boolean flag) {
        mModel.setThirdServiceFlag(flag);
    }

    public void updateMenuList(String uri) {
        // Does nothing when no list is loaded yet; otherwise each entry whose title equals the
        // localized FAQ feedback string gets the new URI in both its data target and its own URI,
        // and then the view is redrawn.
        if (mMenuBeanVLists != null && mMenuBeanVLists.size() > 0) {
            for (MenuBean bean : mMenuBeanVLists) {
                if (TextUtils.equals(bean.getTitle(), MicroContext.getApplication().getString(R.string.feedback_faq))) {
                    bean.getData().setTarget(uri);
                    bean.setUri(uri);
                }
            }
            mView.updateViewWithAdapter(mMenuBeanVLists);
        }
    }

    /**
     * event传递刷新数据事件
     *
     * @param event 数据刷新事件
     */
    public void onEvent(FragmentRefreshModel event) {
        // Bus-driven reload, identical in effect to the other onEvent handlers that call
        // getMenuList.
        getMenuList();
    }

    /**
     * Reloads the menu when a menu-list update is posted on the bus.
     */
    public void onEvent(PersonalUpdateMenuListEventModel event) {
        getMenuList();
    }
}
