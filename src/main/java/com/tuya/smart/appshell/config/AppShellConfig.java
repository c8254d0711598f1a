/*
 * Holds the shell's tab list, filled once in a constructor. It either copies a given list or reads
 * a whole asset file as UTF-8 text and parses it as a JSON array of TabConfig.
 */
package com.tuya.smart.appshell.config;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.L;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The app shell's tabs: given, or read from a JSON array of TabConfig in the app's assets (no file
 * gives no tabs).
 */
public class AppShellConfig {
    public final List<TabConfig> mTabViews = new ArrayList<>();

    public AppShellConfig(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Reads 4 KB chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            List<TabConfig> tabs = JSON.parseArray(new String(out.toByteArray(), StandardCharsets.UTF_8), TabConfig.class);
            // A null parse result adds nothing.
            if (tabs != null) {
                mTabViews.addAll(tabs);
            }
        } catch (Exception e) {
            // A missing file, a read error or bad JSON is only logged and leaves mTabViews empty,
            // so the shell gets no tabs instead of crashing.
            L.e("AppShellConfig", "no tab config " + fileName + ": " + e.getMessage());
        }
    }

    public AppShellConfig(Context context, List<TabConfig> tabConfigs) {
        if (tabConfigs != null) {
            mTabViews.addAll(tabConfigs);
        }
    }
}
