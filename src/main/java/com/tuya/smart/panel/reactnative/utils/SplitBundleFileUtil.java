/*
 * Manages the split-bundle files: an rn directory under the app's files directory holding a base
 * bundle copied from assets/split/base.jsbundle, with the app version prefixed to its name.
 */
package com.tuya.smart.panel.reactnative.utils;

import com.tuya.smart.api.MicroContext;
import com.syteno.stencil.app.VersionConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class SplitBundleFileUtil {

    public final static String BASE_BUNDLE = "base.jsbundle";

    public static void createStorageBasePathIfNeed() {
        File file = new File(storageBasePath());
        if (!file.exists()) {
            // mkdir creates only the last level; the files directory above it already exists.
            file.mkdir();
        }
    }

    /**
     * Returns true if the versioned file already exists or the copy completes. On any exception
     * the partial file is deleted, so the next call copies again rather than treating a truncated
     * bundle as present.
     */
    public static boolean copyBaseBundleIfNeed() {
        String bundlePath = currentVersionBaseBundlePath();
        File file = new File(bundlePath);

        if (file.exists()) {
            return true;
        }

        try {
            file.createNewFile();

            InputStream inputStream = MicroContext.getApplication().getAssets().open("split/base.jsbundle");
            OutputStream outputStream = new FileOutputStream(file);
            int length;
            byte[] buffer = new byte[1024];
            // read returns -1 at end of stream, which ends the loop.
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }

            inputStream.close();
            outputStream.close();

            return true;
        } catch (Exception e) {
            if (file.exists()) {
                try {
                    file.delete();
                } catch (Exception ex) {

                }
            }
            return false;
        }
    }


    public static String storageBasePath() {
        return MicroContext.getApplication().getFilesDir().getAbsolutePath() + File.separator + "rn";
    }

    public static String currentVersionBaseBundlePath() {
        // The version is joined straight to the file name: version V gives rn/Vbase.jsbundle, so a
        // new app version copies a fresh bundle beside the old ones.
        return storageBasePath() + File.separator + VersionConfig.version + BASE_BUNDLE;
    }
}
