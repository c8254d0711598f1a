package com.tuya.smart.jsbridge.runtime;

import android.content.Intent;

/**
 * Starts activities for the container when its host wants the results routed itself.
 */
public interface ActivityLaunchInterceptor {
    /**
     * This stays null in HybridContext until a host sets one.
     */
    void startActivityForResult(Intent intent, int requestCode);
}
