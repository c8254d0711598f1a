/*
 * Runs the settings list of a group panel. It builds the row renderers, sends each row tap to a
 * dialog, an SDK call or a routed screen, and reloads the menu when the group's info changes. The
 * constructor creates an ITuyaGroup for mGroupId and registers a listener on it, and onDestroy
 * unregisters and destroys it, so these two calls bracket the presenter's life. Results of rename,
 * dismiss, share removal and share-source lookups reach the view as numbered messages on mHandler.
 * Groups of type 3 are renamed and dismissed through the SDK's Sig Mesh group instance, and all
 * other groups through the plain group instance.
 */
package com.tuya.smart.panel.base.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.network.error.api.NetworkErrorHandler;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.action.DeviceServiceManager;
import com.tuya.smart.panel.base.activity.ConfigPositionActivity;
import com.tuya.smart.panel.base.activity.DevBaseInfoActivity;
import com.tuya.smart.panel.base.event.SelfRemove;
import com.tuya.smart.panel.base.utils.LoginUtil;
import com.tuya.smart.panel.base.utils.PanelLogRecorder;
import com.tuya.smart.panel.base.utils.PanelUtils;
import com.tuya.smart.panel.base.view.IDevInfoView;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.panel.base.view.plug.header.HeaderUIDelegate;
import com.tuya.smart.panel.base.view.plug.horizontalList.HorizontalUIDelegate;
import com.tuya.smart.panel.usecase.panelmore.bean.RemoveEnum;
import com.tuya.smart.panel.usecase.panelmore.bean.ShareInfoBean;
import com.tuya.smart.panel.usecase.panelmore.business.PanelShareBusiness;
import com.tuya.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag;
import com.tuya.smart.panel.usecase.panelmore.interactor.repository.ModifyGroupInfoInteractor;
import com.tuya.smart.panel.usecase.panelmore.service.AbsPanelMoreExpandService;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.plug.empty.EmptyBean;
import com.tuya.smart.uispec.list.plug.empty.EmptyDelegate;
import com.tuya.smart.uispec.list.plug.empty.EmptyViewHolder;
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.tuya.smart.uispec.list.plug.text.TextBean;
import com.tuya.smart.uispec.list.plug.text.button.ButtonTextBean;
import com.tuya.smart.uispec.list.plug.text.button.ButtonTextUIDelegate;
import com.tuya.smart.uispec.list.plug.text.button.ButtonTextViewHolder;
import com.tuya.smart.uispec.list.plug.text.clickable.ClickableTextUIDelegate;
import com.tuya.smart.uispec.list.plug.text.subheading.SubHeadingDelegate;
import com.tuya.smart.uispec.list.plug.text.subheading.SubHeadingTextBean;
import com.tuya.smart.uispec.list.plug.text.subheading.SubHeadingViewHolder;
import com.tuya.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean;
import com.tuya.smart.uispec.list.plug.text.subtitle.SubTitleClickableUIDelegate;
import com.tuya.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.event.EventPoster;
import com.syteno.stencil.callback.rename.RenameCallback;
import com.syteno.stencil.helper.MessageHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * Group version of PanelMorePresenter that also takes row taps itself: the clickable, subtitle,
 * header and button delegates built below all report back to onItemClick(TextBean).
 */
public class GroupPanelMorePresenter extends PanelMorePresenter implements OnTextItemClickListener {

    private static final String GROUP_TYPE = "Group";
    /**
     * Created in the constructor and used to hold the group listener. It is released in onDestroy,
     * and its listener must not be used after that.
     */
    protected ITuyaGroup mTuyaGroup;
    private IDevInfoView mIDevInfoView;
    private Uri imageUri;
    private static final int NOUGAT_VERSION = 24;
    private static final int SQUARE = 200;
    private static final int IMAGE_SIZE = 200;
    private ModifyGroupInfoInteractor mModifyGroupInfoInteractor;
    private String tempFileName = "img";
    /**
     * These are public request codes for the camera, the gallery and the storage-permission flows.
     * onActivityResult below acts only on 1006, not on any of these.
     */
    public static final int CHOOSE_FROM_CAMERA = 1;
    public static final int CHOOSE_FROM_LOCAL = 2;
    public static final int READ_EXTERNAL_CODE = 3;
    public static final int READ_EXTERNAL_CODE_OPEN_CAMAER = 5;
    public static final int READ_EXTERNAL_CODE_CROP_IMAGE = 6;

