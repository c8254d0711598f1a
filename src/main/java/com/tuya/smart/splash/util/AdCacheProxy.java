package com.tuya.smart.splash.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.splash.bean.SplashAdBean;
import com.syteno.stencil.helper.MmkvHelper;

import java.util.ArrayList;
import java.util.Random;

public class AdCacheProxy {
    private static final String TAG = "Splash-AdCacheProxy";
    /**
     * Resolved once at class load, so MicroContext must already hold the application before this
     * class is first touched.
     */
    public static final String AD_DOWNLOAD_PATH = MicroContext.getApplication().getCacheDir().getPath() + "/splash";
    public static final String AD_CACHE_PATH = "file://" + AD_DOWNLOAD_PATH ;

    private final static String SP_KEY_AD_SPLASH_DATA = "ad_splash_cache";

    /**
     * Returns null when nothing is stored or the stored string is empty; otherwise returns the
     * list fastjson parses from the string.
     */
    private static ArrayList<SplashAdBean> getCacheData() {
        String cacheData = MmkvHelper.getString2(SP_KEY_AD_SPLASH_DATA);
        if (TextUtils.isEmpty(cacheData)) {
            return null;
        }
        return (ArrayList<SplashAdBean>) JSON.parseArray(cacheData, SplashAdBean.class);
    }

    /**
     * A null list is ignored and leaves the old cache in place, while an empty list is stored as
     * "[]" and so makes showAd return null from then on.
     */
    public static void saveData( ArrayList<SplashAdBean> cacheData) {
        if (cacheData == null) {
            return;
        }
        String data = JSON.toJSONString(cacheData);
        L.i(TAG, "saveData: "+data);
        setCacheData(data);
    }

    private static void setCacheData(String data) {
        MmkvHelper.putString2(SP_KEY_AD_SPLASH_DATA, data);
    }


    public static SplashAdBean showAd() {
        // The cache is re-read and re-parsed on every call, so a saveData made just before is seen
        // here.
        ArrayList<SplashAdBean> cacheBeans = getCacheData();
        ArrayList<SplashAdBean> matchBeans = new ArrayList<>();
        if (cacheBeans == null || cacheBeans.size() == 0) {
            return null;
        }
        for (SplashAdBean cacheBean : cacheBeans) {
            long startTime = cacheBean.getStartTime();
            long endTime = cacheBean.getEndTime();
            // The window is exclusive at both ends: an ad with start 1000 and end 2000 matches
            // only when now is 1001 through 1999.
            long now = System.currentTimeMillis();
            if (now <= startTime || now >= endTime) {
                L.i(TAG, "id : " + cacheBean.getId() + " time not match");
                continue;
            }
            // When logged out, only ads with no uid and content type 1 qualify; ads bound to any
            // uid are skipped.
            if (!TuyaHomeSdk.getUserInstance().isLogin()) {
                if (TextUtils.isEmpty(cacheBean.getUid())) {
                    L.i(TAG, "not login，id : " + cacheBean.getId() + " time match, uid are empty，match");
                    if (cacheBean.getContentType() == 1) {
                        L.i(TAG, "not login，id : " + cacheBean.getId() + " is not markting ,match");
                        matchBeans.add(cacheBean);
                    }
                } else {
                    L.i(TAG, "not login，id : " + cacheBean.getId() + " time match , uid not match");
                }
            } else {
                User user = TuyaHomeSdk.getUserInstance().getUser();
                // Logged in but with no User object stops the whole loop, so later ads are not
                // examined and only matches found so far count.
                if (user == null) {
                    break;
                }
                // An ad whose uid equals the user's uid is taken whatever its content type.
                if (user.getUid().equals(cacheBean.getUid())) {
                    matchBeans.add(cacheBean);
                    L.i(TAG, "login ，id : " + cacheBean.getId() + " time and uid match");
                } else {
                    // An ad with no uid is shared: type 1 always matches, type 2 matches only when
                    // the cached marketing switch is on, and any other type is dropped.
                    if (TextUtils.isEmpty(cacheBean.getUid())) {
                        L.i(TAG, "login ，id : " + cacheBean.getId() + " time match, uid is empty mat hc");
                        if (cacheBean.getContentType() == 1) {
                            L.i(TAG, "login ，id : " + cacheBean.getId() + " not markting, match");
                            matchBeans.add(cacheBean);
                        } else if (cacheBean.getContentType() == 2) {
                            if(TuyaHomeSdk.getPushInstance().getMarketingStatusFromCache()){
                                matchBeans.add(cacheBean);
                                L.i(TAG, "login ，id : " + cacheBean.getId() + " is markting, and switch is on! match");
                            }
                        }
                    } else {
                        L.i(TAG, "login ，id : " + cacheBean.getId() + " time match, uid not match");
                    }
                }

            }
        }
        int size = matchBeans.size();
        L.i(TAG, "matchBeans size: " + size);
        if (size > 0) {
            // Uniform pick among the matches: with 3 matches, nextInt(3) yields 0, 1 or 2, each
            // equally likely.
            int i = new Random().nextInt(size);
            L.i(TAG, "matchBeans random: " + i);
            return matchBeans.get(i);
        }
        return null;
    }


}
