/*
 * Builds links for three integration pages and decides whether an integration menu title is shown.
 * Each URL getter reads a domain the home SDK has cached under bizcode "customapp" and its own key
 * (nest, echo or ifttt), then appends the app's clientId as a query parameter; the three getters
 * differ only in the key.
 */
package com.tuya.smart.personal.base.config;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.R;
import com.syteno.stencil.app.VersionConfig;
import com.syteno.stencil.config.AppConfigLoader;

public final class GoogleEchoUtils {

    /**
     * Shared bizcode for all three lookups; only the key tells the pages apart.
     */
    private static final String BIZCODE = "customapp";
    private static final String KEY_NEST = "nest";
    private static final String KEY_ECHO = "echo";
    private static final String KEY_IFTTT = "ifttt";

    private static final String GOOGLE_HOME_URL = "https://smartapp.vendor.example/customapp/nest/" + VersionConfig.clientId;
    private static final String GOOGLE_HOME_PREVIEW_URL = "https://smartapp.vendor-preview.example/customapp/nest/" + VersionConfig.clientId;
    private static final String ECHO_URL = "https://smartapp.vendor.example/customapp/echo/" + VersionConfig.clientId;
    private static final String ECHO_PREVIEW_URL = "https://smartapp.vendor-preview.example/customapp/echo/" + VersionConfig.clientId;
    private static final String IFTTT_URL = "https://smartapp.vendor.example/customapp/ifttt/" + VersionConfig.clientId;
    private static final String IFTTT_PREVIEW_URL = "https://smartapp.vendor-preview.example/customapp/ifttt/" + VersionConfig.clientId;

    private GoogleEchoUtils() {
    }

    /**
     * A null or empty cached value is returned as is, so callers get null or "" rather than a
     * link. Otherwise Uri.Builder appends clientId after any existing query: a cached value with
     * one parameter comes back with two, and a clientId already present is repeated, not replaced.
     */
    public static String getEchoUrl(String default_url) {
        String url = TuyaHomeSdk.getUserInstance().queryDomainByBizCodeAndKeyFromCache(BIZCODE, KEY_ECHO);
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter("clientId", VersionConfig.clientId);
            url = builder.build().toString();
        }
        return url;
    }

    /**
     * Same flow as getEchoUrl, using the nest key.
     */
    public static String getGooogleHomeUrl(String default_url) {
        String url = TuyaHomeSdk.getUserInstance().queryDomainByBizCodeAndKeyFromCache(BIZCODE, KEY_NEST);
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter("clientId", VersionConfig.clientId);
            url = builder.build().toString();
        }
        return url;
    }

    /**
     * Same flow as getEchoUrl, using the ifttt key.
     */
    public static String getIftttUrl(String default_url) {
        String url = TuyaHomeSdk.getUserInstance().queryDomainByBizCodeAndKeyFromCache(BIZCODE, KEY_IFTTT);
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter("clientId", VersionConfig.clientId);
            url = builder.build().toString();
        }
        return url;
    }

    /**
     * Returns the integration title when any one of three flags is on, two read from the loaded
     * app config and one from a boolean resource; with all three off it returns an empty string,
     * which callers can test with TextUtils.isEmpty.
     */
    public static String getTitle(Context context) {
        boolean isSupportEcho = AppConfigLoader.getConfig(context).isSupportEcho();
        boolean isSupportGoogleHome = AppConfigLoader.getConfig(context).isSupportGoogleHome();
        boolean isIftttSupport = context.getResources().getBoolean(R.bool.is_ifttt_support);
        if (isSupportGoogleHome || isSupportEcho || isIftttSupport) {
            return context.getString(R.string.integration);
        }
        return "";
    }

}
