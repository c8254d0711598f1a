/*
 * Presenter for a guide screen. On construction it reads the current country from a looked-up
 * country service and shows it in the view. It fetches common config from the home SDK to open the
 * privacy or service-agreement page in a web view. It starts a tourist register-and-login through
 * ExperienceInformMode, whose results come back as messages 1001 and 1002 to handleMessage. It
 * opens a country list through the router with request code 1 and applies the chosen country in
 * onActivityResult.
 */
package com.tuya.smart.login.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.business.LoginBusiness;
import com.tuya.smart.login.base.model.ExperienceInformMode;
import com.tuya.smart.login.base.utils.LoginHomeHelper;
import com.tuya.smart.login.base.view.IGuideView;
import com.tuya.smart.login.country.api.bean.CountryData;
import com.tuya.smart.login.country.api.service.LoginCountryService;
import com.tuya.smart.network.error.api.NetworkErrorHandler;

public class GuidePresenter extends BasePresenter {

    private ExperienceInformMode mMode;
    private LoginBusiness mBusiness;
    private IGuideView mView;
    private Context mContext;
    private String mCountryName;
    private String mCountryCode;

    public GuidePresenter(Context context, IGuideView view) {
        mContext = context;
        mView = view;
        // mHandler is inherited from BasePresenter. Passing it here is how the mode's results
        // reach handleMessage.
        mMode = new ExperienceInformMode(context, mHandler);
        initBusiness();
        initCountryInfo();
    }

    private void initBusiness() {
        mBusiness = new LoginBusiness();
    }

    private void initCountryInfo() {
        // If no service is registered, both country fields stay null and the view is not updated.
        // selectCountry would then send a null countryCode.
        LoginCountryService serviceInstance = (LoginCountryService) MicroContext.getServiceManager().findServiceByInterface(LoginCountryService.class.getName());
        if (serviceInstance != null) {
            CountryData countryInfo = serviceInstance.getCountryData(mContext);
            mCountryName = countryInfo.getCountryName();
            mCountryCode = countryInfo.getCountryCode();
            mView.setCountry(mCountryName, mCountryCode);
        }
    }

    /**
     * The view shows loading before the request, and both callbacks hide it before reporting the
     * outcome.
     */
    public void getPrivacy() {
        mView.showLoading();
        if (mBusiness != null) {
            TuyaHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
                @Override
                public void onError(String errorCode, String error) {
                    mView.hideLoading();
                    mView.showNetError();
                }

                @Override
                public void onSuccess(CommonConfigBean result) {
                    mView.hideLoading();
                    String privacyUrl = result.getPrivacy();
                    // The privacy URL is stored on every success, even when empty. The FAQ URL is
                    // only rewritten when it differs from the stored one: stored "x" and new "x"
                    // skips the write.
                    PreferencesUtil.set("common_config_privacy", privacyUrl);
                    String oldFaqUrl = PreferencesUtil.getString("common_config_faq");
                    String faqUrl = result.getFaq();
                    if (!TextUtils.equals(oldFaqUrl, faqUrl)) {
                        PreferencesUtil.set("common_config_faq", faqUrl);
                    }
                    // With an empty privacy URL, loading is hidden but no page opens and no error
                    // is shown.
                    if (!TextUtils.isEmpty(privacyUrl)) {
                        String title = mContext.getString(R.string.privacy);
                        mView.gotoWeb(privacyUrl, title);
                    }
                }
            });
        }
    }

    public void getService() {
        mView.showLoading();
        TuyaHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onError(String errorCode, String error) {
                mView.hideLoading();
                mView.showNetError();
            }

            @Override
            public void onSuccess(CommonConfigBean result) {
                mView.hideLoading();
                String serviceUrl = result.getService_url();
                // As with privacy, an empty service URL ends the request without opening anything.
                if (!TextUtils.isEmpty(serviceUrl)) {
                    String title = mContext.getString(R.string.service_agreement);
                    mView.gotoWeb(serviceUrl, title);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBusiness != null) {
            mBusiness.onDestroy();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // The message object is a Result whose payload is the User. The SDK is told of the
            // login before LoginHomeHelper moves on.
            case 1001:
                mView.hideExperienceLoading();
                Result result = (Result) msg.obj;
                User user = (User) result.getObj();
                TuyaHomeSdk.getUserInstance().loginSuccess(user);
                LoginHomeHelper.login(mContext);
                break;
            // Failures go through the shared network error tip, using the Result's code and text.
            case 1002:
                Result errorResult = (Result) msg.obj;
                mView.hideExperienceLoading();
                NetworkErrorHandler.showErrorTip(mContext, errorResult.errorCode, errorResult.error);
                break;
        }
        // Both handled codes still fall through to the base class, as do codes this switch
        // ignores.
        return super.handleMessage(msg);
    }

    public void registerAndLogin(String uid) {
        // The offline check happens before any loading state, so an offline tap only shows the
        // network error.
        if (NetworkUtil.networkAvailable(mContext)) {
            mView.showExperienceLoading();
            // The uid is passed with an empty second argument and a fixed JSON extras string,
            // unchanged.
            mMode.touristRegisterAndLogin(uid, "", "{\"group\": 1}");
        } else {
            mView.showNetError();
        }
    }

    public void selectCountry() {
        UrlBuilder urlBuilder = new UrlBuilder(mContext, "country_list");
        Bundle bundle = new Bundle();
        bundle.putString("countryCode", mCountryCode);
        urlBuilder.putExtras(bundle);
        // Request code 1 must match the check in onActivityResult, or the chosen country is
        // ignored.
        urlBuilder.setRequestCode(1);
        UrlRouter.execute(urlBuilder);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or another request code leaves the current country as it is. The
        // "PHONE_CODE" extra becomes the stored country code.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            mCountryName = data.getStringExtra("COUNTRY_NAME");
            mCountryCode = data.getStringExtra("PHONE_CODE");
            mView.setCountry(mCountryName, mCountryCode);
        }
    }
}
