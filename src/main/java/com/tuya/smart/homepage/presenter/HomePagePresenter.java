/*
 * Presenter for a home page fragment that connects fragment lifecycle calls, SDK event bus events
 * and microservice callbacks to a view manager (mHomeListViewManager) and a model (mModel). The
 * constructor registers on the event bus, looks up the panel, family, device and family business
 * services, and hooks family observers, while onDestroy undoes those registrations. The model
 * receives this presenter's handler, so its results return as messages to handleMessage, which
 * updates the toolbar and dashboard, stores config or requests location permission. The security
 * and energy entrances are rechecked on resume, on device add or remove, and by message, always
 * for a nonzero current home id.
 */
package com.tuya.smart.homepage.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.base.event.NetWorkStatusEvent;
import com.tuya.smart.android.base.event.NetWorkStatusEventModel;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver2;
import com.tuya.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.tuya.smart.family.api.AbsFamilyBusinessService;
import com.tuya.smart.family.api.listener.OnFamilyCompleteListener;
import com.tuya.smart.family.api.listener.OnLeaveFamilyListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.service.R;
import com.tuya.smart.homepage.api.IEnergyManagementApiPresenter;
import com.tuya.smart.homepage.api.ISecurityApiPresenter;
import com.tuya.smart.homepage.bean.ConfigBean;
import com.tuya.smart.homepage.energy.management.api.EnergyManagementApi;
import com.tuya.smart.homepage.model.HomepageModel;
import com.tuya.smart.homepage.model.IHomepageModel;
import com.tuya.smart.homepage.security.api.SecurityApi;
import com.tuya.smart.homepage.utils.FamilyHomeUtils;
import com.tuya.smart.homepage.utils.LangChangeDetector;
import com.tuya.smart.homepage.utils.StatUtil;
import com.tuya.smart.homepage.view.api.IHomeListView;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;
import com.tuya.smart.panel.custom.service.api.AbsCustomPanelService;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.panelcaller.check.BaseClickDeal;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sociallogin_api.ITuyaAmazonLogin;
import com.tuya.smart.socialloginmanager.SocialLoginManager;
import com.syteno.stencil.app.AppState;
import com.syteno.stencil.app.ActivityStackManager;
import com.syteno.stencil.event.model.DevControlPanelOpenedEvent;
import com.syteno.stencil.event.model.JumpToGroupPageEvent;
import com.syteno.stencil.event.model.PersonalInfoChangedEvent;
import com.syteno.stencil.helper.PermissionHelper;
import com.syteno.stencil.helper.MmkvHelper;

import java.util.List;
import java.util.Map;

/**
 * Besides network status events, implements the security and energy API contracts; setting either
 * API also hooks the device add/remove listener.
 */
public class HomePagePresenter extends BasePresenter implements NetWorkStatusEvent, ISecurityApiPresenter, IEnergyManagementApiPresenter {

    private static final String TAG = "HomePagePresenter";

    // IPC
    private static final String IPC_SWITCH = "ipc_switch";
    /**
     * Together with the key above, written when a ConfigBean message arrives and read back by
     * getIpcCount to decide IPC preview visibility.
     */
    private static final String IPC_THRESHOLD = "ipc_threshold";
    // 授权
    private static final String AUTH_GUIDE_CATEGORY = "auth_guide_category";
    /**
     * Both authorization guide keys are stored as given from the ConfigBean in handleMessage.
     */
    private static final String AUTH_GUIDE_URL = "auth_guide_url";

    /**
     * This key and the next go to MMKV storage rather than StorageHelper, and the custom panel
     * service reloads its config right after they are written.
     */
    private static final String GROUP_GUIDE_URL = "group_guide_url";
    private static final String PANEL_COMMON_CONFIG = "panel_common_config";


    /**
     * 申请位置权限的请求code
     */
    private static final int REQUEST_CODE_FOR_PERMISSION = 222;
    /**
     * Delay in milliseconds before a JumpToGroupPageEvent is acted on; the group id travels
     * through the handler as msg.obj.
     */
    private static final int HANLDER_DELAY_MILLIS = 1000;

