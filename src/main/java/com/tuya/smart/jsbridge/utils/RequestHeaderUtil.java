/*
 * Builds the HTTP header map for web page loads from the current user, the app language, a token
 * kept in secure preferences and, when AppInfoUtil.isDebug() is true, an environment tag. Each
 * call returns a new map.
 */
package com.tuya.smart.jsbridge.utils;

import android.text.TextUtils;

import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.debug.AbstractDebugConfigService;

import java.util.HashMap;
import java.util.Map;

/**
 * Add language, region & token to request
 */
public class RequestHeaderUtil {

    public static Map<String, String> generateHeader() {
        Map<String, String> headerMap = new HashMap<>();
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // Empty defaults keep the area and country headers present even with no user or no domain.
        String regionCode = "";
        String phoneCode = "";
        if (null != user) {
            if (user.getDomain() != null) {
                regionCode = user.getDomain().getRegionCode();
            }
            phoneCode = user.getPhoneCode();
        }

        // Add language
        headerMap.put("Accept-Language", TyCommonUtil.getLang(TuyaSdk.getApplication()));
        headerMap.put("tuya-area-code", regionCode);
        // The country header carries the user's phone code, not a region code.
        headerMap.put("tuya-country-code", phoneCode);
        headerMap.put("tuya-lang", TyCommonUtil.getLang(TuyaSdk.getApplication()));

        // Add token
        SecuritySharePreferencesUtil securitySharePreferencesUtil = new SecuritySharePreferencesUtil(TuyaSdk.getApplication(), "h5_container");
        // A missing token yields an empty tuya-token header rather than no header at all.
        String token = securitySharePreferencesUtil.getStringValue("web_token_key", "");
        headerMap.put("tuya-token", token);

        if (AppInfoUtil.isDebug()) {
            // Add envtag
            AbstractDebugConfigService ebcs = (AbstractDebugConfigService) MicroContext.getServiceManager()
                    .findServiceByInterface(AbstractDebugConfigService.class.getName());
            if (ebcs != null) {
                String envTag = ebcs.a();
                // The value from ebcs.a() is added only when it is non-empty.
                if (!TextUtils.isEmpty(envTag)) {
                    headerMap.put("envtag", envTag);
                }
            }
        }
        return headerMap;
    }
}