    /**
     * mGroupId is read only after super returns, so the group instance and its listener are bound
     * to whatever id the parent constructor set up.
     */
    public GroupPanelMorePresenter(Context contactContext, Intent intent, IPanelMoreView iPanelMoreView) {
        super(contactContext, intent, iPanelMoreView);
        mTuyaGroup = TuyaHomeSdk.newGroupInstance(mGroupId);
        registerListener();
    }

    private Uri getCaptureImageOutputUri(@NonNull Context context, File file) {

        Uri outputFileUri = Uri.fromFile(file);
        if (context.getExternalCacheDir() != null) {
            if (Build.VERSION.SDK_INT >= NOUGAT_VERSION) {//7.0拍照回调
                outputFileUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", file);
            }
        }
        return outputFileUri;
    }

    /**
     * Opens the base info screen with the device id, the group id and the group flag set. The name
     * extra is added only while the SDK cache still holds the group bean. mContext must be an
     * Activity, or the cast throws ClassCastException.
     */
    private void gotoGroupBaseInfoActivity() {
        Intent intent = new Intent(mContext, DevBaseInfoActivity.class);
        intent.putExtra("intent_devid", getDevId());
        intent.putExtra(EXTRA_PANEL_GROUP_ID, mGroupId);
        intent.putExtra(EXTRA_IS_GROUP, true);
        GroupBean bean = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
        if (bean != null) {
            intent.putExtra(EXTRA_PANEL_NAME, bean.getName());
        }
        ((Activity) mContext).startActivity(intent);
    }

    /**
     * Asks before leaving a group that was shared with the user. Only the confirm button triggers
     * removal, and cancel leaves everything as is.
     */
    private void showUnBindShareGroupDialog(final long groupId) {
        FamilyDialogUtils.showDefaultConfirmAndCancelDialog((Activity) mContext,
                R.string.ty_simple_confirm_title,
                R.string.device_confirm_removeshare,
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                         unBindShareGroup(groupId);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    /**
     * SelfRemove is posted on the event bus before the request starts, whatever its outcome. On
     * success the group is reported dissolved and message 1013 is sent. On failure an error tip
     * shows the fail text followed by the server message.
     */
    private void unBindShareGroup(long groupId) {
        TuyaSmartSdk.getEventBus().post(new SelfRemove());
        new PanelShareBusiness().removeShareGroup(groupId, new Business.ResultListener() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Object o, String s) {
                NetworkErrorHandler.showErrorTip(mContext, businessResponse.getErrorCode(), mContext.getString(R.string.fail) + " " + s);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Object o, String s) {
                DeviceServiceManager.onGroupDissolved(mGroupId);
                mHandler.sendEmptyMessage(1013);
            }
        });
    }

