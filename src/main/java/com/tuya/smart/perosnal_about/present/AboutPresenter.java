/*
 * Drives the About screen's menu: it loads items from AboutModel, passes them to the view, and
 * routes each tapped item by its target string to a router link, an update check, a market page, a
 * log-upload dialog or a version tap counter. The update check shows a progress dialog, then asks
 * ApkUpdateModel for a status with this presenter as callback, and onResult closes the dialog and
 * acts on that status. The handler from BasePresenter is also given to AboutModel and carries the
 * delayed message that clears the version tap count.
 */
package com.tuya.smart.perosnal_about.present;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.perosnal_about.model.AboutModel;
import com.tuya.smart.perosnal_about.model.ApkUpdateModel;
import com.tuya.smart.perosnal_about.model.IAboutModel;
import com.tuya.smart.perosnal_about.model.IAboutView;
import com.tuya.smart.personal.base.config.MenuConfig;
import com.tuya.smart.upgrade.UpdateUtil;
import com.tuya.smart.upgrade.bean.UpdateBean;
import com.tuya.smart.upgrade.sqlite.model.UpdateDOWrapper;
import com.tuya.smart.utils.ProgressUtil;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.R;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.helper.PushErrorReporter;

import java.util.ArrayList;
import java.util.List;

public class AboutPresenter extends BasePresenter implements ApkUpdateModel.UpdateCallback {
    private static final String TAG = "AboutPresenter";

    private IAboutModel mAboutModel;
    private IAboutView mAboutView;
    /**
     * What-code of the delayed reset message; handleMessage consumes only this code and passes
     * every other one to the superclass.
     */
    private static final int MSG_VERSION_CLICK_COUNT_RESET = 153;
    /**
     * Tap count above which the counter resets itself: the fourth quick tap sets it back to zero
     * instead of scheduling another reset.
     */
    private static final int VERSION_INFO_SHOW_COUNTS = 3;
    /**
     * Milliseconds without a version tap before the counter is cleared; each new tap restarts this
     * window.
     */
    private static final int CLICK_MESSAGE_DELAYED_TIME = 1000;
    private int mVersionClickCount = 0;
    private List<MenuBean> mMenuBeanVLists;

    /**
     * Progress dialog for the running update check; replaced on each checkVersion call and closed
     * in onResult.
     */
    private Dialog mDialog;
    private ApkUpdateModel mApkUpdateModel;

    protected final Context mContext;

    public AboutPresenter(Context context, IAboutView view) {
        mContext = context;
        mAboutView = view;
        mAboutModel = new AboutModel(context, mHandler);
        mApkUpdateModel = new ApkUpdateModel(mContext);
    }

