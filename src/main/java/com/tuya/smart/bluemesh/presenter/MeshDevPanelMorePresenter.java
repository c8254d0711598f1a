/*
 * Backs the "more" settings screen of a single mesh sub-device: renaming, removal, firmware update
 * and group creation. updateDataTool loads the device bean from the SDK data cache and copies its
 * mesh id, category and product id into fields. It then builds a SIG mesh or plain Blue mesh
 * device instance, which renameTitle and unBindDevice use, so it must run before either. The
 * dialog methods collect the user's choice and pass it to those two methods, whose callbacks
 * report through toasts and messages to mHandler. onDestroy releases the mesh listener and
 * instance.
 */
package com.tuya.smart.bluemesh.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.action.DeviceServiceManager;
import com.tuya.smart.panel.base.event.SelfRemove;
import com.tuya.smart.panel.base.presenter.DevPanelMorePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.panel.newota.activity.OTAUpdateActivity;
import com.tuya.smart.panel.newota.manager.OTABaseCheckManager;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.bluemesh.IMeshDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.event.model.CloseBeforeActivityEvent;
import com.syteno.stencil.helper.MessageHelper;

import java.util.ArrayList;
import java.util.List;

public class MeshDevPanelMorePresenter extends DevPanelMorePresenter {
    /**
     * Mesh id of the device, filled by updateDataTool and passed on to the firmware and group
     * screens.
     */
    protected String mMeshId;
    /**
     * Cached device bean; it stays null until updateDataTool runs, and also when the SDK cache has
     * no entry for mDevId.
     */
    private DeviceBean mDevBean;
    private String mVendorId;
    private String mProductId;

    /**
     * Either a SIG mesh or a Blue mesh device instance, chosen in updateDataTool from the bean's
     * isSigMesh flag.
     */
    private ITuyaBlueMeshDevice mTuyaBlueMeshDevice;


    public MeshDevPanelMorePresenter(Context context, Intent intent, IPanelMoreView view) {
        super(context, intent, view);
    }