    /**
     * Opens an edit screen chosen by the kind of group, but only when both the group bean and its
     * product bean are cached. Otherwise it returns silently. A standard group whose type is
     * neither 0 nor 3 opens nothing. Every non-standard group goes to edit_general_group.
     */
    protected void editGroup() {
        GroupBean bean = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
        if (bean == null) {
            return;
        }
        String productId = bean.getProductId();

        if (null != TuyaHomeSdk.getDataInstance().getProductBean(productId)) {
            Bundle bundleSigMesh;
            if (bean.isStandard()) {
                // group type 0: Wi-Fi standard group, 3: Sig Mesh standard group
                int groupType = bean.getGroupType();
                if (groupType == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("extra_group_id", mGroupId);
                    UrlRouter.execute(UrlRouter.makeBuilder(mContext, "edit_wifi_standard_group").putExtras(bundle));
                } else if (groupType == 3) {
                    bundleSigMesh = new Bundle();
                    bundleSigMesh.putLong("groupId", mGroupId);
                    bundleSigMesh.putString("productId", productId);
                    bundleSigMesh.putString("meshId", bean.getMeshId());
                    // The group's category value travels under the vendorId key.
                    bundleSigMesh.putString("vendorId", bean.getCategory());
                    UrlRouter.execute(UrlRouter.makeBuilder(mContext, "edit_sigmesh_standard").putExtras(bundleSigMesh));
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putLong("extra_group_id", mGroupId);
                UrlRouter.execute(UrlRouter.makeBuilder(mContext, "edit_general_group").putExtras(bundle));
            }
        }
    }

    /**
     * Builds a fresh list of seven row renderers on each call: clickable text, subtitle, header,
     * subheading, horizontal, button and empty. The holder listeners run at bind time and only
     * restyle views. They never change data.
     */
    @Nullable
    @Override
    public List<BaseUIDelegate<?, ?>> generateDelegateList() {
        List<BaseUIDelegate<?, ?>> list = new ArrayList<>();

        ClickableTextUIDelegate clickableTextUIDelegate = new ClickableTextUIDelegate(mContext);
        clickableTextUIDelegate.setOnTextItemClickListener(this);
        list.add(clickableTextUIDelegate);

        SubTitleClickableUIDelegate subTitleUIDelegate = new SubTitleClickableUIDelegate(mContext);
        subTitleUIDelegate.setOnTextItemClickListener(this);
        subTitleUIDelegate.setHolderViewListener(new BaseUIDelegate.HolderViewListener<SubTitleViewHolder, SubTitleClickableBean>() {
            @Override
            public void onGetHolder(SubTitleViewHolder subTitleViewHolder, SubTitleClickableBean subTitleClickableBean) {
                // On the share-source row, matched by TAG_DEV_FROM, all compound drawables of the
                // subtitle are cleared. A null bean or tag leaves the row unchanged.
                if (subTitleClickableBean != null && subTitleClickableBean.getTag() != null
                        && subTitleClickableBean.getTag().equals(PanelMoreConfigTag.Companion.getTAG_DEV_FROM())) {
                    subTitleViewHolder.getSubTitle().setCompoundDrawables(null, null, null, null);
                }
            }
        });
        list.add(subTitleUIDelegate);

        HeaderUIDelegate headerUIDelegate = new HeaderUIDelegate(mContext);
        headerUIDelegate.setOnTextItemClickListener(this);
        list.add(headerUIDelegate);

        BaseUIDelegate<SubHeadingTextBean, SubHeadingViewHolder> subHeadingUIDelegate = new SubHeadingDelegate(mContext);
        subHeadingUIDelegate.setHolderViewListener(new BaseUIDelegate.HolderViewListener<SubHeadingViewHolder, SubHeadingTextBean>() {
            @Override
            public void onGetHolder(SubHeadingViewHolder subHeadingViewHolder, SubHeadingTextBean subHeadingTextBean) {
                // Subheading rows take the theme's B1 background each time they are bound.
                subHeadingViewHolder.itemView.setBackgroundColor(TyTheme.INSTANCE.getB1());
            }
        });
        list.add(subHeadingUIDelegate);


        // This delegate gets mDevId, not the group id.
        HorizontalUIDelegate horizontalUIDelegate = new HorizontalUIDelegate(mContext, mDevId);
        list.add(horizontalUIDelegate);

        ButtonTextUIDelegate buttonTextUIDelegate = new ButtonTextUIDelegate(mContext);
        buttonTextUIDelegate.setOnTextItemClickListener(this);

        buttonTextUIDelegate.setHolderViewListener(new BaseUIDelegate.HolderViewListener<ButtonTextViewHolder, ButtonTextBean>() {
            @Override
            public void onGetHolder(ButtonTextViewHolder buttonTextViewHolder, ButtonTextBean buttonTextBean) {
                // Recolours only when the holder's root view is itself a TextView. Other layouts
                // keep their own colour.
                if (buttonTextViewHolder.itemView instanceof TextView) {
                    ((TextView) buttonTextViewHolder.itemView).setTextColor(TyTheme.INSTANCE.getM2());
                }
            }
        });
        list.add(buttonTextUIDelegate);

        BaseUIDelegate<EmptyBean, EmptyViewHolder> emptyDelegate = new EmptyDelegate(mContext);

        emptyDelegate.setHolderViewListener(new BaseUIDelegate.HolderViewListener<EmptyViewHolder, EmptyBean>() {
            @Override
            public void onGetHolder(EmptyViewHolder emptyViewHolder, EmptyBean emptyBean) {
                // Empty spacer rows share the B1 background with the subheadings.
                emptyViewHolder.itemView.setBackgroundColor(TyTheme.INSTANCE.getB1());
            }
        });
        list.add(emptyDelegate);

        return list;
    }

    /**
     * Reads the SDK cache on every call and returns null once the group is unknown. Callers such
     * as the feedback branch handle that case.
     */
    public GroupBean getGroupInfo() {
        return TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
    }

    /**
     * Looks up who shared this group. On error it sends message 1018 and shows an error tip. On
     * success it wraps the ShareInfoBean in a Result and sends it as message 1017.
     */
    public void getShareGroupFrom() {
        mPanelMoreUseCaseManager.getShareGroupFromInfo(mGroupId, new ITuyaResultCallback<ShareInfoBean>() {
            @Override
            public void onError(String s, String s1) {
                mHandler.sendEmptyMessage(1018);
                NetworkErrorHandler.showErrorTip(mContext, s, s1);
            }

            @Override
            public void onSuccess(ShareInfoBean shareInfoBean) {
                L.d(TAG, "name--" + shareInfoBean.getName());
                L.d(TAG, "phone--" + shareInfoBean.getMobile());
                Result result = new Result(shareInfoBean);
                mHandler.sendMessage(MessageHelper.createMessageWithObj(1017, result));
            }
        });
    }

    /**
     * Uses request code 1006, which onActivityResult matches to refresh data once the user
     * confirms a position.
     */
    protected void gotoConfigGroupPosition() {
        Intent intent = new Intent(mContext, ConfigPositionActivity.class);
        intent.putExtra("intent_action_groupid", mGroupId);
        intent.putExtra("intent_action_roomid", currentRoomId);
        ((Activity) mContext).startActivityForResult(intent, 1006);
    }

    /**
     * Guests are sent to the guest info screen instead of sharing. Others open group_share_edit in
     * "group" mode with NOT_FINISH_BEFORE_ACTIVITY set to true.
     */
    protected void gotoGroupShareUserActivity() {
        if (LoginUtil.isGuest()) {
            LoginUtil.gotoGuestInfo(mContext);
        } else {
            Bundle bun = new Bundle();
            bun.putLong("intent_groupid", mGroupId);
            bun.putString("intent_mode", "group");
            bun.putBoolean(PanelMorePresenter.NOT_FINISH_BEFORE_ACTIVITY, true);
            UrlRouter.execute(UrlRouter.makeBuilder(mContext, "group_share_edit").putExtras(bun));
        }
    }

    /**
     * After the parent setup and the room info load, the share-source lookup runs only for groups
     * flagged as shared. A missing bean counts as not shared, so no lookup is made.
     */
    @Override
    public void initData() {
        super.initData();
        getRoomBaseInfo();

        boolean isShare = false;
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
        if (groupBean != null) {
            isShare = groupBean.isShare();
        }
        if (isShare) {
            getShareGroupFrom();
        }
    }


    /**
     * Only an OK result for request 1006 triggers updateData. Cancellations and all other request
     * codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 1006) {
            updateData();
        }
    }

    /**
     * Handles only info updates; data point changes and removal events are ignored. On an update
     * it rereads the bean by the callback's group id. If the bean is still cached, it refreshes
     * the room info and reloads the menu with the new name and currentRoomName.
     */
    protected void registerListener() {

        mTuyaGroup.registerGroupListener(new IGroupListener() {
            @Override
            public void onDpUpdate(long groupId, String dps) {

            }

            @Override
            public void onDpCodeUpdate(long groupId, Map<String, Object> dps) {

            }

            @Override
            public void onGroupRemoved(long groupId) {
            }

            @Override
            public void onGroupInfoUpdate(long groupId) {
                GroupBean bean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
                if (bean != null) {
                    getRoomBaseInfo();
                    loadMenuData(bean.getName(), currentRoomName);
                }
            }
        });

    }

    /**
     * Does nothing if the bean is gone. Type 3 groups are renamed through the Sig Mesh instance,
     * and all others through a new group instance. Both success paths run the same steps in the
     * same order: the optional callback, the group-name event, the service notice, a success
     * toast, and message 1012 carrying the new name. Errors only show a tip, and the callback is
     * not told.
     */
    @Deprecated
    @SuppressLint("JavaChineseString")
    protected void renameTitle(final String name, final RenameCallback callback) {
        GroupBean bean = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
        if (bean == null) {
            return;
        }
        int groupType = bean.getGroupType();
        if (groupType == 3) {
            //mesh的群组处理
            TuyaHomeSdk.newSigMeshGroupInstance(mGroupId).renameGroup(name, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    NetworkErrorHandler.showErrorTip(mContext, code, mContext.getString(R.string.fail) + " " + error);
                }

                @Override
                public void onSuccess() {
                    if (callback != null)
                        callback.onSuccess(name);
                    EventPoster.groupNameEdit();
                    DeviceServiceManager.onGroupNameChanged(mGroupId, name);
                    ToastUtil.shortToast(mContext, mContext.getString(R.string.success));
                    Result result = new Result();
                    result.obj = name;
                    mHandler.sendMessage(MessageHelper.createMessageWithObj(1012, result));
                }
            });
        } else {

            // This local instance is separate from the mTuyaGroup field and is used just for this
            // call.
            ITuyaGroup mTuyaGroup = TuyaHomeSdk.newGroupInstance(mGroupId);
            mTuyaGroup.renameGroup(name, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    NetworkErrorHandler.showErrorTip(mContext, code, mContext.getString(R.string.fail) + " " + error);
                }

                @Override
                public void onSuccess() {
                    if (callback != null)
                        callback.onSuccess(name);
                    EventPoster.groupNameEdit();
                    DeviceServiceManager.onGroupNameChanged(mGroupId, name);
                    ToastUtil.shortToast(mContext, mContext.getString(R.string.success));
                    Result result = new Result();
                    result.obj = name;
                    mHandler.sendMessage(MessageHelper.createMessageWithObj(1012, result));
                }
            });
        }
    }

    /**
     * Shows an input dialog prefilled with mPanelName. The boolean returned by onConfirm reports
     * whether the input was accepted.
     */
    protected void showRenameDialog(final RenameCallback callback) {

        FamilyDialogUtils.showInputNotEmptyDialog((Activity) mContext, mContext.getString(R.string.rename), "", "", mPanelName,
                mContext.getString(R.string.save), mContext.getString(R.string.cancel), new FamilyDialogUtils.SaveListener() {
                    @Override
                    public boolean onConfirm(String name) {
                        // Whitespace-only input such as "  " trims to "", so it sends message 1011
                        // with the empty-name string and returns false without renaming.
                        if (name.trim().isEmpty()) {
                            mHandler.sendMessage(MessageHelper.createMessageWithArg(1011, com.syteno.stencil.R.string.device_name_is_null));
                            return false;
                        } else {
                            renameTitle(name, callback);
                            return true;
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }


    /**
     * On confirm, the bean is reread, and nothing happens if it has gone. Type 3 groups are
     * dismissed through the Sig Mesh instance. Only the non-mesh path posts SelfRemove, and it
     * does so before its dismiss request. Both success paths show a toast, report the group
     * dissolved and send message 1013.
     */
    protected void showUnBindDialog() {

        FamilyDialogUtils.showDefaultConfirmAndCancelDialog((Activity) mContext, R.string.ty_simple_confirm_title, R.string.group_dismiss_dialog_title
                , new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        GroupBean bean = TuyaHomeSdk.getDataInstance().getGroupBean(mGroupId);
                        if (bean == null) {
                            return;
                        }
                        int groupType = bean.getGroupType();
                        if (groupType == 3) {
                            //mesh的群组处理
                            TuyaHomeSdk.newSigMeshGroupInstance(mGroupId).dismissGroup(new IResultCallback() {
                                @Override
                                public void onError(String code, String error) {
                                    NetworkErrorHandler.showErrorTip(mContext, code, mContext.getString(R.string.fail) + " " + error);
                                }

                                @Override
                                public void onSuccess() {
                                    ToastUtil.showToast(mContext, mContext.getString(R.string.group_dismiss_success));
                                    DeviceServiceManager.onGroupDissolved(mGroupId);
                                    mHandler.sendEmptyMessage(1013);
                                }
                            });
                        } else {
                            TuyaSmartSdk.getEventBus().post(new SelfRemove());

                            ITuyaGroup mTuyaGroup = TuyaHomeSdk.newGroupInstance(mGroupId);
                            mTuyaGroup.dismissGroup(new IResultCallback() {
                                @Override
                                public void onError(String code, String error) {
                                    NetworkErrorHandler.showErrorTip(mContext, code, mContext.getString(R.string.fail) + " " + error);
                                }

                                @Override
                                public void onSuccess() {
                                    ToastUtil.showToast(mContext, mContext.getString(R.string.group_dismiss_success));
                                    DeviceServiceManager.onGroupDissolved(mGroupId);
                                    mHandler.sendEmptyMessage(1013);
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    /**
     * Dispatches on the row id. The edit, rename and position rows act only for admins, and a
     * non-admin tap does nothing. The add-shortcut row is ignored here. Any other id, apart from
     * the web row, goes to a registered AbsPanelMoreExpandService, if one is found.
     */
    @Override
    public void onItemClick(final TextBean itemBean) {
        int itemBeanId = itemBean.getId();
        if (itemBeanId == R.id.action_edit_group) {
            if (isAdmin) {
                editGroup();
            }
        } else if (itemBeanId == R.id.action_group_dismiss) {
            showUnBindDialog();
        } else if (itemBeanId == R.id.action_unconnect) {
            // The row's tag decides the action: REMOVE_GROUP dissolves the group and REMOVE_SHARE
            // leaves a shared group. Any other tag value does nothing.
            if (RemoveEnum.to(itemBean.getTag()) == RemoveEnum.REMOVE_GROUP) {
                showUnBindDialog();
            } else if (RemoveEnum.to(itemBean.getTag()) == RemoveEnum.REMOVE_SHARE) {
                showUnBindShareGroupDialog(mGroupId);
            }
        } else if (itemBeanId == R.id.action_group_rename) {
            if (isAdmin) {
                // No callback is passed, so only the handler message and the events report the new
                // name.
                showRenameDialog(null);
            }
        } else if (itemBeanId == R.id.rl_panel_edit_device_rl) {
            PanelLogRecorder.getInstance().handleLog(16, null);
            gotoGroupBaseInfoActivity();
        } else if (itemBeanId == R.id.action_feedback) {
            if (LoginUtil.isGuest()) {
                LoginUtil.gotoGuestInfo(mContext);
            } else {
                PanelLogRecorder.getInstance().handleLog(1, null);
                GroupBean bean = getGroupInfo();
                // Falls back to mPanelName when the group is no longer cached.
                PanelUtils.gotoFeedbackActivity2(mContext, getDevId(), bean != null ? bean.getName() : mPanelName);
            }
        } else if (itemBeanId == R.id.action_group_position) {
            if (isAdmin) {
                gotoConfigGroupPosition();
            }
        } else if (itemBeanId == R.id.action_share) {
            gotoGroupShareUserActivity();
        } else if (itemBeanId == R.id.action_smart_and_auto) {
            // The group id is appended to the route as a query value, for example groupId=42.
            UrlRouter.execute(mContext, "syteNo://devManualAndSmart?groupId=" + mGroupId);
        } else if (itemBeanId != R.id.action_add_shortcut) {
            if (itemBean.getId() == R.id.action_goto_web) {
                // A web row needs a bundle holding a non-empty "url", or the tap is dropped.
                if (itemBean.getBundle() == null) {
                    return;
                }
                String url = itemBean.getBundle().getString("url");
                if (TextUtils.isEmpty(url)) {
                    return;
                }

                UrlRouter.execute(UrlRouter.makeBuilder(mContext, "tuyaweb").putString("Uri", url).putString("Title", " "));
            } else {
                // The service is looked up on every tap and receives the current group bean, which
                // may be null, and the admin flag.
                AbsPanelMoreExpandService absPanelMoreExpandService = (AbsPanelMoreExpandService) MicroServiceManager.getInstance().findServiceByInterface(AbsPanelMoreExpandService.class.getName());
                if (absPanelMoreExpandService != null)
                    absPanelMoreExpandService.groupClickItem(mContext, itemBean.getId(), getGroupInfo(), isAdmin);
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // Taps by position are left to the parent presenter.
        super.onItemClick(position);
    }

    @Override
    public void onDestroy() {
        // The listener is unregistered and the group handle destroyed before the parent tears
        // down, so no info update reaches this presenter afterwards.
        mTuyaGroup.unRegisterGroupListener();
        mTuyaGroup.onDestroy();
        super.onDestroy();
    }
}
