// Stand-in for Huawei ScanKit (Huawei's repository only; no camera scanner here): startScan opens
// ScanKitActivity for result; the scan result (an HmsScan under RESULT) only comes back when a test
// hands one in.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public final class ScanUtil {
    public static final String RESULT = "SCAN_RESULT";
    public static final int SUCCESS = 0;
    public static final int ERROR_ABNORMAL_RESTART = -1;

    private ScanUtil() {
    }

    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        if (activity == null) {
            return ERROR_ABNORMAL_RESTART;
        }
        Intent intent = new Intent(activity, ScanKitActivity.class);
        if (options != null) {
            intent.putExtra("ScanFormatValue", options.mode);
        }
        activity.startActivityForResult(intent, requestCode);
        return SUCCESS;
    }
}
