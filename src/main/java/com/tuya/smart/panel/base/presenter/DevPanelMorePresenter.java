/*
 * Drives a single device's "more" menu. Taps arrive in onItemClick and are routed to dialogs, SDK
 * calls or other screens, and results reach the screen as handler messages 1011 to 1013, 1017 and
 * 1018. One ITuyaDevice, held in mDevice, is created in the constructor and recreated by
 * updateDataTool, and its listener rebuilds the menu when the device info changes. The presenter
 * stays registered on the SDK event bus from construction until onDestroy, which also drops the
 * listener and the device instance. Rename and position act only when the inherited admin flag is
 * set.
 */
package com.tuya.smart.panel.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.network.error.api.NetworkErrorHandler;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.action.DeviceServiceManager;
import com.tuya.smart.panel.base.activity.ConfigPositionActivity;
import com.tuya.smart.panel.base.activity.DevBaseInfoActivity;
import com.tuya.smart.panel.base.event.SelfRemove;
import com.tuya.smart.panel.base.utils.LoginUtil;
import com.tuya.smart.panel.base.utils.PanelUtils;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.panel.newota.activity.OTAUpdateActivity;
import com.tuya.smart.panel.usecase.panelmore.bean.RemoveEnum;
import com.tuya.smart.panel.usecase.panelmore.bean.ShareInfoBean;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.tuya.smart.uispec.list.plug.text.TextBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.event.model.CloseBeforeActivityEvent;
import com.syteno.stencil.helper.MessageHelper;

/**
 * Presenter of a single device's "more" settings screen: rename, remove (or leave a share),
 * firmware check, groups, position, base info and feedback.
 */
public class DevPanelMorePresenter extends PanelMorePresenter implements OnTextItemClickListener {

    /**
     * Each replacement destroys the previous instance first, so only the newest one keeps a
     * listener.
     */
    protected ITuyaDevice mDevice;

    public DevPanelMorePresenter(Context context, Intent intent, IPanelMoreView view) {
        super(context, intent, view);
        updateDataTool();
        // Registration lets onEvent receive CloseBeforeActivityEvent; onDestroy undoes it.
        TuyaSdk.getEventBus().register(this);
    }

    /** (Re)creates the device instance and reloads the menu when the device's info changes. */
    public void updateDataTool() {
        if (mDevice != null) {
            mDevice.onDestroy();
        }
        mDevice = TuyaHomeSdk.newDeviceInstance(mDevId);
        mDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
            }

            @Override
            public void onRemoved(String devId) {
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
            }

