/*
 * Drives a device or group settings screen. The constructor reads the ids from the launch intent
 * and reads the admin flag once. updateData reads the room, asks for a device's firmware status,
 * and only then calls loadMenuData, which hands the use-case manager's rows to the view. mGroupId
 * decides between the group path and the device path, and mOtaStatus carries the firmware state
 * into the menu build. handleMessage routes the results coming back from elsewhere into toasts,
 * title changes, reloads or closing the screen.
 */
package com.tuya.smart.panel.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.panel.base.view.plug.header.HeaderUIDelegate;
import com.tuya.smart.panel.base.view.plug.header.HeaderViewBean;
import com.tuya.smart.panel.base.view.plug.horizontalList.HorizontalListBean;
import com.tuya.smart.panel.base.view.plug.horizontalList.HorizontalUIDelegate;
import com.tuya.smart.panel.newota.manager.OTABaseCheckManager;
import com.tuya.smart.panel.usecase.panelmore.bean.ShareInfoBean;
import com.tuya.smart.panel.usecase.panelmore.manager.DataTransferManager;
import com.tuya.smart.panel.usecase.panelmore.manager.PanelMoreUseCaseManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.plug.empty.EmptyDelegate;
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.tuya.smart.uispec.list.plug.text.button.ButtonTextUIDelegate;
import com.tuya.smart.uispec.list.plug.text.clickable.ClickableTextUIDelegate;
import com.tuya.smart.uispec.list.plug.text.subheading.SubHeadingDelegate;
import com.tuya.smart.uispec.list.plug.text.subtitle.SubTitleClickableUIDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the device and group "more" settings presenters: reads the panel extras, knows the
 * room and the admin flag, builds the menu through PanelMoreUseCaseManager and shows it, and
 * handles the common messages (1011 toast, 1012 new title, 1013 removed, 1017/1018 share info).
 */
public abstract class PanelMorePresenter extends BasePresenter {

    public static final String TAG = "PanelMorePresenter";
    public static final String EXTRA_PANEL_DEV_ID = "extra_panel_dev_id";
    public static final String EXTRA_PANEL_NAME = "extra_panel_name";
    public static final String EXTRA_PANEL_GROUP_ID = "extra_panel_group_id";
    public static final String EXTRA_PANEL_MORE_TYPE = "extra_panel_more_type";
    public static final String EXTRA_IS_GROUP = "extra_is_group";
    public static final String NOT_FINISH_BEFORE_ACTIVITY = "not_finish_before_activity";

    /** Told when the device's info (name, room) changed on this screen. */
    public interface DevInfoChangeListener {
        void onDevInfoChange(String devId);
    }

    protected Context mContext;
    protected IPanelMoreView mView;
    protected String mDevId;
    /**
     * -1 marks a device screen, and isGroup tests for exactly this value.
     */
    protected long mGroupId;
    protected String mPanelName;
    /**
     * Read only in the constructor, so a role change while the screen is open is not seen here.
     */
    protected boolean isAdmin;
    /**
     * Set only by getRoomBaseInfo, which must run before these are used.
     */
    protected long currentRoomId;
    protected String currentRoomName;
    /**
     * -1 means no firmware news, 0 means an upgrade is offered and 1 means an upgrade is running;
     * loadMenuData passes the value as it stands at call time.
     */
    protected int mOtaStatus = -1;
    protected PanelMoreUseCaseManager mPanelMoreUseCaseManager;

    public PanelMorePresenter(Context context, Intent intent, IPanelMoreView view) {
        mContext = context;
        mView = view;
        if (intent != null) {
            mDevId = intent.getStringExtra(EXTRA_PANEL_DEV_ID);
            mPanelName = intent.getStringExtra(EXTRA_PANEL_NAME);
            // A missing group extra defaults to -1, which makes this a device screen.
            mGroupId = intent.getLongExtra(EXTRA_PANEL_GROUP_ID, -1L);
        } else {
            // Without an intent, mDevId also stays null, so loadMenuData later logs and stops.
            mGroupId = -1L;
        }
        mPanelMoreUseCaseManager = new PanelMoreUseCaseManager(context);
        isAdmin = readIsAdmin();
        // The header and third-party control rows become the beans this screen's delegates draw.
        DataTransferManager.getInstance().register(HeaderViewBean.TRANSFER);
        DataTransferManager.getInstance().register(HorizontalListBean.TRANSFER);
    }

    /**
     * Answers false when no family service is registered or the current home's bean is not cached;
     * otherwise it answers that bean's admin flag.
     */
    private static boolean readIsAdmin() {
        AbsFamilyService familyService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        if (familyService == null) {
            return false;
        }
        HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(familyService.getCurrentHomeId());
        return homeBean != null && homeBean.isAdmin();
    }

    public String getDevId() {
        return mDevId;
    }

    protected boolean isGroup() {
        return mGroupId != -1L;
    }

    /** Reads the room of the group (for a group screen) or of the device into currentRoomId / currentRoomName. */
    public void getRoomBaseInfo() {
        RoomBean roomBean = isGroup()
                ? TuyaHomeSdk.getDataInstance().getGroupRoomBean(mGroupId)
                : TuyaHomeSdk.getDataInstance().getDeviceRoomBean(mDevId);
        // With no room found, both fields are reset to 0 and "", so an older room is not kept.
        if (roomBean != null) {
            currentRoomId = roomBean.getRoomId();
            currentRoomName = roomBean.getName();
        } else {
            currentRoomId = 0L;
            currentRoomName = "";
        }
    }

