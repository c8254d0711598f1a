/*
 * Sends download outcomes to the server log as "download_panel" events, carrying either the
 * failure message or the elapsed time and file size.
 */
package com.syteno.stencil.download;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;

public class DownloadLogger {

    public static void logFailure(String msg) {
        JSONObject params = new JSONObject();
        params.put("download_failure", msg);

        L.logServer("download_panel", params);
    }

    public static void logSuccess(int loadCostTime, long fileSize) {
        JSONObject params = new JSONObject();
        params.put("download_success", loadCostTime);
        params.put("download_size", fileSize);

        L.logServer("download_panel", params);
    }
}
