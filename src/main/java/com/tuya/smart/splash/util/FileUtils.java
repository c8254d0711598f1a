/*
 * Static file helpers for the splash download code: deleting a single file, listing plain file
 * names in a directory, making sure a directory path exists, and deriving a file name from a URL.
 * The helpers report through return values and logs, except isExistDir, which passes on an
 * IOException from file creation.
 */
package com.tuya.smart.splash.util;

import androidx.annotation.NonNull;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.MD5Util;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

public class FileUtils {
    private static final String TAG = "Splash-FileUtils";

    /**
     * @param filePath 要删除的文件的所在位置
     * @return true表示删除成功。
     */
    public static boolean deleteFile(String filePath) {
        // Returns false both when the path is missing or is a directory and when delete fails, so
        // directories are never removed.
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                L.i(TAG, "Copy_Delete.deleteSingleFile: delete file : " + filePath + " success！");
                return true;
            } else {
                L.i(TAG, "Copy_Delete.deleteSingleFile: delete file : " + filePath + " failure！");
                return false;
            }
        } else {
            L.i(TAG, "Copy_Delete.deleteSingleFile: delete file : " + filePath + " failure！");
        }
        return false;
    }

    /**
     * Returns an empty Vector rather than null when the path is missing, is not a directory or
     * cannot be read, since listFiles then yields null.
     */
    public static Vector<String> getFileName(String filepath) {
        Vector<String> filePathVector = new Vector<String>();
        File file = new File(filepath);
        File[] tempList = file.listFiles();
        if (!file.exists() || tempList == null) {
            return filePathVector;
        }
        // Only bare names are collected, not full paths; subdirectories are skipped.
        for (int i = 0; i < tempList.length; i++) {
            if (tempList[i].isDirectory()) {//如果是文件夹，忽略
                continue;
            }
            String filePath = tempList[i].getName();
            L.d(TAG, "file name ： " + filePath);
            filePathVector.add(filePath);
        }
        return filePathVector;
    }


    public static String isExistDir(String path) throws IOException {
        File dir = new File(path);
        // 创建文件夹，创建失败时改为创建文件
        if (dir.mkdirs()) {
        } else {
            // mkdirs also returns false when the directory already exists, so this branch runs
            // then too, and createNewFile just returns false without changing anything.
            dir.createNewFile();
        }
        // The absolute path is returned whether or not anything was created.
        return dir.getAbsolutePath();
    }

    @NonNull
    public static String getNameFromUrl(String url) {
        // Downloader uses this both to check for an existing file and to name the saved one, so
        // both uses must stay the same function of the URL.
        return MD5Util.md5AsBase64For16(url);
    }
}