    /** Builds the menu (for the group when this is a group screen) and shows it. */
    public void loadMenuData(String name, String room) {
        // A group's numeric id goes in as decimal text, e.g. 4021 becomes "4021".
        String id = isGroup() ? String.valueOf(mGroupId) : mDevId;
        if (id == null) {
            L.e(TAG, "loadMenuData: no device or group id");
            return;
        }
        mPanelMoreUseCaseManager.getMenuList(id, name, room, mOtaStatus, new ITuyaResultCallback<List<IUIItemBean>>() {
            @Override
            public void onSuccess(List<IUIItemBean> result) {
                if (mView != null) {
                    // A null result becomes an empty list, so the view clears its rows instead of
                    // receiving null.
                    mView.updateItemList(result != null ? result : new ArrayList<IUIItemBean>());
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // On error the view keeps whatever rows it already shows.
                L.e(TAG, "getMenuList " + errorCode + " " + errorMessage);
            }
        });
    }

    /** The current name of the group or device (the panel name when it is not cached). */
    protected String currentName() {
        if (isGroup()) {
            GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
            // Falls back to mPanelName, which message 1012 can replace.
            return groupBean != null ? groupBean.getName() : mPanelName;
        }
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        return deviceBean != null ? deviceBean.getName() : mPanelName;
    }

    /** Reloads the menu; for a device, after its firmware is checked (mOtaStatus 0: an offer waits, 1: upgrading). */
    public void updateData() {
        // Must come first: every branch below passes currentRoomName to loadMenuData.
        getRoomBaseInfo();
        // Groups, and devices without an id, skip the firmware check, so mOtaStatus keeps its last
        // value (-1 unless a check has already run).
        if (isGroup() || mDevId == null) {
            loadMenuData(currentName(), currentRoomName);
            return;
        }
        OTABaseCheckManager.check(mContext, mDevId, new OTABaseCheckManager.ICheckResult() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> upgradeList, OTABaseCheckManager.CheckStatusEnum status) {
                // HAS_UPGRADE maps to 0, UPGRADING maps to 1, and every other status maps to -1.
                mOtaStatus = status == OTABaseCheckManager.CheckStatusEnum.HAS_UPGRADE ? 0
                        : status == OTABaseCheckManager.CheckStatusEnum.UPGRADING ? 1 : -1;
                loadMenuData(currentName(), currentRoomName);
            }

            @Override
            public void onError(String code, String error) {
                // A failed check leaves mOtaStatus unchanged, but the menu still loads.
                loadMenuData(currentName(), currentRoomName);
            }
        });
    }

    public void initData() {
        updateData();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result reloads; a cancelled child screen leaves the menu as it is.
        if (resultCode == Activity.RESULT_OK) {
            updateData();
        }
    }

    public void onItemClick(int position) {
    }

    /** The list delegates of the menu rows; rows report clicks to this presenter when it listens for them. */
    public List<BaseUIDelegate<?, ?>> generateDelegateList() {
        // The presenter becomes the click listener only when a subclass implements
        // OnTextItemClickListener; otherwise the clickable delegates get null.
        OnTextItemClickListener listener = this instanceof OnTextItemClickListener ? (OnTextItemClickListener) this : null;
        List<BaseUIDelegate<?, ?>> list = new ArrayList<>();
        ClickableTextUIDelegate clickable = new ClickableTextUIDelegate(mContext);
        clickable.setOnTextItemClickListener(listener);
        list.add(clickable);
        SubTitleClickableUIDelegate subTitle = new SubTitleClickableUIDelegate(mContext);
        subTitle.setOnTextItemClickListener(listener);
        list.add(subTitle);
        HeaderUIDelegate header = new HeaderUIDelegate(mContext);
        header.setOnTextItemClickListener(listener);
        list.add(header);
        // The sub-heading, horizontal-list and empty delegates get no click listener.
        list.add(new SubHeadingDelegate(mContext));
        // Gets mDevId as it stands, which may be null.
        list.add(new HorizontalUIDelegate(mContext, mDevId));
        ButtonTextUIDelegate button = new ButtonTextUIDelegate(mContext);
        button.setOnTextItemClickListener(listener);
        list.add(button);
        list.add(new EmptyDelegate(mContext));
        return list;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1011:
                if (mView != null) {
                    // arg1 is handed to the view as a string resource id.
                    mView.showToast(msg.arg1);
                }
                break;
            case 1012:
                // The title changes only when the payload is a Result wrapping a String, but the
                // menu reloads in every case.
                if (msg.obj instanceof Result && ((Result) msg.obj).getObj() instanceof String) {
                    mPanelName = (String) ((Result) msg.obj).getObj();
                    if (mView != null) {
                        mView.updateTitle(mPanelName);
                    }
                }
                updateData();
                break;
            case 1013:
                if (mView != null) {
                    mView.finishActivity();
                }
                break;
            case 1017:
                // The sharer's name is the "shared from" row's subtitle.
                if (msg.obj instanceof Result && ((Result) msg.obj).getObj() instanceof ShareInfoBean) {
                    // The room is re-read because loadMenuData takes it as a parameter; the
                    // sharer's name goes in place of the device name.
                    getRoomBaseInfo();
                    loadMenuData(((ShareInfoBean) ((Result) msg.obj).getObj()).getName(), currentRoomName);
                }
                break;
            case 1018:
                // This message is only logged; the menu is not rebuilt.
                L.e(TAG, "share info not available");
                break;
            default:
                break;
        }
        // Every message, handled here or not, also reaches the base class, whose answer is
        // returned.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base class's teardown, so the use-case manager is released last.
        mPanelMoreUseCaseManager.onDestroy();
    }
}
