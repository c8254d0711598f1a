/*
 * Serializes objects to JSON files in a "dt" folder under a deletable cache directory and reads
 * them back. File names carry a format version and the current language, so a change in either
 * points at a different file. Writers create the directory first and delete it whole when a write
 * fails; readers return null when the file is missing or cannot be parsed. Also holds two
 * unrelated helpers: the app's package name and dp-to-pixel conversion.
 */
package com.tuya.smart.activator.ui.kit.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.utils.AES;
import com.tuya.smart.utils.FileUtil;
import com.syteno.stencil.helper.FileCacheUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class CacheUtil {
    /**
     * Part of every cache file name; changing it makes earlier files unreachable rather than
     * misread.
     */
    private static String version = "2";
    public static final int FILE_STATE_VALID = 1;
    public static final int FILE_STATE_INVALID = 2;
    public static final int FILE_STATE_UNEXIST = 3;
    public static final String S_PS_AES_KEY = "AES_KEY_PLACEHLD";

    // 保存到缓存文件中的文件名
    public static final String EZ_WIFI_CONFIG_INFO = "ez_wifi_config_info";

    public static void cacheCategoryData(Context context, Object object, String fileName) {
        File dirFile = new File(getCachePath());
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        String filePath = getCacheFile(context, fileName);
        // 如果保存失败删除缓存目录
        if (!FileUtil.byteToFile(JSON.toJSONBytes(object), filePath)) {
            // Deletes the whole directory, so one failed write discards every cached file, not
            // just this one.
            FileUtil.delete(dirFile);
        }
    }

    public static void cacheWifiInfo(Context context, String wifiSsid, String wifiPass) {
        // A null or empty SSID writes nothing and leaves any earlier cached entry untouched.
        if (TextUtils.isEmpty(wifiSsid)) {
            return;
        }
        Map<String, String> wifiInfoMap = new HashMap<>();
        wifiInfoMap.put("wifiSsid", wifiSsid);
        // Only the password is encrypted, with the fixed key constant; the SSID is stored as plain
        // text.
        wifiInfoMap.put("wifiPass", AES.encryptString(wifiPass, S_PS_AES_KEY));
        File dirFile = new File(getCachePath());
        dirFile.mkdirs();
        if (!FileUtil.byteToFile(JSON.toJSONBytes(wifiInfoMap), getCacheFile(context, EZ_WIFI_CONFIG_INFO))) {
            FileUtil.delete(dirFile);
        }
    }

    public static <T> T parseCategoryData(Context context, String fileName, Class<T> clz) {
        String filePath = getCacheFile(context, fileName);
        if (getFileState(filePath) != FILE_STATE_VALID) {
            return null;
        }
        String content = FileUtil.readTxtFile(filePath);
        try {
            return JSON.parseObject(content, clz);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getCacheFile(Context context, String fileName) {
        // For example, with fileName "ez_wifi_config_info" and a language string "en", the path
        // ends in "/dt/ez_wifi_config_info2en".
        return getCachePath() + fileName + version + TyCommonUtil.getLang(context);
    }

    /**
     * 文件状态，获取文件state
     */
    public static int getFileState(String path) {
        File file = new File(path);
        if (file.exists()) {
            return FILE_STATE_VALID;
        }
        return FILE_STATE_UNEXIST;
    }

    /**
     * 获取apk对于的包名
     *
     * @return 当前应用的包名
     */
    public static synchronized String getPackageName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0);
            return packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when the package lookup throws.
        return null;
    }

    private static final String CACHE_DT_PATH = File.separator + "dt";

    public static String getCachePath() {
        return FileCacheUtil.getDeletableCachePath() + CACHE_DT_PATH + File.separator;
    }

    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5 px.
        return (int) (dp * scale + 0.5f);
    }

    private CacheUtil() {
    }
}
