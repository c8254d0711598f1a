/*
 * Loads a named asset from the app's assets as one UTF-8 string. On an IOException it returns
 * whatever text was read before the failure, which may be an empty string.
 */
package com.syteno.stencil.helper;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetReader {

    /**
     * 获取 assert 目录下某个 file 的 String
     *
     * @param context   上下文
     * @param assetName 资源名称
     * @return 以 utf-8 方式读取内容
     */
    public static String readAssetAsString(Context context, String assetName) {
        StringBuilder cnContent = new StringBuilder();

        AssetManager assertManager = context.getAssets();
        try {
            InputStream inputStream = assertManager.open(assetName);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "utf-8");
            BufferedReader bufReader = new BufferedReader(inputStreamReader);

            String line = null;
            while ((line = bufReader.readLine()) != null) {
                // Line breaks are dropped because lines are appended with no separator; an asset
                // holding "a" and "b" on two lines becomes "ab".
                cnContent.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return cnContent.toString();
    }

}
