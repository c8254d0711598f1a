/*
 * Runs the splash screen's requests and reports results to the handler passed in by the presenter.
 * Callbacks call BaseModel's resultSuccess or resultError with one of the RESULT_ codes below,
 * which the presenter matches in handleMessage. The experience check and the ad fetch go through
 * the SplashBusiness created in the constructor and released in onDestroy. The config code instead
 * comes from the SDK's user instance and is written to StorageHelper, with no message sent.
 */
package com.tuya.smart.splash.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.IWhiteListCallback;
import com.tuya.smart.android.user.bean.WhiteList;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.splash.bean.ExperienceBean;
import com.tuya.smart.splash.bean.SplashAdBean;
import com.tuya.smart.splash.business.SplashBusiness;

import java.util.ArrayList;

public class SplashModel extends BaseModel {
    private static final String TAG = "SplashModel";
    private SplashBusiness business;
    /**
     * Storage key under which getConfigCode saves the country codes as a JSON string.
     */
    public static final String congifCountryCode = "CountryCode";

    public SplashModel(Context context, SafeHandler messenger) {
        super(context, messenger);
        business = new SplashBusiness();
    }

    /**
     * These four values are the message codes the presenter switches on in handleMessage.
     */
    public static final int RESULT_CHECK_IS_PERIENCE_FAILURE = 101;
    public static final int RESULT_CHECK_IS_PERIENCE_SUCCESS = 102;
    public static final int RESULT_GET_AD_SPLASH_FAILURE = 103;
    public static final int RESULT_GET_AD_SPLASH_SUCCESS = 104;

    public void checkIsPerience() {
        if (business != null) {
            business.queryIsExperience(new Business.ResultListener<ExperienceBean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, ExperienceBean experienceBean, String s) {
                    L.i("SplashPresenter", "checkIsPerience onFailure:" + businessResponse.getErrorMsg());
                    resultError(RESULT_CHECK_IS_PERIENCE_FAILURE, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, ExperienceBean experienceBean, String s) {
                    // A successful response with no bean sends no message, so the presenter's
                    // experience flags stay unchanged.
                    if (experienceBean != null) {
                        resultSuccess(RESULT_CHECK_IS_PERIENCE_SUCCESS, experienceBean);
                    }
                }
            });

        }
    }

    public void getAdSplashs(int width, int height) {
        if (business == null) return;
        business.getAdSplashs(width, height, new Business.ResultListener<ArrayList<SplashAdBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<SplashAdBean> splashAdBeen, String s) {
                L.e(TAG, "getAdSplashs onFailure： " + businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<SplashAdBean> splashAdBeen, String s) {
                L.d(TAG, "getAdSplashs onSuccess" + businessResponse.getResult());
                // The list is forwarded as received: an empty list makes the presenter delete
                // every cached ad file, while null is ignored there.
                resultSuccess(RESULT_GET_AD_SPLASH_SUCCESS, splashAdBeen);
            }
        });
    }

    /**
     * Uses the SDK's whitelist call rather than SplashBusiness.getConfigCode, and errors are only
     * logged.
     */
    public void getConfigCode() {
        TuyaHomeSdk.getUserInstance().getWhiteListWhoCanSendMobileCodeSuccess(new IWhiteListCallback() {
            @Override
            public void onError(String code, String error) {
                L.e(TAG, "error: , code: " + code);
            }

            @Override
            public void onSuccess(WhiteList whiteList) {
                if (whiteList != null) {
                    String countryCodes = whiteList.getCountryCodes();
                    // A null whitelist or empty country codes leaves any previously stored value
                    // in place.
                    if (!TextUtils.isEmpty(countryCodes)) {
                        JSONObject jsonObject = new JSONObject();
                        // A country code string S is stored as a JSON object whose countryCodes
                        // field is S.
                        jsonObject.put("countryCodes", countryCodes);
                        StorageHelper.setStringValue(congifCountryCode, jsonObject.toString());
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (business != null) {
            business.onDestroy();
        }
    }
}
