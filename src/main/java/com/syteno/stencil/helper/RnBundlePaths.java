package com.syteno.stencil.helper;

import com.tuya.smart.utils.FileUtil;
import com.syteno.stencil.config2.PathConstants;

import java.io.File;

/**
 * 集中管理Bundle文件路径规则与缓存键。CacheKey为 {bundleName}_{type}_{version}。
 *
 * CacheDir: {RootDir}/{CacheKey}，RootDir 为 {deletable}/rn。
 */
public class RnBundlePaths {

    public static String getBundlePath(String fileName) {
        // Gives {rnRoot}/{fileName}/main.jsbundle.
        return getRnRootDir() + File.separator + getBundleFilePath(fileName);
    }

    public static String getBundleFilePath(String pluginId) {
        return pluginId + File.separator + "main.jsbundle";
    }

    public static String getRnDirectory() {
        return getRnRootDir();
    }

    public static String getRnSubDir(String fileName) {
        return getRnRootDir() + File.separator + fileName;
    }

    public static void clearTmpDir(String functionName) {
        // getRnPath and getRnSubDir build the same path. The directory is deleted only when it
        // contains at least one entry.
        String tmpPath = RnBundlePaths.getRnPath("tmp/" + functionName);
        File file = new File(tmpPath);
        File[] files = file.listFiles();
        if (files != null && files.length > 0) {
            FileUtil.delete(new File(tmpPath));
        }
    }

    public static void clearTmpCache(String key, boolean isRN) {
        // The function name is the part of the key before the first "_". A key without "_" is used
        // whole.
        String functionName = key.split("_")[0];
        String tmpPath;
        if (isRN) {
            tmpPath = RnBundlePaths.getRnSubDir("tmp/" + functionName);
        } else {
        	tmpPath = H5Utils.getH5Path("tmp/" + functionName);
        }

        File file = new File(tmpPath);
        File[] files = file.listFiles();
        if (files != null && files.length > 0) {
            FileUtil.delete(new File(tmpPath));
        }
    }

    /**
     * cacheKey 的统一构建入口。
     *
     * @param bundleName bundleName
     * @param version 版本号
     * @param type bundleType
     * @return Cache key
     */
    public static String buildCacheKey(String bundleName, String version, String type) {
        // The order is name, type, version, while the parameters are ordered name, version, type.
        return bundleName + "_" + type + "_" + version;
    }

    /**
     * 构建缓存文件路径。统一规则：{@link #getCacheDir(String)} + {timestamp}.txt
     *
     * @param cacheKey cacheKey
     * @param timestamp 时间戳
     * @return 缓存文件路径
     */
    public static String buildCacheFilePath(String cacheKey, long timestamp) {
        // getCacheDir already ends with a separator, so this gives {dir}/{timestamp}.txt.
        return getCacheDir(cacheKey) + timestamp + ".txt";
    }

    public static String getCacheDir(String cacheKey) {
        // Lives under the deletable path plus the i18n path, not under the RN root. If the
        // deletable path is empty, this becomes a relative path.
        return FileCacheUtil.getDeletableCachePath() + PathConstants.i18nPath+ File.separator + cacheKey + File.separator;
    }

    /**
     * 判断Bundle缓存是否完整可用。判定条件统一：
     * - CacheDir 与指定的 bundle 文件均存在；
     * - 文件大小 > 0。
     *
     * @param bundleName bundle名称
     * @param version 版本号
     * @param type bundle类型
     * @return 是否缓存可用
     */
    public static boolean isBundleCached(String bundleName, String version, String type, String fileName) {
        String cacheKey = buildCacheKey(bundleName, version, type);
        // Checks {rnRoot}/{cacheKey}, not getCacheDir, and treats an empty file as not cached.
        String dirPath = RnBundlePaths.getRnPath(cacheKey);
        File dir = new File(dirPath);
        String busiBundlePath = joinPath(dirPath, fileName);
        File busiBundleFile = new File(busiBundlePath);
        return dir.exists() && busiBundleFile.exists() && busiBundleFile.length() > 0;
    }

    /**
     * 判断指定路径的缓存文件是否存在。
     *
     * @param cacheKey cacheKey
     * @param timestamp 时间戳
     * @return 是否存在
     */
    public static boolean isCacheFileExists(String cacheKey, long timestamp) {
        String path = buildCacheFilePath(cacheKey, timestamp);
        return new File(path).exists();
    }

    /**
     * 判断Bundle缓存是否完整可用，只判定android.busi.jsbundle文件是否存在。
     *
     * @param bundleName bundle名称
     * @param version 版本号
     * @param type bundle类型
     * @return 是否缓存可用
     */
    public static boolean isAndroidBundleCached(String bundleName, String version, String type) {
        return isBundleCached(bundleName, version, type, "android.busi.jsbundle");
    }

    /**
     * 判断Bundle缓存是否完整可用，只判定main.jsbundle文件是否存在。
     *
     * @param bundleName bundle名称
     * @param version 版本号
     * @param type bundle类型
     * @return 是否缓存可用
     */
    public static boolean isMainBundleCached(String bundleName, String version, String type) {
        return isBundleCached(bundleName, version, type, "main.jsbundle");
    }

    public static String getRnRootDir() {
        // No separator is added here, because getDeletableCachePath already ends with one.
        return FileCacheUtil.getDeletableCachePath() + "rn";
    }

    /**
     * 拼接路径，统一使用{@link File#separator}。
     *
     * @param base 基础路径
     * @param child 子路径
     * @return 拼接后的路径
     */
    public static String joinPath(String base, String child) {
        return base + File.separator + child;
    }

    /**
     * 获取 RN 根目录下的某个子路径的完整路径。
     *
     * @param relativePath RN 根目录的相对子路径
     * @return RN 根目录的完整子路径
     */
    public static String getRnPath(String relativePath) {
        return getRnRootDir() + File.separator + relativePath;
    }
}
