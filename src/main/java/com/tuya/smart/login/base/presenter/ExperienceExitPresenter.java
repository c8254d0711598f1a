/*
 * Lets a user in guest mode leave it, upgrade to a full account, or read the privacy and service
 * documents. Logout and document fetches are started on ExperienceExitMode, which is given
 * mHandler and answers with what codes 48 to 53. handleMessage hides the loading view and then
 * acts: on 48 it closes all activities and hands off to the login event service, on 49 it shows
 * the error tip, and on 50 or 52 it opens the URL from the returned CommonConfigBean. onDestroy
 * releases the model.
 */
package com.tuya.smart.login.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.activity.RegisterActivity;
import com.tuya.smart.login.base.model.ExperienceExitMode;
import com.tuya.smart.login.base.view.IExperienctExitView;
import com.tuya.smart.network.error.api.NetworkErrorHandler;
import com.syteno.stencil.app.AppExitHelper;
import com.syteno.stencil.helper.ActivityTransitionUtils;

public class ExperienceExitPresenter extends BasePresenter {

    private Context mContext;
    private IExperienctExitView mExitView;
    private ExperienceExitMode mMode;


    public ExperienceExitPresenter(Context context, IExperienctExitView view) {
        mContext = context;
        mExitView = view;
        mMode = new ExperienceExitMode(mContext, mHandler);
    }

    /**
     * All open activities are finished before logout and the login redirect; if the login event
     * service is not registered, only the activities are closed and no login screen is requested.
     */
    private void startFinishResource() {
        AppExitHelper.finishAll();
        AbsLoginEventService loginEventService = (AbsLoginEventService) MicroContext.getServiceManager().findServiceByInterface(AbsLoginEventService.class.getName());
        if (loginEventService != null) {
            loginEventService.onLogout(mContext);
            loginEventService.goLogin(mContext, null);
        }


    }

    public void exitExperienceMode() {
        mExitView.showLoading();
        // Loading stays visible until the model answers with 48 or 49.
        mMode.applyLogOut("guest_only");
    }

    public void perfectAccountInformation() {
        Intent intent = new Intent(mContext, RegisterActivity.class);
        intent.putExtra("experience", true);
        // Casts mContext, so this presenter must be created with an Activity for this call to
        // work.
        ActivityTransitionUtils.startActivityWithAnim((Activity) mContext, intent, 0, false);
    }

    public void getPrivacy() {
        mExitView.showLoading();
        mMode.getPrivacy();
    }

    public void getService() {
        mExitView.showLoading();
        mMode.getService();
    }

    /**
     * Opens the URL through the router with a title and Login set to false; the privacy and
     * service branches both use it.
     */
    void gotoWebView(String url, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("Title", name);
        bundle.putBoolean("Login", false);
        UrlRouter.execute(mContext, url, bundle);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 48:
                mExitView.hideLoading();
                startFinishResource();
                break;
            case 49:
                // For 49, 50 and 52, msg.obj must be a Result; for 50 and 52, its object must also
                // be a CommonConfigBean.
                Result result = (Result) msg.obj;
                mExitView.hideLoading();
                NetworkErrorHandler.showErrorTip(mContext, result.errorCode, result.error);
                break;
            case 50:
                mExitView.hideLoading();
                Result resultPrivacySuccess = (Result) msg.obj;
                CommonConfigBean commonConfigBeanPrivacy = (CommonConfigBean) resultPrivacySuccess.getObj();
                gotoWebView(commonConfigBeanPrivacy.getPrivacy(), mContext.getString(R.string.privacy));
                break;
            case 51:
                mExitView.hideLoading();
                break;
            case 52:
                mExitView.hideLoading();
                Result resultServiceSuccess = (Result) msg.obj;
                CommonConfigBean commonConfigBeanService = (CommonConfigBean) resultServiceSuccess.getObj();
                gotoWebView(commonConfigBeanService.getService_url(), mContext.getString(R.string.service_agreement));
                break;
            case 53:
                mExitView.hideLoading();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMode != null) {
            mMode.onDestroy();
        }
    }
}