    @Override
    protected void checkUpdate() {
        // A successful check opens an update screen whatever upgradeList and status contain, and
        // onError shows nothing; mContext must be an Activity for the cast below.
        OTABaseCheckManager.check(mContext, mDevId, new OTABaseCheckManager.ICheckResult() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> upgradeList, OTABaseCheckManager.CheckStatusEnum status) {
                // SIG mesh devices with Wi-Fi go straight to OTAUpdateActivity; every other device
                // is routed to "update_firmware" with its device id, its mesh id and isNight set
                // to false.
                if (mDevBean != null && mDevBean.isSigMeshWifi()) {

                    OTAUpdateActivity.gotoOTAActivity((Activity) mContext, mDevId, false);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("devId", mDevId);
                    bundle.putString("meshId", mMeshId);
                    bundle.putBoolean("isNight", false);
                    UrlBuilder builder = new UrlBuilder(mContext, "update_firmware");
                    builder.putExtras(bundle);
                    UrlRouter.execute(builder);
                }

            }

            @Override
            public void onError(String code, String error) {
            }

        });
    }

    // Mesh groups use the local ids 8001-8008; returns whether any of them is still free.
    public boolean getEnableGroupId(String meshId) {
        List<GroupBean> groupBeans = TuyaHomeSdk.getDataInstance().getMeshGroupList(meshId);
        boolean enable_group_id = true;
        // A null or empty group list means no id is taken, so the result is true. Example: groups
        // with local ids 8001, 8003 and 9000 remove two entries (9000 is not in the set), leaving
        // six, so the result is true. The result is false only when all eight ids 8001 to 8008 are
        // used.
        if (groupBeans != null && groupBeans.size() != 0) {
            String[] local_ids = {"8001", "8002", "8003", "8004", "8005", "8006", "8007", "8008"};
            List<String> localIds = new ArrayList<>();
            for (int i = 0; i < 8; i++) {
                localIds.add(local_ids[i]);
            }
            for (GroupBean groupBean : groupBeans) {
                if (localIds.contains(groupBean.getLocalId())) {
                    // Each id is in the list once, so a second group with the same local id fails
                    // contains and changes nothing.
                    localIds.remove(groupBean.getLocalId());
                }
            }
            if (localIds.size() == 0) {
                enable_group_id = false;
            }
        }
        return enable_group_id;
    }

    @Override
    protected void gotoAddGroup() {

        ProductBean productBean = TuyaHomeSdk.getDataInstance().getProductBean(mProductId);
        // Returns silently when the product is not in the SDK cache, so no group screen opens.
        if (productBean == null)return;
        Bundle bundle = new Bundle();
        bundle.putString("devId", mDevId);
        bundle.putString("productId", mProductId);
        bundle.putString("meshId", mMeshId);
        bundle.putString("vendorId", mVendorId);
        // Products that support standard SIG groups go to "add_sigmesh_standard"; all others go to
        // "meshGroupAdd". Both get the same bundle of ids.
        if (productBean.isSupportSGroup()) {
            UrlRouter.execute(UrlRouter.makeBuilder(mContext, "add_sigmesh_standard")
                    .putExtras(bundle));
        } else {
            UrlRouter.execute(UrlRouter.makeBuilder(mContext, "meshGroupAdd")
                    .putExtras(bundle));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The mesh instance is null when updateDataTool never ran; the listener is unregistered
        // before the instance itself is destroyed.
        if (mTuyaBlueMeshDevice != null) {
            mTuyaBlueMeshDevice.unRegisterMeshDevListener();
            mTuyaBlueMeshDevice.onDestroy();
        }
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(CloseBeforeActivityEvent event) {
        // Any CloseBeforeActivityEvent closes this screen through the view.
        mView.finishActivity();
    }

    @Override
    protected void renameTitle(final String title_name) {
        // Relies on updateDataTool having set both mDevBean and mTuyaBlueMeshDevice; on success it
        // notifies DeviceServiceManager and hands a Result holding the new name to mHandler as
        // message 1012.
        mTuyaBlueMeshDevice.renameMeshSubDev(mDevBean.getDevId(), title_name, new IResultCallback() {
            @Override
            public void onError(String code, String errorMessage) {
                ToastUtil.shortToast(mContext, mContext.getString(com.syteno.stencil.R.string.fail) + " " + errorMessage);
            }

            @Override
            public void onSuccess() {
                ToastUtil.shortToast(mContext, mContext.getString(com.syteno.stencil.R.string.success));
                Result result = new Result(title_name);
                DeviceServiceManager.onDeviceNameChanged(mDevId, title_name);
                mHandler.sendMessage(MessageHelper.createMessageWithObj(1012, result));
            }
        });
    }

    @Override
    protected void showRenameDialog() {
        FamilyDialogUtils.simpleInputDialog((Activity) mContext, mContext.getString(R.string.rename), "", mPanelName,
                mContext.getString(R.string.cancel), mContext.getString(com.tuya.smart.bluemesh.R.string.save), new FamilyDialogUtils.InputDialogListener() {
                    @Override
                    public boolean onConfirm(String name) {
                        // The maximum length comes from an integer resource. A longer name sends
                        // message 1011 with the length tip, and an empty name sends 1011 with the
                        // null-name tip; both return false without renaming.
                        int limit = mContext.getResources().getInteger(R.integer.change_device_name_limit);
                        int warningTip = com.syteno.stencil.R.string.ty_modify_device_name_length_limit;
                        if (name.length() > limit) {
                            mHandler.sendMessage(MessageHelper.createMessageWithArg(1011, warningTip));
                            return false;
                        } else if (name.length() == 0) {
                            mHandler.sendMessage(MessageHelper.createMessageWithArg(1011, R.string.device_name_is_null));
                            return false;
                        } else {
                            // Only non-empty names within the limit get here. If the limit were
                            // 20, a 25-character name would stop at the first branch.
                            renameTitle(name);
                            return true;
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    protected void showUnBindDialog() {
        // Confirming calls unBindDevice; cancelling does nothing.
        FamilyDialogUtils.showConfirmAndCancelDialog((Activity) mContext,
                mContext.getResources().getString(R.string.ty_panel_confirm_unbind_device),
                mContext.getResources().getString(R.string.device_confirm_remove), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        unBindDevice();
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    @Override
    protected void showUnBindShareDeviceDialog() {
        // Confirming calls the inherited unBindShareDevice; cancelling does nothing.
        FamilyDialogUtils.showConfirmAndCancelDialog((Activity) mContext, mContext.getString(R.string.ty_simple_confirm_title), mContext.getString(R.string.device_confirm_removeshare),
                mContext.getString(R.string.ty_confirm), mContext.getString(R.string.ty_cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        unBindShareDevice();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    @Override
    protected void unBindDevice() {

        // Loading is shown and SelfRemove is posted on the event bus before removal starts, so the
        // event goes out even when the removal later fails.
        mView.showLoading();
        TuyaSdk.getEventBus().post(new SelfRemove());
        IResultCallback iResultCallback = new IResultCallback() {
            @Override
            public void onError(final String code, final String error) {

                // Both outcomes post to mHandler, so hiding the loading view and showing the toast
                // run on the handler's thread rather than on the SDK callback's thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.hideLoading();
                        ToastUtil.shortToast(mContext, mContext.getString(com.syteno.stencil.R.string.fail) + " " + error);
                    }
                });
            }

            @Override
            public void onSuccess() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.hideLoading();
                        ToastUtil.shortToast(mContext, com.syteno.stencil.R.string.device_has_unbinded);
                        // On success DeviceServiceManager learns of the removal before message
                        // 1013 is sent.
                        DeviceServiceManager.onDeviceRemoved(mDevId);
                        mHandler.sendEmptyMessage(1013);
                    }
                });
            }
        };

        // Virtual devices are removed through a plain device instance; real ones are removed as
        // mesh sub-devices through the mesh instance.
        if (mDevBean.isVirtual()) {
            TuyaHomeSdk.newDeviceInstance(mDevId).removeDevice(iResultCallback);
        } else {
            mTuyaBlueMeshDevice.removeMeshSubDev(mDevBean.getDevId(), iResultCallback);
        }
    }

    @Override
    public void updateDataTool() {

        // mDevice, inherited from the base presenter, is refreshed here along with the bean.
        mDevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        mDevice = TuyaHomeSdk.newDeviceInstance(mDevId);
        if (mDevBean != null) {
            mMeshId = mDevBean.getMeshId();
            mVendorId = mDevBean.getCategory();
            mProductId = mDevBean.getProductId();
        }

        // A null bean falls to the Blue mesh branch, with whatever mMeshId last held.
        if (mDevBean != null&&mDevBean.isSigMesh()) {
            mTuyaBlueMeshDevice = TuyaHomeSdk.newSigMeshDeviceInstance(mMeshId);
        } else {
            mTuyaBlueMeshDevice = TuyaHomeSdk.newBlueMeshDeviceInstance(mMeshId);
        }
        // A new listener is registered on each call. Of its callbacks, only onDevInfoUpdate does
        // anything.
        mTuyaBlueMeshDevice.registerMeshDevListener(new IMeshDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr, boolean online) {

            }

            @Override
            public void onRemoved(String devId) {

            }

            @Override
            public void onStatusChanged(List<String> onlines, List<String> offlines, String meshId) {

            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {

            }

            @Override
            public void onDevInfoUpdate(String devId) {

                // Updates for other devices in the mesh are ignored. For this device, the room
                // info is reloaded and the menu is rebuilt with the cached name and
                // currentRoomName.
                if (TextUtils.equals(devId, mDevId)) {
                    DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                    if (device != null) {
                        getRoomBaseInfo();
                        loadMenuData(device.getName(), currentRoomName);
                    }
                }
            }

            @Override
            public void onRawDataUpdate(byte[] data) {

            }
        });

    }
}
