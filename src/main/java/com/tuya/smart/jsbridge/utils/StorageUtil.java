/*
 * Resolves the app's internal files directory, caching its absolute path in preferences after the
 * first lookup, and derives a deletable cache subdirectory from it.
 */
package com.tuya.smart.jsbridge.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.base.utils.PreferencesUtil;

import java.io.File;

public class StorageUtil {

    public static String getTuyaCacheDirectory(Context context) {
        String tuyaCache = PreferencesUtil.getString("tuya_cache_internal_directory");
        if (TextUtils.isEmpty(tuyaCache)) {
            //internal
            tuyaCache = context.getApplicationContext().getFilesDir().getAbsolutePath();
            // An empty path is returned as "" and not cached, so the next call looks it up again.
            if (TextUtils.isEmpty(tuyaCache)) {
                return "";
            }
            PreferencesUtil.set("tuya_cache_internal_directory", tuyaCache);
        }
        return tuyaCache;
    }

    public static String getTuyaDeletableCacheDirectory(Context context) {
        String tuyaCache = getTuyaCacheDirectory(context);
        if (TextUtils.isEmpty(tuyaCache)) {
            return "";
        }
        // The result ends with a separator, so callers append names directly; for example,
        // /x/files gives /x/files/deletable/. An empty base gives "" rather than a root-relative
        // path.
        return tuyaCache + File.separator + "deletable" + File.separator;
    }
}
