/*
 * Runs a login screen. At construction it reads the current country from a country service and
 * hands it to the view. It sends login, verification-code and agreement requests to a model, which
 * answers through this presenter's handler. handleMessage turns those answers into view updates,
 * web-view navigation or the post-login home flow. The login and validate callbacks post
 * MSG_LOGIN_SUCCESS or MSG_LOGIN_FAILURE to the same handler. The country fields are shared state:
 * set at startup, replaced by the picker result and saved on a successful login. The constructor
 * registers on the SDK event bus, so onDestroy must run to unregister and release the model.
 */
package com.tuya.smart.login.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.IValidateCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.event.LoginCloseEvent;
import com.tuya.smart.login.base.model.LoginCloseModel;
import com.tuya.smart.login.base.model.LoginModel;
import com.tuya.smart.login.base.utils.LoginHomeHelper;
import com.tuya.smart.login.base.view.ILoginView;
import com.tuya.smart.login.country.api.bean.CountryData;
import com.tuya.smart.login.country.api.service.LoginCountryService;
import com.tuya.smart.sociallogin_api.ITuyaFacebookLogin;
import com.tuya.smart.sociallogin_api.ITuyaTwitterLogin;
import com.tuya.smart.socialloginmanager.SocialLoginManager;
import com.syteno.stencil.app.GlobalConfig;
import com.syteno.stencil.helper.MessageHelper;
import com.syteno.stencil.helper.MmkvHelper;
import com.syteno.stencil.helper.TempUnitHelper;

public class LoginPresenter extends BasePresenter implements LoginCloseEvent {
    /**
     * These two codes share the handler's switch with the model's 101–104 codes, so they must stay
     * distinct from them.
     */
    public static final int MSG_LOGIN_SUCCESS = 15;
    public static final int MSG_LOGIN_FAILURE = 16;
    private LoginModel model;
    protected Activity mContext;
    protected ILoginView mView;
    /**
     * Stay null if no country service is found, in which case login sends a null country code.
     */
    private String mCountryName;
    private String mCountryCode;
    private String mFlagUri;
    /**
     * Only failures reach the view; a successful code send leaves the screen unchanged.
     */
    private IValidateCallback mIValidateCallback = new IValidateCallback() {
        @Override
        public void onSuccess() {
            // do nothing
        }

        @Override
        public void onError(final String errorCode, final String errorMessage) {
            Message msg = MessageHelper.createErrorMessage(MSG_LOGIN_FAILURE, errorCode, errorMessage);
            mHandler.sendMessage(msg);
        }

    };

    /**
     * The context must be an Activity, or the cast throws. The model receives mHandler, so its
     * replies come back through handleMessage.
     */
    public LoginPresenter(Context context, ILoginView view) {
        mContext = (Activity) context;
        mView = view;
        initCountryInfo();
        TuyaSmartSdk.getEventBus().register(this);
        model = new LoginModel(context, mHandler);
    }

    private void initCountryInfo() {
        // Without a registered service the view never receives an initial country.
        LoginCountryService serviceInstance = (LoginCountryService) MicroContext.getServiceManager().findServiceByInterface(LoginCountryService.class.getName());
        if (serviceInstance != null) {
            CountryData countryInfo = serviceInstance.getCountryData(mContext);
            mCountryName = countryInfo.getCountryName();
            mCountryCode = countryInfo.getCountryCode();
            mFlagUri = countryInfo.getCountryFlagUrl();
            mView.initCountryForSocialLogin(mCountryCode);
            // The last argument is true here and false when the country comes from the picker, so
            // the view can tell startup from a user choice.
            mView.setCountry(mCountryName, mCountryCode, mFlagUri, true);
        }
    }

    @Override
    public void onEvent(LoginCloseModel close) {
        mContext.finish();
    }

    public void getPrivacyAgreement(String url) {
        if (model != null) {
            mView.showLoading();
            model.getPrivacyAgreement(url);
        }
    }

