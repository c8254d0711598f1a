/*
 * Issues the splash screen's three server calls: the ad list, the whitelist config code and the
 * experience status. Each method builds ApiParams from an API name and version and decides whether
 * a session is needed. It then hands them to an inherited Business helper that runs the request
 * and reports to the given listener.
 */
package com.tuya.smart.splash.business;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.splash.bean.ExperienceBean;
import com.tuya.smart.splash.bean.SplashAdBean;

import java.util.ArrayList;

public class SplashBusiness extends Business {

    private static final String API_CONFIG_CODE = "tuya.m.user.mobile.sendcode.whitelist";
    private static final String API_AD_LIST = "tuya.m.app.ad.list";
    private static final String API_EXPERIENCE_GET = "tuya.m.app.experience.get";

    public void getAdSplashs(int width, int height, final ResultListener<ArrayList<SplashAdBean>> resultListener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("width", width);
        jsonObject.put("height", height);
        TuyaApiParams tuyaApiParams = new ApiParams(API_AD_LIST, "2.0");

        // The session is required exactly when a user is logged in, so the ad list can also be
        // fetched before login.
        boolean isLogin = TuyaHomeSdk.getUserInstance().isLogin();
        if (isLogin) {
            tuyaApiParams.setSessionRequire(true);
        } else {
            tuyaApiParams.setSessionRequire(false);
        }
        // Width 1080 and height 1920, for example, travel as one JSON object with those two
        // fields, sent as a string under inputJson.
        tuyaApiParams.putPostData("inputJson", jsonObject.toJSONString());
        asyncArrayList(tuyaApiParams, SplashAdBean.class, resultListener);

    }

    public void getConfigCode(ResultListener<String> resultResponseListener) {
        TuyaApiParams topResponse = new ApiParams(API_CONFIG_CODE, "1.0");
        topResponse.setSessionRequire(false);
        asyncRequest(topResponse, String.class, resultResponseListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void queryIsExperience(ResultListener<ExperienceBean> callback) {
        L.d("Business", "queryCountryList: query is experience");
        TuyaApiParams topResponse = new ApiParams(API_EXPERIENCE_GET, "1.0");
        topResponse.setSessionRequire(false);
        // No session is requested, so this query also runs for users who are not logged in, and
        // the result is parsed into an ExperienceBean.
        asyncRequest(topResponse, ExperienceBean.class, callback);
    }
}
