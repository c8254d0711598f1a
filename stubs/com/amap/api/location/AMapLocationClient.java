// Stand-in for AMap location (com.amap.api:location, not served; no map/location service here):
// startLocation answers once, on the main thread, with the fix the host gives (hostFix, set by a test as the
// phone's position), or with an error fix (ERROR_CODE_NOT_AVAILABLE, "location service not available").
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    /** Error code of every fix this stand-in reports (AMap's "location service off" code). */
    public static final int ERROR_CODE_NOT_AVAILABLE = 12;

    /** The phone's position as the host reports it; null when the host has no location service. */
    public static volatile AMapLocation hostFix;

    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) throws Exception {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void startLocation() {
        started = true;
        // Answers once whatever the option says; AMap's client keeps sending fixes until stopped
        // unless once-location is set.
        main.post(() -> {
            AMapLocationListener l = listener;
            if (started && l != null) {
                AMapLocation fix = hostFix;
                if (fix == null) {
                    fix = new AMapLocation("lbs");
                    fix.setErrorCode(ERROR_CODE_NOT_AVAILABLE);
                    fix.setErrorInfo("location service not available");
                }
                l.onLocationChanged(fix);
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