    /**
     * Request code matched in onActivityResult; a RESULT_CANCEL (-2) result for it finishes every
     * activity in the stack.
     */
    private static final int REQUEST_CREATE_FIRST_FAMILY = 12340;

    private static final int RESULT_CANCEL = -2;
    /**
     * Shared with the model, which receives the same helper in the constructor; the location
     * request in handleMessage also goes through it.
     */
    private PermissionHelper mCheckPermission;


    /**
     * Injected through setSecurityApi; while null, the security entrance is neither rechecked nor
     * opened on click.
     */
    @Nullable
    private SecurityApi mSecurityApi;
    /**
     * Injected through setEnergyManagementApi; while null, the energy entrance is neither
     * rechecked nor opened on click.
     */
    @Nullable
    private EnergyManagementApi mEnergyManagementApi;

    /**
     * Message id for the delayed group page jump, posted by onEvent(JumpToGroupPageEvent) and
     * consumed in handleMessage.
     */
    private static final int WHAT_JUMP_GROUP_PAGE = 10212;

    /**
     * Created in the constructor with this presenter's handler, so the model reports back through
     * handleMessage.
     */
    protected IHomepageModel mModel;

    private Activity mActivity;
    private Fragment mFragment;
    private AbsPanelCallerService mAbsPanelCallerService;

    private AbsCustomPanelService mCustomPanelCallerService;
    /**
     * Passes view updates to views registered by home id; the fragment's own view is registered
     * under id 0.
     */
    private HomeListViewManager mHomeListViewManager;
    private IRouterPresenter mRouterPresenter;
    private AbsFamilyService mAbsFamilyService;
    private AbsDeviceService mAbsDeviceService;
    private AbsFamilyBusinessService mAbsFamilyBusinessService;


