// Stand-in for the smart-home vendor SDK's file helper (not served by the registry): small real file work.
package com.tuya.smart.android.common.utils;

import java.io.File;

public final class FileUtil {

    private FileUtil() {
    }

    /** Deletes a file, or a folder with everything in it; true when nothing is left. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
