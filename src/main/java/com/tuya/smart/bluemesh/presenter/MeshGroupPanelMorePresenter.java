/*
 * Backs the "more" settings screen of a mesh group: renaming, editing and dismissing it. The
 * constructor reads the mesh id, category and product id from the device bean for mDevId.
 * initGroup then picks a SIG mesh or Blue mesh group instance and the presenter registers on the
 * SDK event bus; onDestroy unregisters it. The rename and dismiss dialogs feed mGroup, whose
 * results reach the user as toasts and messages to mHandler. handleMessage adds a tip dialog for
 * one message code and then passes every message on to the base class.
 */
package com.tuya.smart.bluemesh.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.action.DeviceServiceManager;
import com.tuya.smart.panel.base.presenter.GroupPanelMorePresenter;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.event.EventPoster;
import com.syteno.stencil.event.model.CloseBeforeActivityEvent;
import com.syteno.stencil.callback.rename.RenameCallback;
import com.syteno.stencil.helper.MessageHelper;

public class MeshGroupPanelMorePresenter extends GroupPanelMorePresenter {

    /**
     * Message code that makes handleMessage show the "device has unbinded" tip dialog.
     */
    private static final int WHAT_BLE_REMOVE_SUCCESS = 1007;

    /**
     * Null when initGroup found no group bean, which is why renameTitle and the dismiss dialog
     * check it first.
     */
    private ITuyaBlueMeshGroup mGroup;
    private GroupBean groupBean;

    private String mMeshId;
    private String mVendorId;
    private String mProductId;

    public MeshGroupPanelMorePresenter(Context context, Intent intent, IPanelMoreView view) {
        super(context, intent, view);
        // mDevId comes from the base presenter; if the bean is missing, the mesh, vendor and
        // product fields stay null.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (deviceBean != null) {
            mMeshId = deviceBean.getMeshId();
            mVendorId = deviceBean.getCategory();
            mProductId = deviceBean.getProductId();
        }

        initGroup();
        TuyaSdk.getEventBus().register(this);
    }

    private void initGroup() {
        groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
        if (groupBean != null) {
            // The SIG mesh group type is chosen only when the SIG mesh registry holds a bean for
            // mMeshId; otherwise the Blue mesh group type is used.
            if (TuyaHomeSdk.getSigMeshInstance().getSigMeshBean(mMeshId) != null) {
                mGroup = TuyaHomeSdk.newSigMeshGroupInstance(mGroupId);
            } else {
                mGroup = TuyaHomeSdk.newBlueMeshGroupInstance(mGroupId);
            }
        } else {
            // When the group bean is missing, mGroup stays null. Later rename and dismiss calls
            // then only show this toast again.
            ToastUtil.shortToast(mContext, "group init fail");
        }
    }

    /**
     * On success it posts the group-name edit event, notifies DeviceServiceManager, shows a toast,
     * and sends a Result whose obj is the new name to mHandler as message 1012.
     */
    private void renameTitle(final String titleName) {
        if (mGroup == null) {
            ToastUtil.shortToast(mContext, "group init fail");
            return;
        }
        mGroup.renameGroup(titleName, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.e(PanelMorePresenter.TAG, "renameGroup onError " + code + "  " + error);
                ToastUtil.shortToast(mContext, mContext.getString(com.syteno.stencil.R.string.fail)
                        + " " + error);
            }

            @Override
            public void onSuccess() {
                L.e(PanelMorePresenter.TAG, "renameGroup success");
                EventPoster.groupNameEdit();
                DeviceServiceManager.onGroupNameChanged(mGroupId, titleName);
                ToastUtil.shortToast(mContext, mContext.getString(com.syteno.stencil.R.string.success));
                Result result = new Result();
                result.obj = titleName;
                mHandler.sendMessage(MessageHelper.createMessageWithObj(1012, result));
            }
        });
    }

    /**
     * Opens "meshGroupEdit" with the product, mesh and vendor ids, and with the group id stored as
     * a long.
     */
    @Override
    protected void editGroup() {
        L.e(PanelMorePresenter.TAG, "gotoEditGroup");
        Bundle bundle = new Bundle();
        bundle.putString("productId", mProductId);
        bundle.putString("meshId", mMeshId);
        bundle.putLong("groupId", mGroupId);
        bundle.putString("vendorId", mVendorId);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "meshGroupEdit")
                .putExtras(bundle));
    }

    @Override
    public boolean handleMessage(Message msg) {

        // For the removal-success code a tip dialog is shown, and confirming it sends message
        // 1013; cancelling does nothing.
        switch (msg.what) {
            case WHAT_BLE_REMOVE_SUCCESS:
                FamilyDialogUtils.simpleTipDialog((Activity) mContext, mContext.getString(R.string.device_has_unbinded),
                        new FamilyDialogUtils.ConfirmAndCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                mHandler.sendEmptyMessage(1013);
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
                break;
        }
        // Every message, including the one handled above, is also passed to the base class
        // handler.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    /**
     * Any CloseBeforeActivityEvent closes this screen.
     */
    public void onEvent(CloseBeforeActivityEvent event) {
        mView.finishActivity();
    }

    @Override
    protected void showRenameDialog(final RenameCallback callback) {
        FamilyDialogUtils.simpleInputDialog((Activity) mContext, mContext.getString(R.string.rename), "", mPanelName,
                mContext.getString(R.string.cancel), mContext.getString(com.tuya.smart.bluemesh.R.string.save), new FamilyDialogUtils.InputDialogListener() {
                    @Override
                    public boolean onConfirm(String name) {
                        // Same checks as in device renaming: names over the resource limit or
                        // empty names send message 1011 with a tip and return false; only the rest
                        // reach renameTitle.
                        int limit = mContext.getResources().getInteger(R.integer.change_device_name_limit);
                        int warningTip = com.syteno.stencil.R.string.ty_modify_device_name_length_limit;
                        if (name.length() > limit) {
                            mHandler.sendMessage(MessageHelper.createMessageWithArg(1011, warningTip));
                            return false;
                        } else if (name.length() == 0) {
                            mHandler.sendMessage(MessageHelper.createMessageWithArg(1011, R.string.device_name_is_null));
                            return false;
                        } else {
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
        FamilyDialogUtils.showDefaultConfirmAndCancelDialog((Activity) mContext, R.string.ty_simple_confirm_title,
                R.string.group_dismiss_dialog_title, new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        // Without a group instance, confirming only shows the init-failure toast.
                        if (mGroup == null) {
                            ToastUtil.shortToast(mContext, "group init fail");
                            return;
                        }
                        mGroup.dismissGroup(new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                L.e(PanelMorePresenter.TAG, "dismissGroup fail " + code + "  " + error);
                                // The failure toast shows the raw error code and text from the
                                // SDK.
                                ToastUtil.shortToast(mContext, "dismissGroup fail " + code + "  " + error);
                            }

                            @Override
                            public void onSuccess() {
                                // Success shows a toast, tells DeviceServiceManager the group was
                                // dissolved, and then sends message 1013.
                                ToastUtil.showToast(mContext, mContext.getString(com.syteno.stencil.R.string.group_dismiss_success));
                                DeviceServiceManager.onGroupDissolved(mGroupId);
                                mHandler.sendEmptyMessage(1013);
                            }
                        });
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }
}
