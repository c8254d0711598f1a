/*
 * Builds and caches the country list, chooses a country-list file name by language, and guesses a
 * default phone code. getCountryList first reads a language-specific file from the cache
 * directory; if that text is empty, it reads the bundled asset instead. Both sources are parsed
 * with fastjson into CountryRespBean items and mapped to CountryBean. The default phone code comes
 * from the SDK country abbreviation, then from the stored location, and finally from the time
 * zone.
 */
package com.syteno.stencil.helper;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.tuya.smart.android.base.bean.CountryBean;
import com.tuya.smart.android.base.provider.ApiUrlProvider;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.bean.location.LocationBean;
import com.syteno.stencil.bean.login.CountryRespBean;
import com.syteno.stencil.location.LocationProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

public class CountryUtils {
    /**
     * Shared static cache. The copy-on-write list lets readers copy it while another thread
     * refills it.
     */
    private static CopyOnWriteArrayList<CountryBean> countryCache = new CopyOnWriteArrayList();

    public static ArrayList<CountryBean> getCountryList(Context context) {
        // Reload happens only when the cache is empty, so a parse that produced no countries is
        // retried on the next call.
        if(countryCache == null || countryCache.isEmpty()) {
            String countryJsonStr = "";
            String countryFileName = getCountryFileName(context, true, true);

            try {
                countryJsonStr = CountryFileCache.readCacheFile(context, countryFileName);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(countryCache == null) {
                countryCache = new CopyOnWriteArrayList();
            }

            countryCache.clear();
            ArrayList countries;
            // An empty string means the cache file was missing or empty, so the bundled asset is
            // used instead.
            if(!TextUtils.isEmpty(countryJsonStr)) {
                // parseCountryList returns null on bad JSON, and the list then stays null so the
                // cache is left empty.
                countries = parseCountryList(countryJsonStr);
                countries = countries == null ? null : toCountryBeans(countries);
            } else {
                countries = getDefaultCountryList();
            }

            if(countries != null && !countries.isEmpty()) {
                countryCache.addAll(countries);
            }
        }

        // Callers get a fresh copy and cannot change the cache through it.
        return new ArrayList(countryCache);
    }

    public static ArrayList<CountryBean> getDefaultCountryList() {
        // Uses checkCache false and isAbsPath true, so any non-Chinese language resolves to
        // "countryList.en.json" as the asset name.
        String assetName = getCountryFileName(TuyaSmartNetWork.mAppContext, false, true);
        Context context = TuyaSmartNetWork.mAppContext;
        String countryJsonStr = AssetReader.readAssetAsString(context, assetName);
        ArrayList countries = parseCountryList(countryJsonStr);
        return toCountryBeans(countries);
    }

    public static String getDefaultCountryCode(Context context) {
        String phoneCode = "";
        String countryCode = TyCommonUtil.getCountryCode(context, "");
        if(TextUtils.isEmpty(countryCode)) {
            return getPhoneCodeFromLocation(context);
        } else {
            // The SDK country abbreviation is matched against each entry's abbr to find its phone
            // code. If nothing matches, the location-based guess is used.
            Iterator iterator = ApiUrlProvider.getDefaultCountryData().iterator();

            while(iterator.hasNext()) {
                CountryBean item = (CountryBean)iterator.next();
                if(countryCode.equals(item.getAbbr())) {
                    phoneCode = item.getCode();
                    break;
                }
            }

            if(TextUtils.isEmpty(phoneCode)) {
                phoneCode = getPhoneCodeFromLocation(context);
            }

            return phoneCode;
        }
    }

    public static String getPhoneCodeFromLocation(Context context) {
        LocationBean locationBean = LocationProvider.getInstance(context).getLocation();
        // The stored location's phone code is used only when it has a country code and was saved
        // under the current language. Otherwise the time zone decides: "Asia/Shanghai" gives "86",
        // any "Europe…" zone gives "49", and every other zone gives "1".
        if(!TextUtils.isEmpty(locationBean.getCountryCode()) && TextUtils.equals(locationBean.getLang(), TyCommonUtil.getLang(context))) {
            return locationBean.getPhoneCode();
        } else {
            String timeZoneId = TimeZone.getDefault().getID();
            if(TextUtils.equals(timeZoneId, "Asia/Shanghai")) {
                return "86";
            } else if(timeZoneId.startsWith("Europe")) {
                return "49";
            } else {
                return "1";
            }
        }
    }

    public static boolean isForeignAccount() {
        return TuyaSdk.isForeginAccount();
    }

    public static ArrayList<CountryRespBean> parseCountryList(String countryJsonStr) {
        try {
            JSONArray jsonArray = JSON.parseArray(countryJsonStr);
            String jsonString = jsonArray.toJSONString();
            List countries = JSON.parseArray(jsonString, CountryRespBean.class);
            return (ArrayList)countries;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getCountryFileName(Context context, boolean checkCache, boolean isAbsPath) {
        String fileName = "";
        String language = TuyaUtil.getLang(context);
        // Simplified Chinese ("hans" or "zh_cn") maps to the zh-Hans file, and Traditional
        // variants ("hant", "zh_tw", "zh_hk", "zh_mo") map to zh-Hant. Any other language goes
        // through the middle branch, for example "fr" with checkCache true becomes
        // "countryList.fr.json" if that file is cached and "countryList.en.json" if not.
        if(!TextUtils.isEmpty(language) && (language.toLowerCase().contains("hans") || language.toLowerCase().equals("zh_cn"))) {
            fileName = "countryList.zh-Hans.json";
        } else if(TextUtils.isEmpty(language) || !language.toLowerCase().contains("hant") && !"zh_tw".equals(language.toLowerCase()) && !"zh_hk".equals(language.toLowerCase()) && !"zh_mo".equals(language.toLowerCase())) {
            if(checkCache) {
                fileName = "countryList." + language + ".json";
                if(!CountryFileCache.fileExists(context, fileName)) {
                    fileName = "countryList.en.json";
                }
            } else {
                fileName = "countryList.en.json";
            }

            // With isAbsPath false, the language-specific name is used even when no such cached
            // file exists.
            if(!isAbsPath) {
                fileName = "countryList." + language + ".json";
            }
        } else {
            fileName = "countryList.zh-Hant.json";
        }

        L.i("CountryUtils", "fileNameTransform: " + fileName);
        return fileName;
    }

    public static ArrayList<CountryBean> toCountryBeans(ArrayList<CountryRespBean> countries) {
        ArrayList countryBeans = new ArrayList();
        Iterator iterator = countries.iterator();

        while(iterator.hasNext()) {
            CountryRespBean countryRespBean = (CountryRespBean)iterator.next();
            CountryBean countryBean = new CountryBean();
            // The single name field n fills both the Chinese and English names.
            countryBean.setAbbr(countryRespBean.getA());
            countryBean.setChinese(countryRespBean.getN());
            countryBean.setEnglish(countryRespBean.getN());
            countryBean.setCode(countryRespBean.getC());
            countryBean.setSpell(countryRespBean.getP());
            countryBeans.add(countryBean);
        }

        return countryBeans;
    }
}
