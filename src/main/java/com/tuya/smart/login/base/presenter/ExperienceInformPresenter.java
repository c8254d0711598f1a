/*
 * Builds the guest-mode introduction screen and registers a tourist account from it. The
 * constructor loads the default country from LoginCountryService and fills the feature list from a
 * string resource. registerAndLogin, getPrivacy and getService start work on ExperienceInformMode,
 * which reports back through mHandler with what codes 1001 to 1006. handleMessage hides the
 * matching loading view and then logs the returned user in, shows an error tip or opens a document
 * URL. Country changes arrive through onActivityResult under request code 1, the same code
 * selectCountry uses.
 */
package com.tuya.smart.login.base.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.bean.ExperienceFeatureItemBean;
import com.tuya.smart.login.base.model.ExperienceInformMode;
import com.tuya.smart.login.base.utils.LoginHomeHelper;
import com.tuya.smart.login.base.view.IExperienceInformView;
import com.tuya.smart.login.country.api.bean.CountryData;
import com.tuya.smart.login.country.api.service.LoginCountryService;
import com.tuya.smart.network.error.api.NetworkErrorHandler;

import java.util.ArrayList;

public class ExperienceInformPresenter extends BasePresenter {

    private Activity mContext;

    private IExperienceInformView mView;
    private ExperienceInformMode mMode;

    private String mCountryName;
    private String mCountryCode;
    private String mFlagUri;

    public ExperienceInformPresenter(Activity context, IExperienceInformView view) {
        mContext = context;
        mView = view;
        // mView is assigned before the init calls because both init methods push data into the
        // view.
        mMode = new ExperienceInformMode(mContext, mHandler);
        initCountryInfo();
        initFeatureData();
    }

    private ExperienceFeatureItemBean getTitleBean() {
        ExperienceFeatureItemBean titleBean = new ExperienceFeatureItemBean();
        titleBean.setTitle(mContext.getString(R.string.login_guide_mode));
        titleBean.setContent(mContext.getString(R.string.login_anonymous_subtitle));
        return titleBean;
    }

    /**
     * If the service is not registered, the country fields stay null, the view is not updated and
     * selectCountry later passes a null code.
     */
    private void initCountryInfo() {
        LoginCountryService countryService = (LoginCountryService) MicroContext.getServiceManager().findServiceByInterface(LoginCountryService.class.getName());
        if (countryService != null) {
            CountryData countryData = countryService.getCountryData(mContext);
            mCountryName = countryData.getCountryName();
            mCountryCode = countryData.getCountryCode();
            mFlagUri = countryData.getCountryFlagUrl();
            mView.setCountry(mCountryName, mCountryCode, mFlagUri, true);
        }
    }

    /**
     * The title bean is always the first item. Pairs are added only when the split gives an even
     * count: "A<&&>a<&&>B<&&>b" gives four parts and a list of three items, while "A<&&>a<&&>B"
     * gives three parts and leaves only the title. String.split drops trailing empty parts, so
     * "A<&&>" yields one part and is also skipped.
     */
    private void initFeatureData() {
        ArrayList<ExperienceFeatureItemBean> featureList = new ArrayList<>();
        String contents = mContext.getString(R.string.login_anonymous_contents);
        featureList.add(getTitleBean());
        if (!TextUtils.isEmpty(contents)) {
            // titles and contents alternate, separated by "<&&>"
            String[] arr = contents.split("<&&>");
            if (arr.length % 2 == 0) {
                for (int i = 0; i < arr.length; i++) {
                    ExperienceFeatureItemBean bean = new ExperienceFeatureItemBean();
                    bean.setTitle(arr[i]);
                    // This second increment, together with the loop's own, steps two parts per
                    // item; the even-length check keeps arr[i] in range.
                    i++;
                    bean.setContent(arr[i]);
                    featureList.add(bean);
                }
            }
        }
        mView.updateFeatures(featureList);
    }

    public void getPrivacy() {
        mView.showLoading();
        mMode.getPrivacy();
    }

    public void getService() {
        mView.showLoading();
        mMode.getService();
    }

    void gotoWebView(String url, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("Title", name);
        bundle.putBoolean("Login", false);
        UrlRouter.execute(mContext, url, bundle);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Registration uses its own experience loading indicator, separate from the one shown
            // for document fetches, so each branch hides the matching one. The Result's object
            // must be a User; it is handed to the SDK user instance before LoginHomeHelper moves
            // on.
            case 1001:
                Result loginResult = (Result) msg.obj;
                User userBean = ((User) loginResult.getObj());
                mView.hideExperienceLoading();
                TuyaHomeSdk.getUserInstance().loginSuccess(userBean);
                LoginHomeHelper.login(mContext);
                break;

            case 1002:
                Result result = (Result) msg.obj;
                mView.hideExperienceLoading();
                NetworkErrorHandler.showErrorTip(mContext, result.errorCode, result.error);
                break;
            case 1003:
                mView.hideLoading();
                Result resultPrivacySuccess = (Result) msg.obj;
                CommonConfigBean bean = (CommonConfigBean) resultPrivacySuccess.getObj();
                gotoWebView(bean.getPrivacy(), mContext.getString(R.string.privacy));
                break;
            case 1004:
                mView.hideLoading();
                break;
            case 1005:
                mView.hideLoading();
                Result resultServiceSuccess = (Result) msg.obj;
                CommonConfigBean commonConfigBeanService = (CommonConfigBean) resultServiceSuccess.getObj();
                gotoWebView(commonConfigBeanService.getService_url(), mContext.getString(R.string.service_agreement));
                break;
            case 1006:
                mView.hideLoading();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Picker extras use the same keys as the country cases in AccountInputPresenter; any other
     * request code or result is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    mCountryName = data.getStringExtra("COUNTRY_NAME");
                    mCountryCode = data.getStringExtra("PHONE_CODE");
                    mFlagUri = data.getStringExtra("flag_url");
                    mView.setCountry(mCountryName, mCountryCode, mFlagUri, false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMode != null) {
            mMode.onDestroy();
        }
    }

    public void registerAndLogin(String userId) {
        // Checks connectivity first; when offline, the view shows a network error and no request
        // is made.
        if (NetworkUtil.networkAvailable(mContext)) {
            mView.showExperienceLoading();
            // The user id is passed with an empty string and a fixed JSON extra; success or
            // failure comes back as 1001 or 1002.
            mMode.touristRegisterAndLogin(userId, "", "{\"group\": 1}");
        } else {
            mView.showNetError();
        }
    }

    /**
     * Routes to "country_list" with the current code under "countryCode" and request code 1, so
     * the result lands in the only case of onActivityResult.
     */
    public void selectCountry() {
        UrlBuilder urlBuilder = new UrlBuilder(mContext, "country_list");
        Bundle bundle = new Bundle();
        bundle.putString("countryCode", mCountryCode);
        urlBuilder.putExtras(bundle);
        urlBuilder.setRequestCode(1);
        UrlRouter.execute(urlBuilder);
    }
}