    public void getServiceAgreement(String url) {
        if (model != null) {
            mView.showLoading();
            model.getServiceAgreement(url);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters first so that a late close event cannot finish the activity after teardown.
        TuyaSmartSdk.getEventBus().unregister(this);
        model.onDestroy();
        super.onDestroy();
    }

    /**
     * The bundle carries the page title and marks the page as not part of login.
     */
    void gotoWebView(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("Title", title);
        bundle.putBoolean("Login", false);
        UrlRouter.execute(mContext, url, bundle);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 101 and 103 carry a CommonConfigBean whose privacy or service URL opens in a web
            // view. 102 and 104 only hide the spinner.
            case 101:
                CommonConfigBean commonSettingPrivacyBean = (CommonConfigBean) ((Result) msg.obj).getObj();
                mView.hideLoading();
                gotoWebView(commonSettingPrivacyBean.getPrivacy(), mContext.getString(R.string.privacy));
                break;
            case 103:
                mView.hideLoading();
                CommonConfigBean commonSettingServiceBean = (CommonConfigBean) ((Result) msg.obj).getObj();
                gotoWebView(commonSettingServiceBean.getService_url(), mContext.getString(R.string.service_agreement));
                break;
            case 102:
            case 104:
                mView.hideLoading();
                break;
            // The country is saved before handing off to the home flow, so the next start can
            // reuse it.
            case MSG_LOGIN_SUCCESS:
                saveCountryCodeAndName();
                mView.modelResult(msg.what, null);
                LoginHomeHelper.login(mContext);
                break;
            case MSG_LOGIN_FAILURE: {
                mView.hideLoginLoading();
                mView.modelResult(msg.what, (Result) msg.obj);
                break;
            }
        }
        // Every message, handled or not, is also passed to the base class.
        return super.handleMessage(msg);
    }

    private void saveCountryCodeAndName() {
        MmkvHelper.putString2("countryName", mCountryName);
        MmkvHelper.putString2("phoneCode", mCountryCode);
    }

    public void selectCountry() {
        UrlBuilder urlBuilder = new UrlBuilder(mContext, "country_list");
        Bundle bundle = new Bundle();
        bundle.putString("countryCode", mCountryCode);
        urlBuilder.putExtras(bundle);
        // Request code 1 is the one onActivityResult checks for the picker's reply.
        urlBuilder.setRequestCode(1);
        UrlRouter.execute(urlBuilder);
    }

    public void sendLoginCheckCode(String phoneCode, String userName, String psd, String mobile) {
        // Errors travel through mIValidateCallback and show up as MSG_LOGIN_FAILURE.
        model.getLoginCheckValidateCode(phoneCode, userName, psd, "", true, mIValidateCallback);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with data replaces the country. A cancelled picker keeps the old
        // values.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                mCountryName = data.getStringExtra("COUNTRY_NAME");
                mCountryCode = data.getStringExtra("PHONE_CODE");
                mFlagUri = data.getStringExtra("flag_url");
                mView.setCountry(mCountryName, mCountryCode, mFlagUri, false);
            }
        }
        // Forward the result to the Twitter and Facebook login
        ITuyaTwitterLogin instance = SocialLoginManager.getTwitterLoginInstance();
        // Every result, whatever its request code, is forwarded, because the social login flows
        // check their own codes.
        if (null != instance && instance.supportTwitter(mContext)) {
            instance.onActivityResult(requestCode, resultCode, data);
        }
        ITuyaFacebookLogin facebookLoginInstance = SocialLoginManager.getFacebookLoginInstance();
        if (null != facebookLoginInstance && facebookLoginInstance.supportFacebook(mContext)) {
            facebookLoginInstance.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * On success the message is posted before the temperature unit is stored. Unit 1 saves
     * Celsius, 2 saves Fahrenheit, and any other value leaves the stored unit unchanged.
     */
    ILoginCallback loginCallback = new ILoginCallback() {
        @Override
        public void onSuccess(User user) {
            mHandler.sendEmptyMessage(MSG_LOGIN_SUCCESS);
            if (user.getTempUnit() == 1) {
                TempUnitHelper.saveTempUnit("\u2103");
            } else if (user.getTempUnit() == 2) {
                TempUnitHelper.saveTempUnit("\u2109");
            }
        }

        @Override
        public void onError(String code, String error) {
            Message msg = MessageHelper.createErrorMessage(MSG_LOGIN_FAILURE, code, error);
            mHandler.sendMessage(msg);
        }
    };

    /**
     * type 0 logs in by phone and 1 by email. Any other value caches the name but starts no login
     * and shows no spinner. Both paths use the country code current at call time.
     */
    public void login(String userName, String password, int type) {
        // Only the user name is cached: the password is never written to plain preferences.
        if (GlobalConfig.cacheLoginInfo) {
            PreferencesUtil.set("cache_username", userName);
        }
        if (type == 0) {
            mView.showLoginLoading();
            model.loginWithPhone(mCountryCode, userName, password, "", loginCallback);
        } else if (type == 1) {
            mView.showLoginLoading();
            model.loginWithEmail(mCountryCode, userName, password, "", loginCallback);
        }
    }

    /**
     * These setters change the fields without telling the view, so the screen may show a different
     * country than the one sent at login.
     */
    public void setmCountryName(String mCountryName) {
        this.mCountryName = mCountryName;
    }

    public void setmCountryCode(String mCountryCode) {
        this.mCountryCode = mCountryCode;
    }

}
