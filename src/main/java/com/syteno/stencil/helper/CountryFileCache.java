/*
 * Checks for and reads small text files kept directly under the app's cache directory, with paths
 * built as cacheDir + "/" + fileName. A missing file reads as an empty string rather than
 * throwing.
 */
package com.syteno.stencil.helper;

import android.content.Context;

import com.tuya.smart.android.common.utils.L;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

public class CountryFileCache {

    public static boolean fileExists(Context context, String fileName) {
        File file = new File(context.getCacheDir() + "/" + fileName);
        return file.exists();
    }

    public static synchronized String readCacheFile(Context context, String fileName) throws IOException {
        L.i("CountryFileCaches", "writeFile readFile start");
        String result = "";
        File file = new File(context.getCacheDir() + "/" + fileName);
        if (!file.exists()) {
            return result;
        }
        Reader reader = new BufferedReader(new FileReader(file));
        int tempChar;
        // Reads one character at a time, building a new String on each append, so the cost grows
        // quickly with file size.
        while ((tempChar = reader.read()) != -1) {
            result = result + (char) tempChar;
        }
        L.i("CountryFileCaches", "readFile finish");
        return result;
    }
}