    /**
     * Registered with the family service in the constructor and removed in onDestroy; its
     * callbacks drive the family name, toolbar, dashboard and empty-family routing.
     */
    private OnFamilyChangeExObserver mOnFamilyChangeExObserver = new OnFamilyChangeExObserver2() {
        @Override
        public void onCurrentFamilyNameChanged(String name) {
            mHomeListViewManager.updateFamilyName(name);
        }

        @Override
        public void onCurrentFamilyRemoved(long familyId, String familyName, boolean isCurrentFamily) {
            // The removal dialog is routed only when the removed family is flagged as the
            // current one.
            if (isCurrentFamily) {
                // The localized title gets the family name appended in quotes through the %s
                // placeholder, so a family named Home ends the title with "Home".
                String reShowName = String.format(mActivity.getResources().getString(R.string.ty_remove_out_family_title) + "\"%s\"", familyName);
                // The dialog is not built here; a router request to the home target carries the
                // event type, texts and a dialog id in its extras.
                UrlBuilder itemBuilder = new UrlBuilder(mActivity, "home");
                Bundle mBundle = new Bundle();
                mBundle.putString("event_type", "show_dialog");
                mBundle.putString("dialog_txt", mActivity.getResources().getString(R.string.ty_remove_out_family_subtitle));
                mBundle.putString("confirm_button", mActivity.getResources().getString(R.string.got_it));
                mBundle.putString("dialog_title", reShowName);
                mBundle.putString("dialog_id", "current_family_removed");
                itemBuilder.putExtras(mBundle);
                UrlRouter.execute(itemBuilder);
            }
        }

        @Override
        public void onFamilyShift(long homeId, String homeName) {
            // Ignores a shift to the family already cached and to id 0, so a repeated notification
            // does not reshift the model or recheck skill tips.
            if (homeId != mModel.getCurrentCacheFamilyId() && homeId != 0) {
                mHomeListViewManager.updateFamilyName(homeName);
                mModel.shiftFamily(homeId);
                checkSkillTips(homeId);
            }
        }

        @Override
        public void onNotifyAvailableFamiliesChanged(List<HomeBean> homeBeanList, HomeBean currentFamily) {
            L.e(TAG, "onNotifyAvailableFamiliesChanged, families size: " + (homeBeanList != null ? homeBeanList.size() : 0) +
                    ", currentFamily: " + (currentFamily != null ? currentFamily.getName() : "null"));
            //HomeExtraCache should be ready.
            FamilyExtraInfoBean extraInfoBean = null;
            // Extra info is looked up only for a real current family; when the cache map is null
            // or empty the helpers below receive null extra info.
            if (mAbsFamilyService != null && currentFamily != null && currentFamily.getHomeId() != 0) {
                Map<Long, FamilyExtraInfoBean> extraInfoBeanMap = mAbsFamilyService.getHomeExtraCache();
                if (extraInfoBeanMap == null || extraInfoBeanMap.isEmpty()) {
                    L.w(TAG, "HomeExtraCache is not ready!!!");
                } else {
                    extraInfoBean = extraInfoBeanMap.get(currentFamily.getHomeId());
                }
            }
            L.d(TAG, "extraInfoBean: " + (extraInfoBean != null ? extraInfoBean.getDefaultHome() : "null"));

            // The toolbar manager flag and the supplement-info dashboard flag are both derived
            // from the same family list, current family and extra info.
            boolean showToolbarManager = FamilyHomeUtils.showHomeFuncManager(mActivity, homeBeanList, currentFamily, extraInfoBean);
            mHomeListViewManager.updateToolbar(showToolbarManager);
            boolean showPanelNeedSupplement = FamilyHomeUtils.isFamilyInfoCompleted(mActivity, currentFamily, extraInfoBean);
            mHomeListViewManager.updateDashboard(showPanelNeedSupplement);
        }

        @Override
        public void onNotifyNoneFamily(boolean isCoupleSpace) {
            // Routes to the empty-family page only when the family business service exists and its
            // no-family activity is not already on top, so a second copy is not stacked.
            boolean activityInTop = false;
            AbsFamilyBusinessService absFamilyBusinessService = (AbsFamilyBusinessService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
            if (absFamilyBusinessService != null) {
                activityInTop = absFamilyBusinessService.noFamilyActivityInTop();
            }
            if (absFamilyBusinessService != null && !activityInTop) {
                // Whether the current activity is finished first is left to AppState; it is closed
                // by its local class name.
                if (AppState.shouldFinishCurrentPage()) {
                    ActivityStackManager.finishActivityByName(mActivity.getLocalClassName());
                }
                mRouterPresenter.gotoEmptyFamily(isCoupleSpace);
            }
        }

        // The no-argument variant does nothing; routing happens only in the overload that takes
        // isCoupleSpace.
        @Override
        public void onNotifyNoneFamily() {
        }
    };

    /**
     * Asks the social login instance to check skill tips for a home; any Throwable is logged and
     * swallowed so the constructor and the family shift carry on.
     */
    private void checkSkillTips(final long homeId) {
        try {
            ITuyaAmazonLogin iTuyaAmazonService = SocialLoginManager.getAmazonLoginInstance();
            if (iTuyaAmazonService != null) {
                iTuyaAmazonService.checkSkillTips(mActivity, homeId);
            }
        } catch (Throwable e) {
            L.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * 设备添加删除时更新 hub 安防和能耗管理入口
     */
    private final OnDeviceServiceListener onDeviceServiceListener = new DefaultDeviceAddOrRemoveListener() {

        // Rechecks both entrances for the current home; a current home id of 0 skips the checks,
        // and null is passed as the second argument.
        @Override
        public void onDeviceRemoved(String devId) {
            L.d(TAG, "onDeviceRemoved, devId: " + devId);
            // 设备删除
            if (mSecurityApi != null && mAbsFamilyService != null && mAbsFamilyService.getCurrentHomeId() != 0) {
                mSecurityApi.checkHomeSecurityEntrance(mAbsFamilyService.getCurrentHomeId(), null);
            }

            if (mEnergyManagementApi != null && mAbsFamilyService != null && mAbsFamilyService.getCurrentHomeId() != 0) {
                mEnergyManagementApi.checkHomeEnergyManagementEntrance(mAbsFamilyService.getCurrentHomeId(), null);

            }
        }

        @Override
        public void onDevicesAdd(List<String> devicesIds, boolean isGroup) {
            L.d(TAG, "onDevicesAdd, devicesIds: " + devicesIds);
            if (mSecurityApi != null && mAbsFamilyService != null && mAbsFamilyService.getCurrentHomeId() != 0) {
                mSecurityApi.checkHomeSecurityEntrance(mAbsFamilyService.getCurrentHomeId(), null);
            }
            if (mEnergyManagementApi != null && mAbsFamilyService != null && mAbsFamilyService.getCurrentHomeId() != 0) {
                mEnergyManagementApi.checkHomeEnergyManagementEntrance(mAbsFamilyService.getCurrentHomeId(), null);

            }
        }
    };

    /**
     * Registered with the family business service; any family detail update just refreshes the
     * view manager, whatever its arguments.
     */
    private OnFamilyCompleteListener mOnFamilyCompleteListener = new OnFamilyCompleteListener() {
        @Override
        public void onFamilyUpdated(final long homeId, final String name, final double lat, final double lon, final String geoName, final List<String> roomNames) {
            mHomeListViewManager.onFamilyUpdated();
        }
    };

    /**
     * Leaving a family triggers a fresh model request for the available families.
     */
    private OnLeaveFamilyListener mOnLeaveFamilyListener = new OnLeaveFamilyListener() {

        @Override
        public void onLeaveFamily(final long homeId) {
            requestAvailableFamilies();
        }
    };

    /**
     * Order matters: the view manager and router exist before the family observer is registered,
     * because its callbacks call into them, and the permission helper is built before the model
     * that takes it. The fragment must be attached, since getActivity supplies mActivity.
     */
    public HomePagePresenter(Fragment fragment, IHomeListView iHomeListView) {
        super(fragment.getContext());
        TuyaSdk.getEventBus().register(this);
        mActivity = fragment.getActivity();
        mFragment = fragment;
        mHomeListViewManager = new HomeListViewManager();
        // The fragment's own view is registered under home id 0 with no room filter.
        mHomeListViewManager.registerListener(0, iHomeListView, null);

        mRouterPresenter = new RouterPresenter(mActivity);
        //业务辅助权限
        mCheckPermission = new PermissionHelper(mActivity);

        // The model gets this presenter's handler, so its results come back as messages to
        // handleMessage.
        mModel = new HomepageModel(fragment.getContext(), mActivity, mHandler, mCheckPermission);

        mAbsPanelCallerService = (AbsPanelCallerService) MicroServiceManager.getInstance().findServiceByInterface(AbsPanelCallerService.class.getName());
        mCustomPanelCallerService = (AbsCustomPanelService) MicroServiceManager.getInstance().findServiceByInterface(AbsCustomPanelService.class.getName());
        // When the family service exists, the observer is hooked up and skill tips are checked
        // once for the home that is current at construction.
        mAbsFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        if (mAbsFamilyService != null) {
            mAbsFamilyService.registerFamilyShiftObserver(mOnFamilyChangeExObserver);
            checkSkillTips(mAbsFamilyService.getCurrentHomeId());
        }

        mAbsDeviceService = (AbsDeviceService) MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
        mAbsFamilyBusinessService = (AbsFamilyBusinessService) MicroServiceManager.getInstance().findServiceByInterface(
                AbsFamilyBusinessService.class.getName());
        if (mAbsFamilyBusinessService != null) {
            mAbsFamilyBusinessService.registerFamilyCompleteListener(mOnFamilyCompleteListener);
            mAbsFamilyBusinessService.registerLeaveFamilyListener(mOnLeaveFamilyListener);
        }
        // A detected language change is reported as a stat event whose id string is passed through
        // unchanged.
        boolean changed = LangChangeDetector.isLanguageChanged(mActivity);
        L.d(TAG, "app language changed : " + changed);
        if (changed) {
            StatUtil.setStatEvent("4f472f9159e7fb624bc1dc388fe0951f");
        }
        // 插入自定义点击事件
        if (mCustomPanelCallerService != null) {
            // The custom panel service may supply a first-device click handler, which is inserted
            // into the panel caller with the true flag.
            BaseClickDeal dealer = mCustomPanelCallerService.generateFirstDeviceClickDeal();
            if (dealer != null) {
                mAbsPanelCallerService.insertFirstClickDeal(true, dealer);
            }
        }
    }

    /**
     * Returns true for each id handled here; other ids fall through to the base presenter.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            case WHAT_JUMP_GROUP_PAGE:
                // msg.obj holds the boxed Long group id set in onEvent(JumpToGroupPageEvent); the
                // cast unboxes it.
                jumpToGroupPage((long) msg.obj);
                break;
            case 9099:
                L.d(TAG, "MSG_SHOW_ENERGY_MANAGEMENT ");
                // Energy entrance recheck, guarded the same way as in onResume.
                if (mEnergyManagementApi != null && mAbsFamilyService != null && mAbsFamilyService.getCurrentHomeId() != 0) {
                    mEnergyManagementApi.checkHomeEnergyManagementEntrance(mAbsFamilyService.getCurrentHomeId(), null);
                }
                break;
            case 9094:
                // msg.obj must be a Boolean here and in the next case; a null would throw on
                // unboxing.
                mHomeListViewManager.updateToolbar((Boolean) msg.obj);
                break;
            case 9095:
                mHomeListViewManager.updateDashboard((Boolean) msg.obj);
                break;
            case 9098:
                mHomeListViewManager.startDeviceDiscovery();
                break;
            case 9092:
                // 未选择过禁止蓝牙上报位置时，申请定位权限
                if (!MmkvHelper.getBoolean2("HAS_CHOOSE_PROHIBIT_BLE_LOCATE")) {
                    // Requested through the fragment, so the permission result is delivered to it
                    // with code 222.
                    mCheckPermission.requestPermissionFromFragment(mFragment, Manifest.permission.ACCESS_FINE_LOCATION, REQUEST_CODE_FOR_PERMISSION);
                }
                break;
            case 9097:
                // The instanceof check turns a null or foreign payload into a no-op that still
                // counts as handled.
                if (msg.obj instanceof ConfigBean) {
                    ConfigBean configBean = (ConfigBean) msg.obj;
                    // All values are persisted before reloadConfig is called on the custom panel
                    // service.
                    StorageHelper.setBooleanValue(IPC_SWITCH, configBean.isIpcSwitch());
                    StorageHelper.setIntValue(IPC_THRESHOLD, configBean.getIpcThreshold());

                    StorageHelper.setStringValue(AUTH_GUIDE_CATEGORY, configBean.getAuthGuideCategory());
                    StorageHelper.setStringValue(AUTH_GUIDE_URL, configBean.getAuthGuideUrl());
                    MmkvHelper.putString2(GROUP_GUIDE_URL, configBean.getDeviceGroupGuideUrl());
                    MmkvHelper.putString2(PANEL_COMMON_CONFIG, configBean.getPanelCommonConfig());
                    if (mCustomPanelCallerService != null) {
                        mCustomPanelCallerService.reloadConfig();
                    }
                }
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    /**
     * Shows the IPC preview only when the switch is on, the threshold is nonzero and at least
     * threshold non-shared items have category sp; counting stops once the threshold is reached.
     * Example: threshold 2 with items sp, shared sp, sp gives a count of 2 and a visible preview;
     * with only one unshared sp it stays hidden.
     */
    private void getIpcCount(List<HomeItemUIBean> groupRoomBeanList) {
        boolean ipcSwitch = StorageHelper.getBooleanValue(IPC_SWITCH);
        int ipcThreshold = StorageHelper.getIntValue(IPC_THRESHOLD, 0);
        if (ipcSwitch && ipcThreshold != 0) {
            int ipcCount = 0;
            if (groupRoomBeanList != null) {
                for (HomeItemUIBean bean : groupRoomBeanList) {
                    // Items without a category and shared items are skipped before the category
                    // test.
                    if (bean.getCategory() == null) {
                        continue;
                    }
                    if (bean.isShared()) {
                        continue;
                    }
                    if (TextUtils.equals(bean.getCategory(), "sp")) {
                        ipcCount++;
                        if (ipcCount >= ipcThreshold) {
                            break;
                        }
                    }
                }
            }
            if (ipcCount >= ipcThreshold) {
                mHomeListViewManager.setIpcPreviewVisible(true);
            } else {
                mHomeListViewManager.setIpcPreviewVisible(false);
            }
        } else {
            mHomeListViewManager.setIpcPreviewVisible(false);
        }
    }

    private void jumpToGroupPage(long groupId) {
        // Looks the group up in the SDK data cache; an unknown id does nothing.
        GroupBean bean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        if (bean != null) {
            openItemPanel(bean);
        }
    }

    /**
     * 无网络时点击屏幕，跳转到 帮助类界面
     */
    public void onNetWorkErrorClick() {
        mRouterPresenter.gotoNetCheck();
    }

    @Override
    public void onEvent(NetWorkStatusEventModel netWorkStatusEventModel) {
        netStatusCheck(netWorkStatusEventModel.isAvailable());
    }

    private void netStatusCheck(boolean isNetworkAvaiable) {
        mHomeListViewManager.onNetworkStatusChange(isNetworkAvaiable);
    }

    public void onSpeechClick() {
        StatUtil.setStatEvent("d077b17f40473eecb363881a6404faec");
        mRouterPresenter.gotoSpeech();
    }

    public void onNotifyPullRefresh() {
        mRouterPresenter.onNotifyPullRefresh();
    }

    public void queryDeviceAllowMaxNum() {
        mModel.queryDeviceAllowMaxNum();
    }

    public void onHeaderClicked() {
        mRouterPresenter.gotoPersonalInfo();
    }

    /**
     * Takes Object so groups and devices share one entry; groups pass the model's admin flag,
     * devices do not, and other types are ignored.
     */
    private void openItemPanel(Object bean) {
        if (bean == null || mAbsPanelCallerService == null) {
            return;
        }
        if (bean instanceof GroupBean) {
            GroupBean groupBean = (GroupBean) bean;
            mAbsPanelCallerService.goPanel(mActivity, groupBean, mModel.isInCurrentFamilyAdmin());
        } else if (bean instanceof DeviceBean) {
            mAbsPanelCallerService.goPanel(mActivity, (DeviceBean) bean);
        }
    }

    /**
     * Panel opening from the event goes through the check-and-tip variant with the event's device
     * id and extras.
     */
    public void onEventMainThread(DevControlPanelOpenedEvent devControlPanelOpenedEvent) {
        if (mAbsPanelCallerService != null) {
            mAbsPanelCallerService.goPanelWithCheckAndTip(mActivity, devControlPanelOpenedEvent.getDevId(), devControlPanelOpenedEvent.getExtras());
        }
    }

    public void requestConfig() {
        mModel.requestConfig();
    }


    /**
     * Reads network state directly instead of waiting for a network event, then rechecks both
     * entrances for a nonzero current home.
     */
    public void onResume() {
        netStatusCheck(NetworkUtil.isNetworkAvailable(mActivity));
        if (mSecurityApi != null && mAbsFamilyService != null && mAbsFamilyService.getCurrentHomeId() != 0) {
            mSecurityApi.checkHomeSecurityEntrance(mAbsFamilyService.getCurrentHomeId(), null);
        }

        if (mEnergyManagementApi != null && mAbsFamilyService != null && mAbsFamilyService.getCurrentHomeId() != 0) {
            mEnergyManagementApi.checkHomeEnergyManagementEntrance(mAbsFamilyService.getCurrentHomeId(), null);
        }
    }

    /**
     * Calls cancel on the panel caller service whenever the page pauses.
     */
    public void onPause() {
        if (mAbsPanelCallerService != null) {
            mAbsPanelCallerService.cancel();
        }
    }

    /**
     * Only the create-first-family request is handled; a -2 cancel result finishes all activities,
     * and other codes or results are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CREATE_FIRST_FAMILY:
                if (resultCode == RESULT_CANCEL) {
                    ActivityStackManager.finishAllActivities();
                }
                break;
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    /**
     * Reverses the constructor and setter registrations: device listener, family observer, family
     * business listeners and the event bus; the model is cast to BaseModel to be destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mAbsPanelCallerService) {
            mAbsPanelCallerService.onDestroy();
        }
        if (null != mAbsDeviceService) {
            mAbsDeviceService.unregisterDeviceServiceListener(onDeviceServiceListener);
        }
        if (null != mModel) {
            ((BaseModel) mModel).onDestroy();
        }

        if (mAbsFamilyService != null) {
            mAbsFamilyService.unRegisterFamilyShiftObserver(mOnFamilyChangeExObserver);
        }

        if (mAbsFamilyBusinessService != null) {
            mAbsFamilyBusinessService.unregisterFamilyCompleteListener(mOnFamilyCompleteListener);
            mAbsFamilyBusinessService.unregisterLeaveFamilyListener(mOnLeaveFamilyListener);
        }

        TuyaSdk.getEventBus().unregister(this);
    }

    /**
     * 提供给 service 注册刷新视图的接口
     */
    void registerExHomeView(long homeId, IHomeListView iHomeListView, IRoomFilter roomFilter) {
        // Extra views are keyed by home id, and unregisterExHomeView removes them by the same id.
        mHomeListViewManager.registerListener(homeId, iHomeListView, roomFilter);
    }

    /**
     * The family name comes from the family service and the IPC preview count from the model's own
     * item list.
     */
    public void updateData(List<RoomUIBean> roomList, List<HomeItemUIBean> groupRoomBeanList) {
        if (mAbsFamilyService != null) {
            mHomeListViewManager.updateFamilyName(mAbsFamilyService.getCurrentHomeName());
        }
        getIpcCount(mModel.getHomeUIBeanList());
    }

    public void onEvent(JumpToGroupPageEvent eventObject) {
        // The jump is posted through the handler with a 1000 ms delay instead of running here.
        Message msg = Message.obtain();
        msg.obj = eventObject.getGroupId();
        msg.what = WHAT_JUMP_GROUP_PAGE;
        mHandler.sendMessageDelayed(msg, HANLDER_DELAY_MILLIS);
    }

    public void onEvent(PersonalInfoChangedEvent event) {
        mHomeListViewManager.updateHeadPic();
    }

    void unregisterExHomeView(long homeId) {
        mHomeListViewManager.unregisterListener(homeId);
    }

    public void requestAvailableFamilies() {
        mModel.requestAvailableFamilies();
    }

    /**
     * Falls back to false when no model exists.
     */
    public boolean isInCurrentFamilyAdmin() {
        if (mModel != null) {
            return mModel.isInCurrentFamilyAdmin();
        } else {
            return false;
        }
    }

    /**
     * 获取设备允许的最大数量
     */
    public long getDeviceAllowMaxNum() {
        // Returns the model's reached-the-limit number.
        return mModel.getReachedTheLimitNum();
    }

    /**
     * Destroys the family service itself, unlike onDestroy, which only unregisters the observer.
     */
    public void destroyFamilyService() {
        if (mAbsFamilyService != null) {
            mAbsFamilyService.onDestroy();
        }
    }

    @Override
    public void setSecurityApi(SecurityApi securityApi) {
        // A non-null API registers the device listener, so device changes recheck the entrance.
        mSecurityApi = securityApi;
        if (securityApi != null && mAbsDeviceService != null) {
            mAbsDeviceService.registerDeviceServiceListener(onDeviceServiceListener);
        }
    }

    @Nullable
    @Override
    public SecurityApi getSecurityApi() {
        return mSecurityApi;
    }

    @Override
    public void onSecurityClick() {
        // The click is ignored without a current home, that is, when the id is 0.
        if (mSecurityApi != null && mAbsFamilyService != null && 0 != mAbsFamilyService.getCurrentHomeId()) {
            mSecurityApi.gotoHomeSecurity(mFragment.getContext());
        }
    }

    @Override
    public void setEnergyManagementApi(@Nullable EnergyManagementApi energyManagementApi) {
        // Same registration rule as setSecurityApi, using the same device listener.
        mEnergyManagementApi = energyManagementApi;
        if (energyManagementApi != null && mAbsDeviceService != null) {
            mAbsDeviceService.registerDeviceServiceListener(onDeviceServiceListener);
        }
    }

    @Nullable
    @Override
    public EnergyManagementApi getEnergyManagementApi() {
        return mEnergyManagementApi;
    }

    @Override
    public void onEnergyManagementClick() {
        if (mEnergyManagementApi != null && mAbsFamilyService != null && 0 != mAbsFamilyService.getCurrentHomeId()) {
            // Passes the fragment's activity, whereas the security click passes the fragment's
            // context.
            mEnergyManagementApi.gotoHomeEnergyManagement(mFragment.getActivity());
        }
    }
}
