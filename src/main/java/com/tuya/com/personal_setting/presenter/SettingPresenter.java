/*
 * Drives the settings screen by building a SettingModel that reports back through mHandler;
 * handleMessage turns those messages into loading, error, button and list updates on the view.
 * Menu clicks and switch toggles go by substring matches on each MenuBean tag to cache clearing,
 * language and temperature-unit dialogs, routing, and stored preferences. Cache clearing loops
 * between an IO thread and delayed handler messages until the measured size stops shrinking.
 * Logout goes through a confirm dialog and the model, and startFinishResource then clears app data
 * and opens login.
 */
package com.tuya.com.personal_setting.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.com.personal_setting.activity.DarkColorModeActivity;
import com.tuya.com.personal_setting.model.ISettingModel;
import com.tuya.com.personal_setting.model.ISettingView;
import com.tuya.com.personal_setting.model.SettingModel;
import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.api.loginapi.LoginUserService;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.network.error.api.NetworkErrorHandler;
import com.tuya.smart.personal.R;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.enums.TempUnitEnum;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.FamilyDialog;
import com.tuya.smart.uispecs.component.dialog.FooterConfirmAndCancelManager;
import com.tuya.smart.uispecs.component.dialog.TitleManager;
import com.tuya.smart.uispecs.component.toast.TYToast;
import com.tuya.smart.uispecs.component.toast.core.ToastIcon;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.CommonUtil;
import com.syteno.stencil.app.StencilApp;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.event.model.ReservedEvent;
import com.syteno.stencil.helper.ActivityTransitionUtils;
import com.syteno.stencil.helper.LoginHelper;
import com.syteno.stencil.helper.MmkvHelper;
import com.syteno.stencil.helper.TempUnitHelper;
import com.syteno.stencil.helper.PushErrorReporter;

import java.util.HashMap;

public class SettingPresenter extends BasePresenter {

    private Context mContext;
    private ISettingView mView;
    private ISettingModel mModel;

    private static final String TAG = "SettingPresenter";
    private static final int WHAT_UPDATE_PERSONAL_INFO_LIST = 20;
    private static final int MSG_CACHE_CLEAR_OVER = 1201;
    /**
     * Size in KB read after the previous clear pass. Starting at Float.MAX_VALUE lets the first
     * positive reading count as shrinking, and the value is reset once a loop ends.
     */
    private float mLastCacheSize = Float.MAX_VALUE;