            @Override
            public void onDevInfoUpdate(String devId) {
                // Reads the cached bean again; if the device is no longer in the cache, nothing is
                // reloaded.
                DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                if (device != null) {
                    // getRoomBaseInfo is called before loadMenuData, which takes currentRoomName
                    // as it stands at that moment.
                    getRoomBaseInfo();
                    loadMenuData(device.getName(), currentRoomName);
                }
            }
        });
    }

    /** Loads the menu; for a device shared with this account, also who shared it (1017 / 1018). */
    @Override
    public void initData() {
        super.initData();
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        // Boolean.TRUE.equals treats a null share flag as not shared.
        if (deviceBean != null && Boolean.TRUE.equals(deviceBean.getIsShare())) {
            mPanelMoreUseCaseManager.getShareDevFromInfo(mDevId, new ITuyaResultCallback<ShareInfoBean>() {
                @Override
                public void onSuccess(ShareInfoBean result) {
                    // The sharer info is wrapped in a Result as the message object, while an error
                    // sends 1018 with no payload.
                    mHandler.sendMessage(MessageHelper.createMessageWithObj(1017, new Result(result)));
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    mHandler.sendEmptyMessage(1018);
                }
            });
        }
    }

    public void onEvent(CloseBeforeActivityEvent event) {
        // When another screen asks earlier activities to close, this closes the menu's own screen.
        mView.finishActivity();
    }

    protected void checkUpdate() {
        OTAUpdateActivity.gotoOTAActivity((Activity) mContext, mDevId, false);
    }

    protected void gotoAddGroup() {
        Bundle bundle = new Bundle();
        bundle.putString("devId", mDevId);
        // The device id goes in the bundle under "devId" for the "add_wifi_standard_group" route.
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "add_wifi_standard_group").putExtras(bundle));
    }

    protected void renameTitle(final String name) {
        mDevice.renameDevice(name, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                NetworkErrorHandler.showErrorTip(mContext, code, mContext.getString(R.string.fail) + " " + error);
            }

            @Override
            public void onSuccess() {
                // The device-list service is told first, and then 1012 carries the new name to the
                // handler.
                DeviceServiceManager.onDeviceNameChanged(mDevId, name);
                mHandler.sendMessage(MessageHelper.createMessageWithObj(1012, new Result(name)));
            }
        });
    }

    protected void showRenameDialog() {
        FamilyDialogUtils.showInputNotEmptyDialog((Activity) mContext, mContext.getString(R.string.rename), "", "", mPanelName,
                mContext.getString(R.string.save), mContext.getString(R.string.cancel), new FamilyDialogUtils.SaveListener() {
                    @Override
                    public boolean onConfirm(String name) {
                        // A blank or whitespace-only name sends 1011 with the "name is null"
                        // string id and returns false without renaming. Any other name is passed
                        // on untrimmed.
                        if (name.trim().isEmpty()) {
                            mHandler.sendMessage(MessageHelper.createMessageWithArg(1011, com.syteno.stencil.R.string.device_name_is_null));
                            return false;
                        }
                        renameTitle(name);
                        return true;
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    protected void showUnBindDialog() {
        FamilyDialogUtils.showDefaultConfirmAndCancelDialog((Activity) mContext, R.string.ty_simple_confirm_title,
                R.string.device_confirm_remove, new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        unBindDevice();
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    protected void showUnBindShareDeviceDialog() {
        FamilyDialogUtils.showDefaultConfirmAndCancelDialog((Activity) mContext, R.string.ty_simple_confirm_title,
                R.string.device_confirm_removeshare, new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        unBindShareDevice();
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    private IResultCallback removedCallback() {
        return new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // Loading is hidden first on both outcomes.
                mView.hideLoading();
                NetworkErrorHandler.showErrorTip(mContext, code, mContext.getString(R.string.fail) + " " + error);
            }

            @Override
            public void onSuccess() {
                mView.hideLoading();
                // Success notifies the device-list service and then sends 1013.
                DeviceServiceManager.onDeviceRemoved(mDevId);
                mHandler.sendEmptyMessage(1013);
            }
        };
    }

    /** Removes the device; SelfRemove goes first so the panel does not report the removal as foreign. */
    protected void unBindDevice() {
        mView.showLoading();
        TuyaSdk.getEventBus().post(new SelfRemove());
        mDevice.removeDevice(removedCallback());
    }

    /** Leaves a device shared with this account (it goes from the account's home). */
    protected void unBindShareDevice() {
        mView.showLoading();
        TuyaSdk.getEventBus().post(new SelfRemove());
        // Uses a fresh device instance for this id rather than mDevice, with the same outcome
        // handling as removing an owned device.
        TuyaHomeSdk.newDeviceInstance(mDevId).removeDevice(removedCallback());
    }

    private void gotoDevBaseInfoActivity() {
        Intent intent = new Intent(mContext, DevBaseInfoActivity.class);
        // The device id is put under "intent_devid", alongside the current panel name.
        intent.putExtra("intent_devid", mDevId);
        intent.putExtra(EXTRA_PANEL_NAME, mPanelName);
        ((Activity) mContext).startActivity(intent);
    }

    private void gotoConfigDevPosition() {
        Intent intent = new Intent(mContext, ConfigPositionActivity.class);
        intent.putExtra("intent_action_deviceid", mDevId);
        // currentRoomId lets the position screen check the current room, and request code 1006
        // identifies its result when it returns.
        intent.putExtra("intent_action_roomid", currentRoomId);
        ((Activity) mContext).startActivityForResult(intent, 1006);
    }

    @Override
    public void onItemClick(TextBean itemBean) {
        int id = itemBean.getId();
        if (id == R.id.action_rename) {
            // Without admin rights the tap does nothing.
            if (isAdmin) {
                showRenameDialog();
            }
        } else if (id == R.id.action_unconnect) {
            // The item's tag chooses between removing an owned device and leaving a share; any
            // other tag does nothing.
            RemoveEnum removeEnum = RemoveEnum.to(itemBean.getTag());
            if (removeEnum == RemoveEnum.REMOVE_DEVICE) {
                showUnBindDialog();
            } else if (removeEnum == RemoveEnum.REMOVE_SHARE) {
                showUnBindShareDeviceDialog();
            }
        } else if (id == R.id.action_check_update) {
            checkUpdate();
        } else if (id == R.id.action_add_group) {
            gotoAddGroup();
        } else if (id == R.id.rl_panel_edit_device_rl || id == R.id.action_dev_info) {
            gotoDevBaseInfoActivity();
        } else if (id == R.id.action_dev_position) {
            if (isAdmin) {
                gotoConfigDevPosition();
            }
        } else if (id == R.id.action_feedback) {
            // Guests are sent to the guest info screen instead of feedback.
            if (LoginUtil.isGuest()) {
                LoginUtil.gotoGuestInfo(mContext);
            } else {
                PanelUtils.gotoFeedbackActivity2(mContext, mDevId, mPanelName);
            }
        } else if (id == R.id.action_smart_and_auto) {
            UrlRouter.execute(mContext, "syteNo://devManualAndSmart?devId=" + mDevId);
        } else if (id == R.id.action_goto_web && itemBean.getBundle() != null) {
            String url = itemBean.getBundle().getString("url");
            if (!TextUtils.isEmpty(url)) {
                UrlRouter.execute(UrlRouter.makeBuilder(mContext, "tuyaweb").putString("Uri", url).putString("Title", " "));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDevice != null) {
            // The listener is removed before the device instance is destroyed, and unregistering
            // from the bus ends onEvent delivery.
            mDevice.unRegisterDevListener();
            mDevice.onDestroy();
        }
        TuyaSdk.getEventBus().unregister(this);
    }
}
