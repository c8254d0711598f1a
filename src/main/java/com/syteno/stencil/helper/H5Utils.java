/*
 * Switches an activity window in or out of fullscreen, and builds paths to locally stored H5 pages
 * under the deletable cache's "h5" folder.
 */
package com.syteno.stencil.helper;

import android.app.Activity;
import android.view.WindowManager;

import java.io.File;

public class H5Utils {

    /**
     * 设置是否全屏展示HTML
     */

    public static void setFullscreen(Activity context, boolean fullscreen) {
        // Turning fullscreen on sets FLAG_FULLSCREEN through the window attributes and adds
        // FLAG_LAYOUT_NO_LIMITS; turning it off clears both flags.
        if (fullscreen) {
            WindowManager.LayoutParams attrs = context.getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            context.getWindow().setAttributes(attrs);
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attrs = context.getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            context.getWindow().setAttributes(attrs);
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    public static String getIndexHtmlPath(String path) {
        String dir = path + File.separator + "index.html";
        return dir;
    }

    public static String getH5Dir() {
        String dir = FileCacheUtil.getDeletableCachePath() + "h5";
        return dir;
    }

    /**
     * 根据相对路径拼接H5路径
     */
    public static String getH5Path(String path) {
        return getH5Dir() + File.separator + path;
    }

    /**
     * 判断H5目录内首页是否存在
     */
    public static boolean isH5Available(String initialPath) {
        // The relative path goes after the root and before index.html. For example, "a" gives
        // {deletable}/h5/a/index.html.
        String mH5Path = getH5RootDir() + File.separator + getIndexHtmlPath(initialPath);
        return new File(mH5Path).exists();
    }

    /**
     * 获取H5本地文件所在的目录
     */
    public static String getH5RootDir() {
        // This returns the same value as getH5Dir.
        String dir = FileCacheUtil.getDeletableCachePath() + "h5";
        return dir;
    }

}
