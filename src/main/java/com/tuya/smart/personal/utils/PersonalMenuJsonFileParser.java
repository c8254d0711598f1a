package com.tuya.smart.personal.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Reads a menu section of a JSON file in the app's assets (e.g. configList.json, a JSON object whose keys are the
 * sections "my", "account", "about", "accountSecurity", "setting", each an array of menu entries).
 */
public class PersonalMenuJsonFileParser {
    private static final String TAG = "PersonalMenuJsonFileParser";

    /**
     * @return the entries of the section, in file order; null when the file, the section or valid JSON is missing
     */
    public static ArrayList<PersonalMenuBean> readJsonFileAndParse(String fileName, String key) {
        // try-with-resources closes the asset stream on every path, including the early null
        // return.
        try (InputStream in = MicroContext.getApplication().getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Read to the end before parsing, since a single read may return only part of the
            // file.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoded as UTF-8 whatever the device's default charset.
            JSONObject config = JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            JSONArray section = config == null ? null : config.getJSONArray(key);
            if (section == null) {
                return null;
            }
            // Copied into an ArrayList to match the declared return type.
            return new ArrayList<>(section.toJavaList(PersonalMenuBean.class));
        } catch (Exception e) {
            L.e(TAG, "no menu section " + key + " in " + fileName + ": " + e.getMessage());
            return null;
        }
    }
}
