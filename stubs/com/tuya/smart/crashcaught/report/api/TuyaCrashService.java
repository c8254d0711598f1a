// Stand-in for the vendor's crash-report service (not served by the registry): keeps the reports in memory.
package com.tuya.smart.crashcaught.report.api;

import android.content.Context;

import com.tuya.smart.api.service.MicroService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TuyaCrashService extends MicroService {
    public final List<String> reports = new CopyOnWriteArrayList<>();
    public volatile String globalParams;

    public void reportJavaCrashForRn(Context context, String id, Map<String, Object> params) {
        reports.add(id + " " + params);
    }

    public void reportGlobalParams(String params) {
        globalParams = params;
    }
}
