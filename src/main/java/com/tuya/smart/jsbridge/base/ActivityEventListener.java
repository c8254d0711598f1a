package com.tuya.smart.jsbridge.base;

import android.content.Intent;

/**
 * Results of activities the container started for a JS call.
 */
public interface ActivityEventListener {
    /**
     * Every listener sees every result, so match requestCode to pick out your own.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
