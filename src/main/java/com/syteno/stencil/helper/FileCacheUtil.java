/*
 * Resolves a usable directory for cached files, trying external app storage first and falling back
 * to internal storage, and creates each directory that is missing. It also sums file sizes under
 * given folders into a KB or M string, and builds a "deletable" area beneath a base path.
 * getInternalCachePath saves that base path in preferences after its first lookup, and later calls
 * read the saved value. getCacheDirectory chains getExternalDirectory and then
 * getInternalDirectory. A failure to create a directory is logged, not thrown, so a returned File
 * may not exist on disk.
 */
package com.syteno.stencil.helper;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.L;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

public class FileCacheUtil {
    /**
     * 内部存储根路径
     */
    private static String INTERNAL_CACHE_PATH = "tuya_cache_internal_directory";

    /**
     * 获取缓存文件目录 如不存在会自动创建
     *
     * @param context     请传入ApplicationContext
     * @param subCacheDir 子目录名称
     * @return 目的缓存目录, 不为空保证可用状态
     */
    public static File getCacheDirectory(Context context, String subCacheDir) {
        // Internal storage is used only when the external lookup returns null, for example when
        // media is not mounted or the platform gives no external directory.
        File appCacheDir = getExternalDirectory(context, subCacheDir);
        if (appCacheDir == null) {
            appCacheDir = getInternalDirectory(context, subCacheDir);
        }

        if (appCacheDir == null) {
            L.e("getCacheDirectory", "getCacheDirectory fail ,the reason is mobile phone unknown exception !");
        } else {
            // If mkdirs fails, the error is only logged and the same File is still returned, so
            // callers should not assume it exists.
            if (!appCacheDir.exists()) {
                if (!appCacheDir.mkdirs()) {
                    L.e("getCacheDirectory", "getCacheDirectory fail ,the reason is make directory fail !");
                }
            }
        }

        return appCacheDir;
    }

    /**
     * 获取sd卡目录 如目录不存在会自动创建
     *
     * @param context     请传入ApplicationContext
     * @param subCacheDir 子目录名称
     * @return sd卡目录, 不为空保证可用状态
     */
    public static File getExternalDirectory(Context context, String subCacheDir) {
        File externalDirectory = null;

        String storageState = Environment.getExternalStorageState();
        // Only the MEDIA_MOUNTED state counts; every other state, read-only mounting included,
        // leaves the result null.
        if (Environment.MEDIA_MOUNTED.equals(storageState)) {
            // A null or empty subCacheDir selects the external cache directory; any other name
            // selects a folder of that name under the external files directory.
            if (TextUtils.isEmpty(subCacheDir)) {
                externalDirectory = context.getExternalCacheDir();
            } else {
                externalDirectory = context.getExternalFilesDir(subCacheDir);
            }

            if (externalDirectory == null) {
                L.e("getExternalDirectory", "getExternalDirectory fail ,the reason is sdCard unknown exception !");
            } else {
                if (!externalDirectory.exists()) {
                    if (!externalDirectory.mkdirs()) {
                        L.e("getExternalDirectory", "getExternalDirectory fail ,the reason is make directory fail !");
                    }
                }
            }
        } else {
            L.e("getExternalDirectory", "getExternalDirectory fail ,the reason is sdCard nonexistence or sdCard mount fail !");
        }

        return externalDirectory;
    }

    /**
     * 获取目录总大小
     *
     * @param directory
     * @return
     * @throws Exception
     */
    public static long getFolderSize(File directory) throws Exception {
        long size = 0;
        // If the path cannot be listed, the next line throws. getTotalSize catches this, so that
        // folder adds nothing to the total.
        File[] fileList = directory.listFiles();
        for (int i = 0; i < fileList.length; i++) {
            // Directories are summed recursively, so the result is the byte total of all files at
            // any depth.
            if (fileList[i].isDirectory()) {
                size = size + getFolderSize(fileList[i]);

            } else {
                size = size + fileList[i].length();

            }
        }
        return size;
    }

    /**
     * 获取手机内部存储目录 如目录不存在会自动创建
     *
     * @param context     请传入ApplicationContext
     * @param subCacheDir 子目录名称
     * @return 手机内部存储目录, 不为空保证可用状态
     */
    public static File getInternalDirectory(Context context, String subCacheDir) {
        File internalDirectory;
        // A null or empty subCacheDir selects the internal cache directory; any other name becomes
        // a subfolder of the internal files directory.
        if (TextUtils.isEmpty(subCacheDir)) {
            internalDirectory = context.getCacheDir();
        } else {
            internalDirectory = new File(context.getFilesDir(), subCacheDir);
        }

        if (!internalDirectory.exists()) {
            if (!internalDirectory.mkdirs()) {
                L.e("getInternalDirectory", "getInternalDirectory fail ,the reason is make directory fail !");
            }
        }

        return internalDirectory;
    }

    public static String getTotalSize(List<String> folder) {
        long size = 0;

        // The folders are summed one by one; a folder whose sizing throws adds nothing, and the
        // other folders still count.
        for (String itemPath : folder) {
            try {
                size += getFolderSize(new File(itemPath));
            } catch (Exception e) {
                //do nothing
            }
        }
        return formatSize(size);
    }

    public static String getInternalCachePath() {
        String savePath = PreferencesUtil.getString(INTERNAL_CACHE_PATH);
        // Once a path is saved, it is returned as is and the files directory is not read again.
        if (!TextUtils.isEmpty(savePath)) {
            return savePath;
        }
        savePath = TuyaSmartSdk.getApplication().getFilesDir().getAbsolutePath();
        if (!TextUtils.isEmpty(savePath)) {
            PreferencesUtil.set(INTERNAL_CACHE_PATH, savePath);
            return savePath;
        }
        // An empty string means no path could be found; getDeletableCachePath passes it on
        // unchanged.
        return "";
    }

    public static String getDeletableCachePath() {
        String internalPath = getInternalCachePath();
        if (TextUtils.isEmpty(internalPath)) {
            return "";
        }
        // The trailing separator lets callers append a name directly, as H5Utils does with "h5",
        // giving {base}/deletable/h5.
        return internalPath + File.separator + "deletable" + File.separator;
    }

    public static String formatSize(long size) {
        DecimalFormat df = new java.text.DecimalFormat("###.##");
        Float result = 0f;
        // Sizes under 1 MiB are shown in KB and larger ones in M, each with at most two decimals.
        // For example, 1536 gives 1.5KB, 3145728 gives 3M and 0 gives 0KB.
        if ((float)size / 1024 / 1024 < 1) {
            result = Float.valueOf((float)size / 1024);
            return df.format(result.doubleValue()) + "KB";
        } else {
            result = Float.valueOf((float)size / 1024 / 1024);
            return df.format(result.doubleValue()) + "M";
        }
    }
}