    /**
     * The dialog is shown before checkUpdate starts, so onResult can find it open. Cancelling it,
     * by the user or by onResult, runs mApkUpdateModel.onDestroy().
     */
    private void checkVersion() {
        PushErrorReporter.reportErrorLegacy(mContext, "about_new_version");
        mDialog = ProgressUtil.getSimpleProgressDialog(mContext, mContext.getString(R.string.checking), new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mApkUpdateModel.onDestroy();
            }
        });
        mDialog.show();
        mApkUpdateModel.checkUpdate(this);
    }

    /**
     * Opens the log-upload dialog only when a SchemeService is registered and resolves the
     * upload_log_action target; otherwise the tap does nothing and shows no message.
     */
    private void doUploadLog() {
        SchemeService schemeService = (SchemeService) MicroContext.getServiceManager().
                findServiceByInterface(SchemeService.class.getName());
        if (null != schemeService && null != schemeService.getModuleClassByTarget("upload_log_action")) {
            UrlBuilder urlBuilder = new UrlBuilder(mContext, "upload_log_action");
            Bundle bundle = new Bundle();
            bundle.putString("action", "showLogUploadDialog");
            urlBuilder.putExtras(bundle);
            UrlRouter.execute(urlBuilder);
        }
    }

    /**
     * Dispatches a menu target and returns false only when no branch matches. Order matters:
     * prefix checks run first, so a target such as "syteNo..." or a URL never reaches the
     * named-item checks.
     */
    private boolean menuClickDeal(IMenuBean menuItem, MenuBean vMenuData) {
        String target = menuItem.getTarget();
        L.d("AboutPresenter", "target " + target);
        // Prefix tests are case-sensitive; checkVersion, upload_log and version are compared
        // lower-cased, but rate must match exactly, so "CheckVersion" starts a check while "Rate"
        // falls through and returns false.
        if (target.startsWith("syteNo")) {
            Bundle bundle = new Bundle();
            bundle.putString("Title", vMenuData.getTitle());
            UrlRouter.execute(mContext, target, bundle);
        } else if (target.startsWith("http://") || target.startsWith("https://") || target.startsWith("file://")) {
            Bundle bundle = new Bundle();
            bundle.putString("Title", vMenuData.getTitle());
            // vMenuData.getData() is the same object passed in as menuItem, so this is that item's
            // needTaken value.
            bundle.putString("needTaken", vMenuData.getData().getNeedToken());
            UrlRouter.execute(mContext, target, bundle);

        } else if (TextUtils.equals(menuItem.getTarget().toLowerCase(), MenuConfig.ABOUT_MENU_ITEM_CHECK_VERSION.toLowerCase())) {
            checkVersion();
        } else if (TextUtils.equals(target, MenuConfig.ABOUT_MENU_ITEM_RATE)) {
            // The thanks toast appears only when goToMarket returns false.
            if (!TyCommonUtil.goToMarket(mContext)) {
                ToastUtil.shortToast(mContext, R.string.ty_thanks);
            }
        } else if (TextUtils.equals(target.toLowerCase(), MenuConfig.MENU_TAG_LOG.toLowerCase())) {
            doUploadLog();
        } else if (TextUtils.equals(menuItem.getTarget().toLowerCase(), MenuConfig.ABOUT_MENU_ITEM_VERSION.toLowerCase())) {
            // Each tap bumps the count and cancels the pending reset. Taps one to three, each
            // within a second, leave 1, 2, 3 and schedule a fresh reset; the fourth makes 4, which
            // exceeds 3, so the count returns to 0 with no reset pending. A one-second pause lets
            // the reset message zero it.
            mVersionClickCount++;
            mHandler.removeMessages(MSG_VERSION_CLICK_COUNT_RESET);
            if (mVersionClickCount > VERSION_INFO_SHOW_COUNTS) {
                mVersionClickCount = 0;
            } else {
                mHandler.sendEmptyMessageDelayed(MSG_VERSION_CLICK_COUNT_RESET, CLICK_MESSAGE_DELAYED_TIME);
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_VERSION_CLICK_COUNT_RESET:
                mVersionClickCount = 0;
                return true;
        }
        return super.handleMessage(msg);
    }

    /**
     * Keeps mMenuBeanVLists equal to the list the view was given.
     */
    public void getAboutMenuList() {
        mMenuBeanVLists = mAboutModel.getAboutMenuList();
        mAboutView.updateViewWithAdapter(mMenuBeanVLists);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAboutModel.onDestroy();
    }


    /**
     * getData() is read before the divider check, so a divider with null data still returns
     * quietly; the result of menuClickDeal is dropped, so an unmatched target does nothing.
     */
    public void onMenuItemClick(MenuBean vMenuData) {
        IMenuBean menuItem = vMenuData.getData();
        if (vMenuData.isDivider()) {
            return;// divider item do nothing
        }
        if (menuItem == null || menuItem.getTarget() == null) {
            return;// nothing to jump to
        }
        menuClickDeal(menuItem, vMenuData);
    }

    /**
     * Replaces the stored list without refreshing the view.
     */
    public void setMenuBeanVLists(ArrayList<MenuBean> menuBeanVLists) {
        mMenuBeanVLists = menuBeanVLists;
    }

    @Override
    public void onResult(UpdateDOWrapper wrapper) {
        // The user may already have cancelled the dialog; cancelling it here also fires its cancel
        // listener.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.cancel();
        }
        switch (wrapper.status) {
            case DOWNLOADED:
                UpdateUtil.showInstallDialog(mContext, wrapper.updateDO, null);
                break;
            case DOWNLOADING:
                ToastUtil.showToast(mContext, mContext.getString(R.string.update_downloading, wrapper.updateDO.version));
                break;
            case UNDOWNLOADING:
                UpdateUtil.showDonwloadDialog(mContext, wrapper.getUpdateBean(), new UpdateUtil.UpdateDownloadDialogListener() {
                    @Override
                    public void onCancel() {
                        // Declining the download asks the view to rebuild its menu.
                        mAboutView.updateMenuList();
                    }

                    @Override
                    public void onSubmit(UpdateBean bean) {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.update_downloading, bean.getVersion()));
                    }
                });
                break;
            case NONEWVERSION:
                ToastUtil.showToast(mContext, mContext.getString(R.string.update_no_new_version));
                break;
            // Any other status only closes the dialog, with no message.
            default:
                break;
        }
    }
}