    public SettingPresenter(Context context, ISettingView view) {
        this.mContext = context;
        this.mView = view;
        mModel = new SettingModel(context, this.mHandler);

        // The full-page loading view appears before the model is asked for button status and item
        // data, and messages 909 or 3 hide it again.
        ProgressUtils.showLoadingViewFullPage(context);
        mModel.getBtnStatus();
        mModel.requestData();

    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 3:
                ProgressUtils.hideLoadingViewFullPage();
                // Error messages carry a Result whose code and text are shown as a network error
                // tip.
                Result result = (Result) msg.obj;
                NetworkErrorHandler.showErrorTip(mContext, result.errorCode, result.error);
                break;
            case 4:
                ProgressUtils.hideLoadingViewFullPage();
                // Hides the loading view and then ends the session through startFinishResource.
                startFinishResource();
                break;
            case 5:
                // Messages 5 and 6 set the view's button status off and on.
                mView.updateBtnStatus(false);
                break;
            case 6:
                mView.updateBtnStatus(true);
                break;
            case 909:
                ProgressUtils.hideLoadingViewFullPage();
                // Hides the full-page loading view and refreshes the list from the model.
                mView.updateItems(mModel.getItemDataList());
                break;
            case WHAT_UPDATE_PERSONAL_INFO_LIST:
                // Refreshes the list without touching the loading view; it is sent, for example,
                // after a temperature unit change succeeds.
                mView.updateItems(mModel.getItemDataList());
                break;
            // After a clear, the cache size is read again. Clearing repeats while the size is above
            // zero and still shrinking, and then the success toast appears. For example, "120KB" parses to
            // 120, "1.5KB" to 1.5 and "3M" to 3072, so sizes in both units compare in KB.
            case MSG_CACHE_CLEAR_OVER:
                String sizeStr = mModel.getCacheSize();
                float size = Float.parseFloat(sizeStr.replace("KB", "").replace("M", "")) * (sizeStr.endsWith("M") ? 1024 : 1);
                // For example, a first reading of 120 is below MAX_VALUE, so it is stored and
                // another pass runs; if the next reading is still 120, the loop stops and the
                // toast appears.
                if (size > 0 && size < mLastCacheSize) {
                    mLastCacheSize = size;
                    clearCache();
                } else {
                    mLastCacheSize = Float.MAX_VALUE;
                    TYToast.showIcon(this.mContext, this.mContext.getString(R.string.ty_cache_cleaner_succ), ToastIcon.RIGHT);
                    mView.updateItems(mModel.getItemDataList());
                }
                break;
        }
        // Every message, whether handled above or not, also goes on to the base handleMessage.
        return super.handleMessage(msg);
    }

    private void clearCache() {
        // The model's clear runs on an IO thread, and the follow-up message is delayed 500 ms and
        // handled on mHandler, where the size is checked again.
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                mModel.clearCache();
                mHandler.sendEmptyMessageDelayed(MSG_CACHE_CLEAR_OVER, 500);
            }
        });
    }

    public void onSwitchChecked(MenuBean menuBean, boolean isChecked) {
        // Tags are matched by substring in this order, so the first matching branch wins, and a
        // tag that matches none is ignored.
        String tag = menuBean.getTag();
        if (tag.contains("sound")) {
            onClickSwitchVoice(isChecked);
        } else if (tag.contains("setting_vibration")) {
            onClickSwitchShake(isChecked);
        } else if (tag.contains("setting_push")) {
            mModel.switchPushStatus(isChecked);
        } else if (tag.contains("setting_widget_tool")) {
            // the widget tool switch has no action here
        } else if (tag.contains("scan")) {
            onClickSwitchDeviceScan(isChecked);
        }
    }

    private void onClickSwitchDeviceScan(boolean isChecked) {

        // The stored flag is inverted, so switching scanning on writes false under
        // home_device_discover_close.
        MmkvHelper.putBoolean2("home_device_discover_close", !isChecked);
    }

    private void onClickSwitchVoice(boolean isChecked) {
        HashMap<String, String> args = new HashMap<>();
        // Reports the new state as "1" or "0" under setting_voice, then persists it as
        // setting_voice_state.
        args.put("voice", isChecked ? "1" : "0");
        PushErrorReporter.reportErrorLegacyWithExtras(mContext, "setting_voice", args);
        PreferencesUtil.set("setting_voice_state", isChecked);
    }

    private void onClickSwitchShake(boolean isChecked) {
        HashMap<String, String> args = new HashMap<>();
        // Same pattern as the voice switch, using the setting_shake event and the
        // setting_shake_state key.
        args.put("shake", isChecked ? "1" : "0");
        PushErrorReporter.reportErrorLegacyWithExtras(mContext, "setting_shake", args);
        PreferencesUtil.set("setting_shake_state", isChecked);
    }

    public void onMenuClick(MenuBean menuBean) {
        String tag = menuBean.getTag();

        // Branch order matters because tags are tested with contains. Only the cache branch sends
        // a global event before acting, and tags that match nothing are routed the same way as
        // about.
        if (tag.contains("cache")) {
            UrlRouter.sendEvent("global_clear_event");
            clearCache();
        } else if (tag.contains("language-debug")) {
            selectLang();
        } else if (tag.contains("unit")) {
            showUnitDialog(mContext);
        } else if (tag.contains("darkColorMode")) {
            gotoDarkColorModeActivity();
        } else if (tag.contains("about")) {
            gotoUrlActivity(menuBean);
        } else if (tag.contains("security")) {
            // A temporary user is sent to complete account info instead of opening the security
            // URI.
            if (isTemporaryUser()) {
                gotoCompleteUserInfoViewController();
            } else {
                UrlRouter.execute(UrlRouter.makeBuilder(mContext, menuBean.getUri()));
            }
        } else {
            gotoUrlActivity(menuBean);
        }
    }

    private void gotoUrlActivity(MenuBean menuBean) {
        String uri = menuBean.getUri();
        // Items with a null or empty URI do nothing.
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        //账号安全需特殊处理
        if (menuBean.getTag().contains("account")) {
            UrlRouter.execute(mContext, uri, null, 1);
        } else {
            UrlRouter.execute(mContext, uri);
        }
    }

    private void gotoCompleteUserInfoViewController() {
        LoginUserService userService = (LoginUserService) MicroContext.getServiceManager().findServiceByInterface(LoginUserService.class.getName());
        // If no LoginUserService is registered, nothing happens.
        if (userService != null) {
            userService.gotoCompleteUserInfoViewController(mContext);
        }
    }

    private boolean isTemporaryUser() {
        LoginUserService userService = (LoginUserService) MicroContext.getServiceManager().findServiceByInterface(LoginUserService.class.getName());
        // Without a registered service the user counts as permanent, so the security item opens
        // its URI.
        if (userService != null) {
            return userService.isTemporaryUser();
        }
        return false;
    }

    /**
     * 深色模式
     */
    private void gotoDarkColorModeActivity() {
        Intent intent = new Intent(mContext, DarkColorModeActivity.class);
        // mContext must be an Activity here, or the cast throws ClassCastException.
        ActivityTransitionUtils.startActivityWithAnim((Activity) mContext, intent, 0, false);
    }

    private void showUnitDialog(Context activity) {
        // Array order fixes the mapping used below: index 0 is Celsius and index 1 Fahrenheit, and
        // the same symbol is stored on success.
        final String[] temperunit = new String[]{"℃", "℉"};
        for (int i = 0; i < 2; i++) {
            if (TextUtils.equals(temperunit[i], TempUnitHelper.loadTempUnit())) {
                break;
            }
        }
        FamilyDialogUtils.showBottomChooseDialog(activity, temperunit, new FamilyDialogUtils.SingleChooseListener() {
            @Override
            public void onCancelClick() {

            }

            @Override
            public void onChoose(final int checkItem) {
                TempUnitEnum tempUnitEnum = checkItem == 0 ? TempUnitEnum.Celsius : TempUnitEnum.Fahrenheit;

                TuyaHomeSdk.getUserInstance().setTempUnit(tempUnitEnum, new IResultCallback() {
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        // On failure nothing is saved locally, so the stored unit stays as it was.
                        NetworkErrorHandler.showErrorTip(activity, errorCode, errorMessage);
                        LogUtil.i(TAG,"errorMsg is: " + errorMessage);
                    }

                    @Override
                    public void onSuccess() {
                        // Only after the server accepts the unit is the symbol saved, a
                        // ReservedEvent posted, the dashboard told through DashboardAction, and
                        // the settings list refreshed via the handler.
                        TempUnitHelper.saveTempUnit(temperunit[checkItem]);
                        TuyaSdk.getEventBus().post(new ReservedEvent());
                        Bundle bundle = new Bundle();
                        bundle.putString("action", "temperature_update");
                        bundle.putString("unit", temperunit[checkItem]);
                        UrlRouter.execute(UrlRouter.makeBuilder(activity, "DashboardAction", bundle));
                        mHandler.sendEmptyMessage(WHAT_UPDATE_PERSONAL_INFO_LIST);
                    }
                });
            }
        });
    }

    public void selectLang() {
        // Like the dark mode page, this requires mContext to be an Activity.
        FamilyDialogUtils.singleChoiceDialog((Activity) mContext,
                mContext.getString(R.string.select_more),
                "",
                mModel.getLangs(),
                mModel.getLangIndex(), new FamilyDialogUtils.SingleChoiceDialogListener() {
                    @Override
                    public void onConfirmClick(int index) {
                        // Confirming the current language does nothing. Otherwise the index is set
                        // on the model first, because switchLanguage reads it back, and it is
                        // stored under TY_LANG before app data and the application restart.
                        if (mModel.getLangIndex() != index) {
                            mModel.setLangIndex(index);
                            StorageHelper.setIntValue("TY_LANG", index);
                            CommonUtil.switchLanguage(MicroContext.getApplication(), mModel.getLangIndex());
                            StencilApp.restartAppData();
                            CommonUtil.restartApplication(mContext);
                        }
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }


    public void logout() {
        // Shows a confirm dialog, and confirming shows a loading view and asks the model to log
        // out, whose reply arrives as a handler message.
        String title = MicroContext.getApplication().getString(R.string.ty_login_sure);
        String cancelText = MicroContext.getApplication().getString(R.string.ty_cancel);
        String confirmText = MicroContext.getApplication().getString(R.string.logout);

        TitleManager titleManager = new TitleManager(mContext, title, true);
        FooterConfirmAndCancelManager footCancelAndConfirmManager = new FooterConfirmAndCancelManager(mContext, cancelText, confirmText, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object obj) {
                ProgressUtils.showLoadingViewFullPage(mContext, R.string.ty_logout_loading);
                mModel.logout();
                return true;
            }

            @Override
            public boolean onCancel(Object obj) {
                return true;
            }
        });
        footCancelAndConfirmManager.setConfirmBold(false);
        footCancelAndConfirmManager.setCancelBold(true);
        FamilyDialog.Builder builder = FamilyDialog.Builder.create()
                .TitleBuild(titleManager)
                .FooterBuild(footCancelAndConfirmManager)
                .CancelBuild(false);

        FamilyDialog familyDialog = builder.build();
        familyDialog.show(mContext);
    }

    private void startFinishResource() {


        // Clears app data and notifies listeners of logout, then opens login only if an
        // AbsLoginEventService is registered.
        StencilApp.clearAppData();
        LoginHelper.notifyLogout(TuyaSdk.getApplication());
        AbsLoginEventService loginEventService = (AbsLoginEventService) MicroContext.getServiceManager().findServiceByInterface(AbsLoginEventService.class.getName());
        if (loginEventService != null) {
            loginEventService.goLogin(mContext, null);
        }
    }


    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {


    }

    @Override
    public void onDestroy() {
        ((BaseModel) mModel).onDestroy();
        super.onDestroy();
    }


}
